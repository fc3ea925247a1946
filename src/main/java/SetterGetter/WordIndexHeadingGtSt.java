package SetterGetter;

/**
 * A collection heading among the rows of WordIndexListActivity.
 */
public class WordIndexHeadingGtSt {
    private String wordheading;

    public String getWordheading() {
        return wordheading;
    }

    public void setWordheading(String wordheading) {
        this.wordheading = wordheading;
    }
}
