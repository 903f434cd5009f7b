/*
 * Downloads a fixtures page with Jsoup and turns it into a flat list for display. fetchMatches
 * tries two page layouts in turn. Rows of a ".pztable" become Match objects only. Rows of a
 * ".pttable" become Match objects interleaved with league title strings built from each match
 * link. Both paths read the fixture text, the row link and two ".last5box" groups of "neonboxsml2"
 * cells for the home and away sides, and every call overwrites the page and result fields.
 */
package app.branorio.southafricafootball.data.crawler.net;

import app.branorio.southafricafootball.data.crawler.model.Match;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FixtureParser {

    /**
     * Holds the most recently fetched page and is reassigned on every call.
     */
    Document document = null;
    /**
     * Returned by fetchMatches and holding Match entries, plus String league titles in the
     * ".pttable" layout, so callers must check each element's type.
     */
    ArrayList<Object> matches;

    public FixtureParser() {
    }

    /**
     * _urlContent must be a well-formed absolute URL. Returns null if the fetch fails or the page
     * has neither layout.
     */
    public ArrayList<Object> fetchMatches(String _urlContent) {
        try {
            document = Jsoup.connect(
                    this.getUrl(_urlContent).toString()).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (document != null) {
            matches = new ArrayList<Object>();
            Element pztable = null;

            // The fetched page is serialized and re-parsed into a fresh document before selecting,
            // and only the first ".pztable" is used.
            Elements pztTables = Jsoup.parse(document.toString()).select(".pztable");
            pztable = pztTables.first();
            if (pztable != null) {
                Elements pztableRows = pztable.getElementsByClass("pzcnth");
                for (Element row : pztableRows) {
                    String matchContent = row.getElementsByClass("fixt").text();
                    // Elements.attr gives the href of the first anchor in the row that has one, or
                    // an empty string when none does.
                    String matchUrl = row.getElementsByTag("A").attr("href");
                    Element first5BoxElement = row.select(".last5box").first();
                    // Home form comes from the first ".last5box" and away form from the last; with
                    // a single box in the row, both lists get the same values.
                    Element last5BoxElement = row.select(".last5box").last();
                    Elements homeTeamLast5ResultElements = first5BoxElement
                            .getElementsByClass("neonboxsml2");
                    Elements awayTeamLast5ResultElements = last5BoxElement
                            .getElementsByClass("neonboxsml2");
                    List<String> homeTeamLast5ListResult = new ArrayList<String>();
                    List<String> awayTeamLast5ListResult = new ArrayList<String>();

                    for (Element e : homeTeamLast5ResultElements) {
                        homeTeamLast5ListResult.add(e.text());
                    }

                    for (Element e : awayTeamLast5ResultElements) {
                        awayTeamLast5ListResult.add(e.text());
                    }

                    Match match = new Match();
                    match.setMatchContent(matchContent);
                    match.setLastFiveMatchesHome(homeTeamLast5ListResult);
                    match.setLastFiveMatchesAway(awayTeamLast5ListResult);
                    match.setMatchLink(matchUrl);

                    matches.add(match);
                }
            } else {
                // Tried only when no ".pztable" exists; with neither table present the method
                // returns null rather than an empty list.
                Element ptTable = Jsoup.parse(document.toString()).select(".pttable").first();
                if (ptTable == null) {
                    return null;
                }
                Elements ptTables = ptTable.getElementsByClass("pttr");
                for (Element e : ptTables) {
                    List<String> homeTeamleagueTableList = new ArrayList<String>();
                    List<String> awayTeamleagueTableList = new ArrayList<String>();
                    String matchContent = e.getElementsByClass("ptgame").text();
                    String matchUrl = e.getElementsByTag("A").first().attr("href");
                    Element homeLeagueTable = e.select(".last5box").first();
                    Element awayLeagueTable = e.select(".last5box").last();
                    Elements homeLeagueTableElements = homeLeagueTable.getElementsByClass("neonboxsml2");
                    Elements awayLeagueTableElements = awayLeagueTable.getElementsByClass("neonboxsml2");

                    for (Element he : homeLeagueTableElements) {
                        homeTeamleagueTableList.add(he.text());
                    }
                    for (Element ae : awayLeagueTableElements) {
                        awayTeamleagueTableList.add(ae.text());
                    }
                    Match m = new Match();
                    m.setMatchContent(matchContent);
                    m.setLastFiveMatchesHome(homeTeamleagueTableList);
                    m.setLastFiveMatchesAway(awayTeamleagueTableList);
                    m.setMatchLink(matchUrl);

                    // league header title is taken from the match link path
                    String[] splitMatchUrl = matchUrl.split("/");
                    String title;
                    if (splitMatchUrl != null && splitMatchUrl.length == 7) {
                        String matchLeagueName = splitMatchUrl[4] + " - " + splitMatchUrl[5].replace("-", " ");
                        title = matchLeagueName.substring(0, 1).toUpperCase() +
                                matchLeagueName.substring(1);
                    } else {
                        title = "";
                    }

                    // A title goes in just before the first match of its league; later matches
                    // with the same title are added without repeating it, since contains compares
                    // strings by equals.
                    if (!title.isEmpty() && !matches.contains(title)) {
                        matches.add(title);
                    }

                    matches.add(m);
                }
            }
        }
        // A ".pztable" with no "pzcnth" rows gives an empty list here, not null.
        return matches;
    }

    /**
     * Turns the string into a URL, printing the stack trace and returning null when it is
     * malformed.
     */
    private URL getUrl(String _url) {
        URL url = null;
        try {
            url = new URL(_url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }
}
