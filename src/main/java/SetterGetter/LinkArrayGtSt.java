/*
 * Pairs a link string with a page string. WordIndexDetailGtSt keeps a list of these, and both
 * values stay exactly as set, or null until assigned.
 */
package SetterGetter;

public class LinkArrayGtSt {
    private String linkstring;
    private String pagestring;

    public String getLinkstring() {
        return linkstring;
    }

    public void setLinkstring(String linkstring) {
        this.linkstring = linkstring;
    }

    public String getPagestring() {
        return pagestring;
    }

    public void setPagestring(String pagestring) {
        this.pagestring = pagestring;
    }
}
