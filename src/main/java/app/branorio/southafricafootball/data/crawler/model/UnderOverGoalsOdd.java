/*
 * Plain text holder that TipParser fills from the .oddsgoals block; a missing cell arrives as
 * empty text, not null.
 */
package app.branorio.southafricafootball.data.crawler.model;

/**
 * Over and under goals odds and the two sides' win odds, held as text.
 */
public class UnderOverGoalsOdd {

    private String overGoals;

    private String underGoals;

    private String homeWin;

    private String awayWin;

    public String getOverGoals() {
        return overGoals;
    }

    public void setOverGoals(String overGoals) {
        this.overGoals = overGoals;
    }

    public String getUnderGoals() {
        return underGoals;
    }

    public void setUnderGoals(String underGoals) {
        this.underGoals = underGoals;
    }

    /**
     * These win odds come from the goals block, apart from the 1X2 odds that TipParser puts in
     * MatchOdd.
     */
    public String getHomeWin() {
        return homeWin;
    }

    public void setHomeWin(String homeWin) {
        this.homeWin = homeWin;
    }

    public String getAwayWin() {
        return awayWin;
    }

    public void setAwayWin(String awayWin) {
        this.awayWin = awayWin;
    }
}
