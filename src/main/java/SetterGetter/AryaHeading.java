package SetterGetter;

/**
 * A volume heading of the Arya and Revue Cosmique lists: its number, title and url. Used as a map key by
 * identity, so it keeps Object's equals and hashCode.
 */
public class AryaHeading {
    private String vol, t, url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
