/*
 * Downloads a results page and turns its score rows into Result objects. Each tbody inside the
 * last ".contentfull" element is one day. Its first row's h2 gives the date, and each later row
 * with exactly four cells becomes a Result stamped with that date.
 */
package app.branorio.southafricafootball.data.crawler.net;

import app.branorio.southafricafootball.data.crawler.model.Result;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseResult {
    Document document = null;
    /**
     * Replaced by a new list on every successful fetch and returned as is.
     */
    ArrayList<Result> results;

    /**
     * Returns null if the fetch fails.
     */
    public ArrayList<Result> getResults(String urlContent) {
        try {
            document = Jsoup.connect(
                    urlContent).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (document != null) {
            results = new ArrayList<Result>();
            Elements contentFullElements = document.select(".contentfull");
            Elements resultContents = contentFullElements.last().getElementsByTag("tbody");
            for (Element tbody : resultContents) {
                Elements trs = tbody.getElementsByTag("tr");
                // A tbody with no rows is skipped; one holding only the date row adds nothing.
                if (trs.size() > 0) {
                    String dateOfMatch = trs.get(0).getElementsByTag("td")
                            .first().getElementsByTag("h2").text();
                    for (int i = 1; i < trs.size(); i++) {
                        Elements tds = trs.get(i).getElementsByTag("td");
                        // Rows with any other cell count are skipped; the second cell is never
                        // read.
                        if (tds.size() == 4) {
                            Result r = new Result();
                            r.setDateOfMatch(dateOfMatch);
                            String matchTime = tds.get(0).text();
                            String leagueName = tds.get(2).text();
                            String teamHome = tds.get(3).getElementsByTag("a").first().text();
                            String teamAway = tds.get(3).getElementsByTag("a").last().text();
                            // The score is whatever node follows each team anchor, made into text
                            // by String.valueOf. A node prints as its HTML, and a missing sibling
                            // yields the string "null".
                            String homeScore = String.valueOf(tds.get(3).getElementsByTag("a").first().nextSibling());
                            String awayScore = String.valueOf(tds.get(3).getElementsByTag("a").last().nextSibling());
                            r.setHomeScore(homeScore);
                            r.setAwayScore(awayScore);
                            r.setTeamAway(teamAway);
                            r.setTeamHome(teamHome);
                            r.setMatchTime(matchTime);
                            r.setLeagueName(leagueName);
                            results.add(r);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Builds a URL from the string, or returns null after printing the stack trace when it is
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
