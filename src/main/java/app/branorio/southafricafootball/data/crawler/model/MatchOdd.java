/*
 * Holds home, draw and away odds as strings. Through BothTeamsToScoreOdds it also holds the yes
 * and no both-teams-to-score odds, so one object carries five odds values.
 */
package app.branorio.southafricafootball.data.crawler.model;

public class MatchOdd extends BothTeamsToScoreOdds {

    private String homeOdd;

    private String drawOdd;

    private String awayOdd;

    public String getHomeOdd() {
        return homeOdd;
    }

    public void setHomeOdd(String homeOdd) {
        this.homeOdd = homeOdd;
    }

    public String getDrawOdd() {
        return drawOdd;
    }

    public void setDrawOdd(String drawOdd) {
        this.drawOdd = drawOdd;
    }

    public String getAwayOdd() {
        return awayOdd;
    }

    public void setAwayOdd(String awayOdd) {
        this.awayOdd = awayOdd;
    }
}
