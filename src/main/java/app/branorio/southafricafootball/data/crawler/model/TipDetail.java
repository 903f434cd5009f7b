/*
 * Gathers everything shown for one tip: the predicted score, head-to-head entries, match odds,
 * under/over goals odds, three Pairs-based odds tables and a list of team statistics. Each part is
 * a separate object set independently, so any of them can be null when that part was not filled
 * in, and readers should check each getter. Parts are held by reference, not copied.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class TipDetail {
    private ResultAndOverUnderOdds resultAndOverUnderOdds;

    private ResultAndBTTSOdds resultAndBTTSOdds;

    private HalfTimeFullTimeOdd halfTimeFullTimeOdd;

    private PredictScore predictScore;

    private HeadToHead headToHead;

    /**
     * MatchOdd also carries the yes and no both-teams-to-score odds through its parent class.
     */
    private MatchOdd matchOdd;

    private UnderOverGoalsOdd underOverGoalsOdd;

    /**
     * Its setter is named setTeamStatistics while its getter is getTeamStatisticList, so code that
     * matches getters to setters by name sees them as two different property names.
     */
    private List<TeamStatistic> teamStatisticList;

    public HalfTimeFullTimeOdd getHalfTimeFullTimeOdd() {
        return halfTimeFullTimeOdd;
    }

    public void setHalfTimeFullTimeOdd(HalfTimeFullTimeOdd halfTimeFullTimeOdd) {
        this.halfTimeFullTimeOdd = halfTimeFullTimeOdd;
    }

    public ResultAndOverUnderOdds getResultAndOverUnderOdds() {
        return resultAndOverUnderOdds;
    }

    public void setResultAndOverUnderOdds(ResultAndOverUnderOdds resultAndOverUnderOdds) {
        this.resultAndOverUnderOdds = resultAndOverUnderOdds;
    }

    public ResultAndBTTSOdds getResultAndBTTSOdds() {
        return resultAndBTTSOdds;
    }

    public void setResultAndBTTSOdds(ResultAndBTTSOdds resultAndBTTSOdds) {
        this.resultAndBTTSOdds = resultAndBTTSOdds;
    }

    public PredictScore getPredictScore() {
        return predictScore;
    }

    public void setPredictScore(PredictScore predictScore) {
        this.predictScore = predictScore;
    }

    public HeadToHead getHeadToHead() {
        return headToHead;
    }

    public void setHeadToHead(HeadToHead headToHead) {
        this.headToHead = headToHead;
    }

    public MatchOdd getMatchOdd() {
        return matchOdd;
    }

    public void setMatchOdd(MatchOdd matchOdd) {
        this.matchOdd = matchOdd;
    }

    public UnderOverGoalsOdd getUnderOverGoalsOdd() {
        return underOverGoalsOdd;
    }

    public void setUnderOverGoalsOdd(UnderOverGoalsOdd underOverGoalsOdd) {
        this.underOverGoalsOdd = underOverGoalsOdd;
    }

    public void setTeamStatistics(List<TeamStatistic> teamStatisticList) {
        this.teamStatisticList = teamStatisticList;
    }

    public List<TeamStatistic> getTeamStatisticList() {
        return teamStatisticList;
    }
}
