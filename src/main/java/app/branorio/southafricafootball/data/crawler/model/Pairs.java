package app.branorio.southafricafootball.data.crawler.model;

/**
 * One labelled value, such as an outcome and its odd.
 */
public class Pairs {

    private String key;

    private String value;

    public Pairs(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
