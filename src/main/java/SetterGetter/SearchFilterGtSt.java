/*
 * Holds two strings, txtShow and txtuse, each set and read on its own. The class keeps no link
 * between them, so callers fill both.
 */
package SetterGetter;

public class SearchFilterGtSt {
    private String txtShow;
    private String txtuse;

    public String getTxtShow() {
        return txtShow;
    }

    public void setTxtShow(String txtShow) {
        this.txtShow = txtShow;
    }

    public String getTxtuse() {
        return txtuse;
    }

    public void setTxtuse(String txtuse) {
        this.txtuse = txtuse;
    }
}
