/*
 * One comparison row: a content string with the team's rate beside the league's average rate. Both
 * rates are kept as text, so no numbers are parsed or compared here.
 */
package app.branorio.southafricafootball.data.crawler.model;

public class StatisticCompareInLeague {

    private String content;

    private String teamRate;

    private String leagueEverageRate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeamRate() {
        return teamRate;
    }

    public void setTeamRate(String teamRate) {
        this.teamRate = teamRate;
    }

    public String getLeagueEverageRate() {
        return leagueEverageRate;
    }

    public void setLeagueEverageRate(String leagueEverageRate) {
        this.leagueEverageRate = leagueEverageRate;
    }
}
