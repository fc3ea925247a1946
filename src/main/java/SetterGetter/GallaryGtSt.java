/*
 * Carries one gallery image's record as six string fields with plain accessors; none are computed
 * or checked, and any field left unset reads as null.
 */
package SetterGetter;

/**
 * One gallery image: its full-size url and its thumb.
 */
public class GallaryGtSt {
    private String _id;
    private String url;
    private String thumb;
    private String desc;
    /**
     * size and position are strings like the other fields, so a caller that needs them as numbers
     * must parse them and handle a null or non-numeric value.
     */
    private String size;
    private String position;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
