/*
 * Wraps one list of Pairs for half-time/full-time odds; the getter returns the same list reference
 * the setter stored, not a copy.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class HalfTimeFullTimeOdd {
    private List<Pairs> halfTimeFullTimeOdd;

    public List<Pairs> getHalfTimeFullTimeOdd() {
        return halfTimeFullTimeOdd;
    }

    public void setHalfTimeFullTimeOdd(List<Pairs> halfTimeFullTimeOdd) {
        this.halfTimeFullTimeOdd = halfTimeFullTimeOdd;
    }
}
