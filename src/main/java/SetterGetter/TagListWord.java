/*
 * Holds one wordtag string, null until set; same-package code can also reach the field directly.
 */
package SetterGetter;

public class TagListWord {
    String wordtag;

    public String getWordtag() {
        return wordtag;
    }

    public void setWordtag(String wordtag) {
        this.wordtag = wordtag;
    }
}
