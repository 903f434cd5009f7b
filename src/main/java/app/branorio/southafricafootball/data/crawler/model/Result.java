/*
 * Plain holder filled field by field through setters; nothing is checked or defaulted, so any
 * value not set stays null.
 */
package app.branorio.southafricafootball.data.crawler.model;

/**
 * One played match of a results page. Scores are kept as the page's text.
 */
public class Result {

    private String dateOfMatch;

    private String matchTime;

    private String leagueName;

    /**
     * Team names are stored as given; unlike Match there is no fallback when they are missing.
     */
    private String teamHome;

    private String teamAway;

    /**
     * Scores are strings, so a blank or non-numeric cell is kept as read and no conversion can
     * fail here.
     */
    private String homeScore;

    private String awayScore;

    public String getDateOfMatch() {
        return dateOfMatch;
    }

    public void setDateOfMatch(String dateOfMatch) {
        this.dateOfMatch = dateOfMatch;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTeamHome() {
        return teamHome;
    }

    public void setTeamHome(String teamHome) {
        this.teamHome = teamHome;
    }

    public String getTeamAway() {
        return teamAway;
    }

    public void setTeamAway(String teamAway) {
        this.teamAway = teamAway;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }
}
