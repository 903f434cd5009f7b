/*
 * Fetches a fixtures page with Jsoup and parses it into Match objects. It uses the same two-layout
 * logic as the fixture parser, but the list is typed as Match and has no league title entries. The
 * private fetchMatches takes a ready URL, and getUrl can build one from a string. Fetch failures
 * are reported through the FetchMatchesCallback held in the callback field. The page and the
 * result list live in fields that every call overwrites.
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

public class ParseMatches {
    /**
     * Kept between calls, so after a failed fetch it still holds the page from an earlier call, or
     * null if none was ever fetched.
     */
    Document document = null;
    ArrayList<Match> matches;
    private FetchMatchesCallback callback;

    /**
     * On a fetch failure this reports through callback.onFail but does not return. Parsing then
     * runs on the document left by an earlier call, or is skipped and the previous matches value,
     * possibly null, is returned.
     */
    private ArrayList<Match> fetchMatches(URL urlContent) {
        try {
            document = Jsoup.connect(
                    urlContent.toString()).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFail(e.getLocalizedMessage());
        }

        if (document != null) {
            matches = new ArrayList<Match>();
            Element pztable = null;

            Elements pztTables = Jsoup.parse(document.toString()).select(".pztable");
            pztable = pztTables.first();
            if (pztable != null) {
                Elements pztableRows = pztable.getElementsByClass("pzcnth");
                for (Element e : pztableRows) {
                    String matchContent = e.getElementsByClass("fixt").text();
                    // href of the first anchor in the row that has one, or an empty string.
                    String matchUrl = e.getElementsByTag("A").attr("href");

                    Element first5BoxElement = e.select(".last5box").first();
                    // With a single ".last5box" in the row, first and last are the same element,
                    // so the home and away lists match.
                    Element last5BoxElement = e.select(".last5box").last();
                    Elements homeTeamLast5ResultElements = first5BoxElement
                            .getElementsByClass("neonboxsml2");

                    Elements awayTeamLast5ResultElements = last5BoxElement
                            .getElementsByClass("neonboxsml2");

                    List<String> homeTeamLast5ListResult = new ArrayList<String>();
                    List<String> awayTeamLast5ListResult = new ArrayList<String>();

                    for (Element he : homeTeamLast5ResultElements) {
                        homeTeamLast5ListResult.add(he.text());
                    }

                    for (Element he : awayTeamLast5ResultElements) {
                        awayTeamLast5ListResult.add(he.text());
                    }
                    Match match = new Match();
                    match.setMatchContent(matchContent);
                    match.setLastFiveMatchesHome(homeTeamLast5ListResult);
                    match.setLastFiveMatchesAway(awayTeamLast5ListResult);
                    match.setMatchLink(matchUrl);

                    matches.add(match);
                }
            } else {
                // Reached only when no ".pztable" exists; ".pttr" rows of the first ".pttable"
                // supply the matches.
                Element ptTable = Jsoup.parse(document.toString()).select(".pttable").first();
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

                    matches.add(m);
                }
            }
        }
        return matches;
    }

    /**
     * Builds a URL from the string, printing the stack trace and returning null when it is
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

    /**
     * Contract for delivering parsed fixtures: onSuccess with the match list, or onFail with the
     * exception's localized message.
     */
    public interface FetchMatchesCallback {
        void onSuccess(List<Match> matches);

        void onFail(String message);
    }
}
