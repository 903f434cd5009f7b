/*
 * Carries a list of Pairs for head-to-head entries. The list is stored and returned by reference,
 * so changes a caller makes to it show through this object.
 */
package app.branorio.southafricafootball.data.crawler.model;

import java.util.List;

public class HeadToHead {

    /**
     * Null until setHeadToHeads is called; nothing here creates an empty list in its place.
     */
    private List<Pairs> headToHeads;

    public List<Pairs> getHeadToHeads() {
        return headToHeads;
    }

    public void setHeadToHeads(List<Pairs> headToHeads) {
        this.headToHeads = headToHeads;
    }

    private void splitMatchContent(String data) {
        String matchDes = "Shalker 04 5 arsenal 4";
        String[] aa = matchDes.split(" [0-9] ");
        if (aa.length > 0) {
            String timeContent = aa[0];
            String resultAgainSt = aa[1].substring(aa[1].length() - 2, aa[1].length());
            String teamMatch = aa[1].substring(0, aa[1].lastIndexOf(" "));
            String withoutA = matchDes.replace("a", "");
            String withoutB = matchDes.replace("b", "");
            String withoutC = matchDes.replace("c", "");
            String remainder = matchDes.replace(timeContent, "").replace(resultAgainSt, "").replace(teamMatch, "").trim();
        }

    }
}
