/*
 * Groups a team's statistics: a list of Match entries and three lists of StatisticCompareInLeague
 * rows, one for all games, one for home games and one for away games. All four lists are held by
 * reference and may be null until set.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class Statistic {
    private List<Match> matchEntities;

    /**
     * The three compare lists share one row type, so a caller selects full, home-only or away-only
     * data by which list it reads.
     */
    private List<StatisticCompareInLeague> fullCompareList;

    private List<StatisticCompareInLeague> onlyHomeCompareList;

    private List<StatisticCompareInLeague> onlyAwayCompareList;


    public List<Match> getMatchEntities() {
        return matchEntities;
    }

    public void setMatchEntities(List<Match> matchEntities) {
        this.matchEntities = matchEntities;
    }

    public List<StatisticCompareInLeague> getFullCompareList() {
        return fullCompareList;
    }

    public void setFullCompareList(List<StatisticCompareInLeague> fullCompareList) {
        this.fullCompareList = fullCompareList;
    }

    public List<StatisticCompareInLeague> getOnlyHomeCompareList() {
        return onlyHomeCompareList;
    }

    public void setOnlyHomeCompareList(List<StatisticCompareInLeague> onlyHomeCompareList) {
        this.onlyHomeCompareList = onlyHomeCompareList;
    }

    public List<StatisticCompareInLeague> getOnlyAwayCompareList() {
        return onlyAwayCompareList;
    }

    public void setOnlyAwayCompareList(List<StatisticCompareInLeague> onlyAwayCompareList) {
        this.onlyAwayCompareList = onlyAwayCompareList;
    }
}
