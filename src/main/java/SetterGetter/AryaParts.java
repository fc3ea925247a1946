/*
 * Holds three String values, bookt, booku and url, each set and read through a plain accessor
 * without checks; all three start as null.
 */
package SetterGetter;

public class AryaParts {
    private String bookt, booku,url;

    public String getBooku() {
        return booku;
    }

    public void setBooku(String booku) {
        this.booku = booku;
    }


    public String getBookt() {
        return bookt;
    }

    public void setBookt(String bookt) {
        this.bookt = bookt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
