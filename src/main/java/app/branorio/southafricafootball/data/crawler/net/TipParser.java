/*
 * Fetches a tip page with Jsoup and maps it into a TipDetail built from six parts. The parts are a
 * PredictScore from the .tipbox block and the featured bets, a MatchOdd, an UnderOverGoalsOdd, and
 * three lists of Pairs read by getPairs. Every value is found by a CSS selector and taken as the
 * joined text of all matching elements. The parser keeps no fields, so calls share no state.
 */
package app.branorio.southafricafootball.data.crawler.net;

import app.branorio.southafricafootball.data.crawler.model.HalfTimeFullTimeOdd;
import app.branorio.southafricafootball.data.crawler.model.MatchOdd;
import app.branorio.southafricafootball.data.crawler.model.Pairs;
import app.branorio.southafricafootball.data.crawler.model.PredictScore;
import app.branorio.southafricafootball.data.crawler.model.ResultAndBTTSOdds;
import app.branorio.southafricafootball.data.crawler.model.ResultAndOverUnderOdds;
import app.branorio.southafricafootball.data.crawler.model.TipDetail;
import app.branorio.southafricafootball.data.crawler.model.UnderOverGoalsOdd;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Scrapes one match's tip page: the prediction, the featured bets, the odds and three odds lists.
 */
public class TipParser {

    /**
     * Returns null when the page can't be fetched. A page without the .tipbox block throws, and a
     * missing odd is left as empty text.
     */
    public TipDetail getTipDetail(String url) {
        Document document;
        try {
            // Jsoup's get() throws IOException both for network failures and for error HTTP
            // statuses, so either ends here with the trace printed.
            document = Jsoup.connect(url).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        TipDetail tipDetail = new TipDetail();

        // Box fields are read inside this element only, so a later .tipbox in the page is ignored.
        Element tipBox = document.selectFirst(".tipbox");
        PredictScore predictScore = new PredictScore();
        // If several elements match within the box, text() joins their texts with spaces.
        predictScore.setMatchName(tipBox.select(".tipmatch").text());
        predictScore.setTime(tipBox.select(".tiptime").text());
        predictScore.setLeague(tipBox.select(".tipleague").text());
        predictScore.setPredictScore(tipBox.select(".tipscore").text());
        predictScore.setPredictTeamWin(tipBox.select(".tipwinner").text());
        // Each featured bet is a .fbet box with its label and its odd.
        predictScore.setOodCorrectScoreLabel(document.select(".featured .cs .fblabel").text());
        // The bet class (.cs, .ug, .hug or .btts) picks the box; several .featured blocks would
        // have their texts joined.
        predictScore.setOddCorrectScore(document.select(".featured .cs .fbodd").text());
        predictScore.setOodUnderGoalsLabel(document.select(".featured .ug .fblabel").text());
        predictScore.setOddUnderGoals(document.select(".featured .ug .fbodd").text());
        predictScore.setOodHomeUnderGoalsLabel(document.select(".featured .hug .fblabel").text());
        predictScore.setOddHomeUnderGoals(document.select(".featured .hug .fbodd").text());
        predictScore.setOodBothTeamToScoreLabel(document.select(".featured .btts .fblabel").text());
        predictScore.setOddBothTeamToScore(document.select(".featured .btts .fbodd").text());
        tipDetail.setPredictScore(predictScore);

        MatchOdd matchOdd = new MatchOdd();
        // Three cells of the .odds1x2 block give home, draw and away; BTTS yes and no come from
        // .oddsbtts.
        matchOdd.setHomeOdd(document.select(".odds1x2 .home").text());
        matchOdd.setDrawOdd(document.select(".odds1x2 .draw").text());
        matchOdd.setAwayOdd(document.select(".odds1x2 .away").text());
        matchOdd.setBttsYes(document.select(".oddsbtts .yes").text());
        matchOdd.setBttsNo(document.select(".oddsbtts .no").text());
        tipDetail.setMatchOdd(matchOdd);

        UnderOverGoalsOdd underOverGoalsOdd = new UnderOverGoalsOdd();
        underOverGoalsOdd.setOverGoals(document.select(".oddsgoals .over").text());
        underOverGoalsOdd.setUnderGoals(document.select(".oddsgoals .under").text());
        underOverGoalsOdd.setHomeWin(document.select(".oddsgoals .homewin").text());
        underOverGoalsOdd.setAwayWin(document.select(".oddsgoals .awaywin").text());
        tipDetail.setUnderOverGoalsOdd(underOverGoalsOdd);

        HalfTimeFullTimeOdd halfTimeFullTimeOdd = new HalfTimeFullTimeOdd();
        // Each table's list is empty rather than null when the page lacks that table.
        halfTimeFullTimeOdd.setHalfTimeFullTimeOdd(getPairs(document, ".htft"));
        tipDetail.setHalfTimeFullTimeOdd(halfTimeFullTimeOdd);

        ResultAndBTTSOdds resultAndBTTSOdds = new ResultAndBTTSOdds();
        resultAndBTTSOdds.setResultAndBTTSOdds(getPairs(document, ".resbtts"));
        tipDetail.setResultAndBTTSOdds(resultAndBTTSOdds);

        ResultAndOverUnderOdds resultAndOverUnderOdds = new ResultAndOverUnderOdds();
        resultAndOverUnderOdds.setResultAndOverUnderOdds(getPairs(document, ".resou"));
        tipDetail.setResultAndOverUnderOdds(resultAndOverUnderOdds);
        return tipDetail;
    }

    /**
     * Reads the two-cell .pzcnt rows of the table matching tableClass: the outcome, then its odd.
     */
    private ArrayList<Pairs> getPairs(Document document, String tableClass) {
        ArrayList<Pairs> pairs = new ArrayList<Pairs>();
        // Tag and class are joined into one selector: ".htft" gives "table.htft .pzcnt", meaning
        // every .pzcnt element inside such a table.
        for (Element row : document.select("table" + tableClass + " .pzcnt")) {
            // Rows with any other number of td cells, such as one spanning cell, are skipped; a
            // kept row pairs the texts of its first two child elements.
            if (row.getElementsByTag("td").size() == 2) {
                pairs.add(new Pairs(row.child(0).text(), row.child(1).text()));
            }
        }
        return pairs;
    }
}
