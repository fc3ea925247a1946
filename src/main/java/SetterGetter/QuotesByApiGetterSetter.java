package SetterGetter;

import java.io.Serializable;

/**
 * A quote of the paged quote lists: author code, collection, reference link, the quote, chapter title and
 * volume, with the total page count of the page it came on. Handed to AurbindoQuoteDetail as a Serializable.
 */
public class QuotesByApiGetterSetter implements Serializable {
    private String auth, comp, ref, sel, t, vol;
    private int totalpagecount;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getSel() {
        return sel;
    }

    public void setSel(String sel) {
        this.sel = sel;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public int getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(int totalpagecount) {
        this.totalpagecount = totalpagecount;
    }
}
