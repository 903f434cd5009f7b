/*
 * Holds one match as scraped text; no value is converted to a number. The team getters prefer the
 * set names and otherwise derive them from matchContent through contentSide, so parsers that set
 * only the content string still yield both names.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

/**
 * One fixture or played match. Fixture pages give only matchContent ("Home v Away"), so the team
 * names fall back to its two sides when they were not set.
 */
public class Match {

    private String matchContent;

    private String matchLink;

    private String teamHome;

    private String teamAway;

    private String homeScore;

    private String awayScore;

    private String form;

    private List<String> lastFiveMatchesHome;

    private List<String> lastFiveMatchesAway;

    public void setMatchContent(String matchContent) {
        this.matchContent = matchContent;
    }

    public String getMatchLink() {
        return matchLink;
    }

    public void setMatchLink(String matchLink) {
        this.matchLink = matchLink;
    }

    public String getTeamHome() {
        return teamHome != null ? teamHome : contentSide(0);
    }

    public void setTeamHome(String teamHome) {
        this.teamHome = teamHome;
    }

    public String getTeamAway() {
        return teamAway != null ? teamAway : contentSide(1);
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

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setLastFiveMatchesHome(List<String> lastFiveMatchesHome) {
        this.lastFiveMatchesHome = lastFiveMatchesHome;
    }

    public void setLastFiveMatchesAway(List<String> lastFiveMatchesAway) {
        this.lastFiveMatchesAway = lastFiveMatchesAway;
    }

    private String contentSide(int index) {
        if (matchContent == null) {
            return null;
        }
        // Limit 2 splits at the first " v " only: "A v B" gives A and B, and "A v B v C" gives A
        // and "B v C".
        String[] sides = matchContent.split(" v ", 2);
        // Without " v " there is one side: "A vs B" gives home "A vs B" and away empty text, while
        // null content gives null for both.
        return index < sides.length ? sides[index].trim() : "";
    }
}
