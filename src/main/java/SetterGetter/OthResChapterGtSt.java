/*
 * Plain holder for one chapter entry with paired plain and _fr text and title fields, a parent id
 * and parent title, a slug, a nesting marker, and the nxtt, prvt, nxtu and prvu strings. Every
 * value is a String, including isNested. Accessors store and return values unchanged.
 */
package SetterGetter;

public class OthResChapterGtSt {
    private String _id;
    private String txt;
    /**
     * The _fr variants are separate fields; setting txt leaves txt_fr untouched, so each must be
     * set on its own.
     */
    private String txt_fr;
    /**
     * t_url, prvu and nxtu are independent strings, and the class never builds one from another or
     * from slug or parent.
     */
    private String t_url;
    private String t;
    private String t_fr;
    private String parent;
    private String parent_title;
    private String slug;
    /**
     * Stored as text rather than a boolean, so a caller must compare it against the exact text the
     * data uses. A non-null check alone would count a stored "false" as set.
     */
    private String isNested;



    public String getNxtt() {
        return nxtt;
    }

    public void setNxtt(String nxtt) {
        this.nxtt = nxtt;
    }

    public String getPrvt() {
        return prvt;
    }

    public void setPrvt(String prvt) {
        this.prvt = prvt;
    }

    /**
     * Declared after their accessors. Like prvu and nxtu below, these are filled only through
     * their own setters and never derived from other fields.
     */
    private String nxtt;
    private String prvt;

    public String getPrvu() {
        return prvu;
    }

    public void setPrvu(String prvu) {
        this.prvu = prvu;
    }

    public String getNxtu() {
        return nxtu;
    }

    public void setNxtu(String nxtu) {
        this.nxtu = nxtu;
    }

    private String prvu;
    private String nxtu;
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxt_fr() {
        return txt_fr;
    }

    public void setTxt_fr(String txt_fr) {
        this.txt_fr = txt_fr;
    }

    public String getT_url() {
        return t_url;
    }

    public void setT_url(String t_url) {
        this.t_url = t_url;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getT_fr() {
        return t_fr;
    }

    public void setT_fr(String t_fr) {
        this.t_fr = t_fr;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getIsNested() {
        return isNested;
    }

    public void setIsNested(String isNested) {
        this.isNested = isNested;
    }
}
