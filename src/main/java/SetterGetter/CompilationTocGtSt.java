package SetterGetter;

/**
 * A row of a table of contents: heading, url, level (2 or 3) and hasUrl ("true" when it opens an entry).
 */
public class CompilationTocGtSt {
    private String heading;
    private String url;
    private int level;
    private String hasUrl;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHasUrl() {
        return hasUrl;
    }

    public void setHasUrl(String hasUrl) {
        this.hasUrl = hasUrl;
    }
}
