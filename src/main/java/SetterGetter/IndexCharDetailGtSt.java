/*
 * Plain holder for one index entry with nine string fields: sabcl and cwsa with their own page
 * values, plus letter, w, c, sw and md. Every accessor reads or writes one field directly with no
 * trimming or validation, so null and empty strings pass through unchanged.
 */
package SetterGetter;

public class IndexCharDetailGtSt {
    private String sabcl;
    private String cwsa;
    /**
     * Page values are strings, so a caller must parse them before any numeric comparison; nothing
     * ties sabclpage to sabcl, and either may be set without the other.
     */
    private String sabclpage;
    private String cwsapage;
    private String letter;
    private String w;
    private String c;
    private String sw;
    /**
     * The same names appear as fields of WordIndexDetailGtSt. The two classes share no code, so
     * values move between them only field by field.
     */
    private String md;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getSabcl() {
        return sabcl;
    }

    public void setSabcl(String sabcl) {
        this.sabcl = sabcl;
    }

    public String getCwsa() {
        return cwsa;
    }

    public void setCwsa(String cwsa) {
        this.cwsa = cwsa;
    }

    public String getSabclpage() {
        return sabclpage;
    }

    public void setSabclpage(String sabclpage) {
        this.sabclpage = sabclpage;
    }

    public String getCwsapage() {
        return cwsapage;
    }

    public void setCwsapage(String cwsapage) {
        this.cwsapage = cwsapage;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }
}
