/*
 * Downloads a league standings page and converts its rows into LeagueTable entries. Only rows with
 * class "pzcnth" in the first table on the page are read, and only those with exactly 24 cells.
 * From each it takes the rank, the team name from the second cell's link, and eight totals from
 * the last cells.
 */
package app.branorio.southafricafootball.data.crawler.net;

import app.branorio.southafricafootball.data.crawler.model.LeagueTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseTable {
    Document document = null;
    /**
     * Replaced by a new list on each successful fetch and returned directly.
     */
    ArrayList<LeagueTable> leagueTables;
    private FetchTableCallback callback;

    /**
     * Returns null if the fetch fails.
     */
    public ArrayList<LeagueTable> getStanding(String urlContent) {
        try {
            document = Jsoup.connect(
                    urlContent).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (document != null) {
            leagueTables = new ArrayList<LeagueTable>();
            // Only the first table element in the page is searched, whatever its class.
            Element table = document.getElementsByTag("table").first();
            Elements trs = table.select(".pzcnth");
            for (Element e : trs) {
                Elements tds = e.getElementsByTag("td");
                LeagueTable t = new LeagueTable();
                // Rows with any other cell count are skipped, and cells 2 to 15 are never read.
                // Cells 16 to 23 map in order to games, wins, draws, losses, goals scored, goals
                // conceded, hieuSoBanThangThua and points.
                if (tds.size() == 24) {
                    String rank = tds.get(0).text();
                    String teamName = tds.get(1).getElementsByTag("a").text();
                    String totalGames = tds.get(16).text();
                    String numberWin = tds.get(17).text();
                    String numberDraw = tds.get(18).text();
                    String numberLost = tds.get(19).text();
                    String numberGoalScored = tds.get(20).text();
                    String numberGoalConceded = tds.get(21).text();
                    String hieuSoBanThangThua = tds.get(22).text();
                    String totalPoints = tds.get(23).text();

                    t.setHieusobanthangthua(hieuSoBanThangThua);
                    t.setNumberDraw(numberDraw);
                    t.setNumberGoalConceded(numberGoalConceded);
                    t.setNumberGoalScored(numberGoalScored);
                    t.setNumberWin(numberWin);
                    t.setNumberDraw(numberDraw);
                    t.setNumberLost(numberLost);
                    t.setTeamName(teamName);
                    t.setTotalGames(totalGames);
                    t.setRank(rank);
                    t.setTotalPoints(totalPoints);
                    leagueTables.add(t);
                }


            }
        }
        return leagueTables;
    }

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
     * Contract for reporting a parsed standings list through onSuccess, or a failure message
     * through onFail.
     */
    public interface FetchTableCallback {
        void onSuccess(List<LeagueTable> leagueTables);

        void onFail(String message);
    }

}
