package SetterGetter;

/**
 * A question tag: its title t and its key u.
 */
public class QuestionTagGtSt {
    private String t;
    private String u;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }
}
