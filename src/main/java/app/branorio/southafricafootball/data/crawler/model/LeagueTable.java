/*
 * Holds one row of a league table: team name, games played, wins, draws, losses, goals scored and
 * conceded, points and rank, plus the hieusobanthangthua value. Every value is kept as a String
 * and passed through unchanged. No field is parsed, checked or computed here, so a row whose
 * totals do not add up is stored as given.
 */
package app.branorio.southafricafootball.data.crawler.model;

public class LeagueTable {

    /**
     * Each field starts null and stays null until its setter runs, so readers must handle a
     * missing value for any column.
     */
    private String teamName;

    private String hieusobanthangthua;

    private String totalGames;

    private String numberWin;

    private String numberDraw;

    private String numberLost;

    private String numberGoalScored;

    private String numberGoalConceded;

    private String totalPoints;

    /**
     * Rank is a separately stored string, not derived from points or from the row's position in
     * any list.
     */
    private String rank;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getHieusobanthangthua() {
        return hieusobanthangthua;
    }

    public void setHieusobanthangthua(String hieusobanthangthua) {
        this.hieusobanthangthua = hieusobanthangthua;
    }

    public String getTotalGames() {
        return totalGames;
    }

    public void setTotalGames(String totalGames) {
        this.totalGames = totalGames;
    }

    public String getNumberWin() {
        return numberWin;
    }

    public void setNumberWin(String numberWin) {
        this.numberWin = numberWin;
    }

    public String getNumberDraw() {
        return numberDraw;
    }

    public void setNumberDraw(String numberDraw) {
        this.numberDraw = numberDraw;
    }

    public String getNumberLost() {
        return numberLost;
    }

    public void setNumberLost(String numberLost) {
        this.numberLost = numberLost;
    }

    public String getNumberGoalScored() {
        return numberGoalScored;
    }

    public void setNumberGoalScored(String numberGoalScored) {
        this.numberGoalScored = numberGoalScored;
    }

    public String getNumberGoalConceded() {
        return numberGoalConceded;
    }

    public void setNumberGoalConceded(String numberGoalConceded) {
        this.numberGoalConceded = numberGoalConceded;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
