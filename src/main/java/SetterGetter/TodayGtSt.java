package SetterGetter;

/**
 * One passage of On this Day: title t, text txt and the chapter url.
 */
public class TodayGtSt {
    private String txt;
    private String t;
    private String url;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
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
