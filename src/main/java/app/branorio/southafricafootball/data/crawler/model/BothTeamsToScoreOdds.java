/*
 * Holds the yes and no both-teams-to-score odds as text exactly as set; MatchOdd extends it to add
 * home, draw and away odds.
 */
package app.branorio.southafricafootball.data.crawler.model;

public class BothTeamsToScoreOdds {

    private String bttsNo;

    private String bttsYes;

    public String getBttsNo() {
        return bttsNo;
    }

    public void setBttsNo(String bttsNo) {
        this.bttsNo = bttsNo;
    }

    public String getBttsYes() {
        return bttsYes;
    }

    public void setBttsYes(String bttsYes) {
        this.bttsYes = bttsYes;
    }
}
