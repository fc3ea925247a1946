/*
 * Plain holder for four strings, url, comp, vol and t. Nothing is derived or validated, so each
 * field is null until set.
 */
package SetterGetter;

public class OfflineContentGtSt {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * Declared below the accessors that use them; Java resolves fields class-wide, so this order
     * is harmless.
     */
    private String comp;
    private String vol;
    private String t;
}
