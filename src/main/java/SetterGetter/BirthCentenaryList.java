/*
 * Holds one library-list volume as four independent string fields behind plain getters and
 * setters; nothing validates or links them, so any field a caller never sets reads back as null.
 */
package SetterGetter;

/**
 * One volume of a library list: title, url, volume number and collection.
 */
public class BirthCentenaryList {
    private String t;
    private String url;
    private String vol;
    private String comp;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }
}
