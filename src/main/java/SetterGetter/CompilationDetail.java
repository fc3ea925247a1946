package SetterGetter;

/**
 * One entry of a compilation or reference; nxtu and prvu are the next and previous entries, "" when there is none.
 */
public class CompilationDetail {
    private String url;
    private String txt;
    private String heading;
    private String nxtu = "";
    private String prvu = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getNxtu() {
        return nxtu;
    }

    public void setNxtu(String nxtu) {
        this.nxtu = nxtu;
    }

    public String getPrvu() {
        return prvu;
    }

    public void setPrvu(String prvu) {
        this.prvu = prvu;
    }
}
