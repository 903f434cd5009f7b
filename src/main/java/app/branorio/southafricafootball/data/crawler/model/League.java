package app.branorio.southafricafootball.data.crawler.model;

/**
 * A league from a site menu: its name and the address of its page.
 */
public class League {

    private String leagueName;

    private String leagueUrl;

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueUrl() {
        return leagueUrl;
    }

    public void setLeagueUrl(String leagueUrl) {
        this.leagueUrl = leagueUrl;
    }
}
