/*
 * Holds one match prediction as plain strings: the predicted score and winner, league, time, match
 * name, four odds values and a label for each. Only getMatchName transforms its value; every other
 * getter returns exactly what its setter stored, including null.
 */
package app.branorio.southafricafootball.data.crawler.model;

public class PredictScore {

    private String predictScore;

    private String predictTeamWin;

    private String league;

    private String time;

    private String matchName;

    private String oddCorrectScore;

    private String oddUnderGoals;

    private String oddHomeUnderGoals;

    private String oddBothTeamToScore;

    /**
     * The four label fields are set and read independently of the four odds fields; nothing here
     * ties a label to its value or requires both to be present.
     */
    private String oodCorrectScoreLabel;

    private String oodUnderGoalsLabel;

    private String oodBothTeamToScoreLabel;

    private String oodHomeUnderGoalsLabel;

    public String getPredictScore() {
        return predictScore;
    }

    public void setPredictScore(String predictScore) {
        this.predictScore = predictScore;
    }

    public String getPredictTeamWin() {
        return predictTeamWin;
    }

    public void setPredictTeamWin(String predictTeamWin) {
        this.predictTeamWin = predictTeamWin;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Builds the display name on each call rather than storing it. Null gives an empty string;
     * otherwise the text is upper-cased with the default locale, and then each " V " becomes " -
     * ". Because upper-casing comes first, a lower-case " v " also matches, so "Chiefs v Pirates"
     * returns "CHIEFS - PIRATES". A name with no spaces around the v, such as "Chiefs-v-Pirates",
     * is only upper-cased.
     */
    public String getMatchName() {
        return matchName == null ? "" : matchName.toUpperCase().replace(" V ", " - ");
    }

    /**
     * Stores the raw name. Passing a value read from getMatchName back in stores the already
     * converted text.
     */
    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getOddCorrectScore() {
        return oddCorrectScore;
    }

    public void setOddCorrectScore(String oddCorrectScore) {
        this.oddCorrectScore = oddCorrectScore;
    }

    public String getOddUnderGoals() {
        return oddUnderGoals;
    }

    public void setOddUnderGoals(String oddUnderGoals) {
        this.oddUnderGoals = oddUnderGoals;
    }

    public String getOddHomeUnderGoals() {
        return oddHomeUnderGoals;
    }

    public void setOddHomeUnderGoals(String oddHomeUnderGoals) {
        this.oddHomeUnderGoals = oddHomeUnderGoals;
    }

    public String getOddBothTeamToScore() {
        return oddBothTeamToScore;
    }

    public void setOddBothTeamToScore(String oddBothTeamToScore) {
        this.oddBothTeamToScore = oddBothTeamToScore;
    }

    public String getOodCorrectScoreLabel() {
        return oodCorrectScoreLabel;
    }

    public void setOodCorrectScoreLabel(String oodCorrectScoreLabel) {
        this.oodCorrectScoreLabel = oodCorrectScoreLabel;
    }

    public String getOodUnderGoalsLabel() {
        return oodUnderGoalsLabel;
    }

    public void setOodUnderGoalsLabel(String oodUnderGoalsLabel) {
        this.oodUnderGoalsLabel = oodUnderGoalsLabel;
    }

    public String getOodBothTeamToScoreLabel() {
        return oodBothTeamToScoreLabel;
    }

    public void setOodBothTeamToScoreLabel(String oodBothTeamToScoreLabel) {
        this.oodBothTeamToScoreLabel = oodBothTeamToScoreLabel;
    }

    public String getOodHomeUnderGoalsLabel() {
        return oodHomeUnderGoalsLabel;
    }

    public void setOodHomeUnderGoalsLabel(String oodHomeUnderGoalsLabel) {
        this.oodHomeUnderGoalsLabel = oodHomeUnderGoalsLabel;
    }
}
