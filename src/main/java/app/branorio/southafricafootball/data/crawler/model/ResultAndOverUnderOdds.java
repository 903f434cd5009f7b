/*
 * Wraps a single list of Pairs for combined result and over/under odds; the list is null until the
 * setter runs.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class ResultAndOverUnderOdds {

    private List<Pairs> resultAndOverUnderOdds;

    public List<Pairs> getResultAndOverUnderOdds() {
        return resultAndOverUnderOdds;
    }

    public void setResultAndOverUnderOdds(List<Pairs> resultAndOverUnderOdds) {
        this.resultAndOverUnderOdds = resultAndOverUnderOdds;
    }
}
