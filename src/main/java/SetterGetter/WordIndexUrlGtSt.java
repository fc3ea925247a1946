package SetterGetter;

/**
 * A link row of WordIndexListActivity: one place of the word in a collection.
 */
public class WordIndexUrlGtSt {
    private String indexurl;

    public String getIndexurl() {
        return indexurl;
    }

    public void setIndexurl(String indexurl) {
        this.indexurl = indexurl;
    }
}
