/*
 * Holds one suggested chapter as five string fields set one at a time; each setter stores the
 * reference it is given without checks, so a field that is never set stays null.
 */
package SetterGetter;

/**
 * One suggested chapter of SimilarChapterActivity: its path, title, volume title, volume and collection.
 */
public class SimilarGetterSetter {
    private String url;
    private String title;
    private String volt;
    private String vol;
    private String comp;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getVolt, like getUrl and getTitle, returns whatever its setter last stored, or null before
     * any call.
     */
    public String getVolt() {
        return volt;
    }

    public void setVolt(String volt) {
        this.volt = volt;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }
}
