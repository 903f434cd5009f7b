package app.branorio.southafricafootball.data.crawler.model;

/**
 * A team of a league's statistics list and the address of its statistics page.
 */
public class StatisticTeam {

    private String teamName;

    private String statisticTeamUrl;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getStatisticTeamUrl() {
        return statisticTeamUrl;
    }

    public void setStatisticTeamUrl(String statisticTeamUrl) {
        this.statisticTeamUrl = statisticTeamUrl;
    }
}
