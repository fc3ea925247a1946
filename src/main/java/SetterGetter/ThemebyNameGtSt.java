/*
 * Holds one list entry for a compilation or reference as four plain strings behind getters and
 * setters.
 */
package SetterGetter;

/**
 * A compilation or a reference in its list: id, url, title and order.
 */
public class ThemebyNameGtSt {
    private String _id;
    private String url;
    private String title;
    /**
     * order is a string, so comparing two orders compares text: "10" sorts before "9" unless a
     * caller parses them as numbers first.
     */
    private String order;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
