package SetterGetter;

/**
 * One step of a chapter's path, by its url u.
 */
public class SearchPath {
    private String u;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
