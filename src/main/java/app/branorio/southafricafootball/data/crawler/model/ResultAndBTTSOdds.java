/*
 * Wraps a single list of Pairs for result and both-teams-to-score odds, stored and returned by
 * reference.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class ResultAndBTTSOdds {

    private List<Pairs> resultAndBTTSOdds;

    public List<Pairs> getResultAndBTTSOdds() {
        return resultAndBTTSOdds;
    }

    public void setResultAndBTTSOdds(List<Pairs> resultAndBTTSOdds) {
        this.resultAndBTTSOdds = resultAndBTTSOdds;
    }
}
