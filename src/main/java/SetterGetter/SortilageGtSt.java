package SetterGetter;

/**
 * A sortilege passage: the joined path of its chapter, the chapter's url and title, and the text.
 */
public class SortilageGtSt {
    private String path;
    private String url;
    private String title;
    private String text;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
