/*
 * Holds the full text of one compilation or reference together with its id, url and title; each
 * accessor passes the stored string through unchanged, and unset fields read as null.
 */
package SetterGetter;

/**
 * The whole text of a compilation or reference.
 */
public class ThemeDetailGtSt {
    private String _id;
    private String content;
    private String url;
    private String title;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
