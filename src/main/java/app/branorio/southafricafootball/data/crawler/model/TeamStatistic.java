/*
 * Holds one team's statistics as text: overall wins, draws, losses and matches, league position
 * and points, league-only wins, draws and losses, and two labelled lists of Pairs for recent
 * results and key statistics. Nothing is parsed or cross-checked, so overall and league counts may
 * disagree and are returned as stored. Every field is null until its setter runs, and the two
 * lists are kept by reference.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class TeamStatistic {
    private String teamName;

    private String numWin;

    private String numDrawn;

    private String numLost;

    private String numMatches;

    private String leaguePos;

    private String leaguePoints;

    private String numLeagueWin;

    private String numLeagueDrawn;

    private String numLeagueLost;

    /**
     * The two label strings are set apart from the two lists; nothing here requires a label to be
     * present when its list is, or the reverse.
     */
    private String statisticLabel;

    private String recentResultLabel;

    /**
     * List getters return the caller's own list object, so adding to a list obtained from a getter
     * changes this statistic too.
     */
    private List<Pairs> listRecentResultList;

    private List<Pairs> listKeyStatistic;

    public String getStatisticLabel() {
        return statisticLabel;
    }

    public void setStatisticLabel(String statisticLabel) {
        this.statisticLabel = statisticLabel;
    }

    public List<Pairs> getListRecentResultList() {
        return listRecentResultList;
    }

    public void setListRecentResultList(List<Pairs> listRecentResultList) {
        this.listRecentResultList = listRecentResultList;
    }

    public List<Pairs> getListKeyStatistic() {
        return listKeyStatistic;
    }

    public void setListKeyStatistic(List<Pairs> listKeyStatistic) {
        this.listKeyStatistic = listKeyStatistic;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getNumWin() {
        return numWin;
    }

    public void setNumWin(String numWin) {
        this.numWin = numWin;
    }

    public String getNumDrawn() {
        return numDrawn;
    }

    public void setNumDrawn(String numDrawn) {
        this.numDrawn = numDrawn;
    }

    public String getNumLost() {
        return numLost;
    }

    public void setNumLost(String numLost) {
        this.numLost = numLost;
    }

    public String getLeaguePos() {
        return leaguePos;
    }

    public void setLeaguePos(String leaguePos) {
        this.leaguePos = leaguePos;
    }

    /**
     * numMatches is not computed from numWin, numDrawn and numLost; if a source gives 10 matches
     * with 5, 2 and 2, both values stay as given.
     */
    public String getNumMatches() {
        return numMatches;
    }

    public void setNumMatches(String numMatches) {
        this.numMatches = numMatches;
    }

    public String getNumLeagueWin() {
        return numLeagueWin;
    }

    public void setNumLeagueWin(String numLeagueWin) {
        this.numLeagueWin = numLeagueWin;
    }

    public String getNumLeagueDrawn() {
        return numLeagueDrawn;
    }

    public void setNumLeagueDrawn(String numLeagueDrawn) {
        this.numLeagueDrawn = numLeagueDrawn;
    }

    public String getNumLeagueLost() {
        return numLeagueLost;
    }

    public void setNumLeagueLost(String numLeagueLost) {
        this.numLeagueLost = numLeagueLost;
    }

    public String getLeaguePoints() {
        return leaguePoints;
    }

    public void setLeaguePoints(String leaguePoints) {
        this.leaguePoints = leaguePoints;
    }

    public String getRecentResultLabel() {
        return recentResultLabel;
    }

    public void setRecentResultLabel(String recentResultLabel) {
        this.recentResultLabel = recentResultLabel;
    }
}
