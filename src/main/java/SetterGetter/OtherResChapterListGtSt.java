package SetterGetter;

/**
 * A chapter of an other source: title, url and the title of its part.
 */
public class OtherResChapterListGtSt {
    private String title;
    private String url;
    private String parent_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }
}
