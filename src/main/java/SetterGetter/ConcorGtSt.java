/*
 * Plain in-memory holder for four strings: book, volume, section and site. Each is set and read on
 * its own with no persistence or checks, so every field stays null until its setter runs.
 */
package SetterGetter;

public class ConcorGtSt {
    private String thisBook;
    private String thisVolume;
    private String thisSection;

    public String getThisVolume() {
        return thisVolume;
    }

    public void setThisVolume(String thisVolume) {
        this.thisVolume = thisVolume;
    }

    public String getThisBook() {
        return thisBook;
    }

    public void setThisBook(String thisBook) {
        this.thisBook = thisBook;
    }
    /**
     * Declared among the accessors rather than with the other fields, which has no effect on
     * behaviour.
     */
    private String thisSite;
    public String getThisSite() {
        return thisSite;
    }
    public void setThisSite(String thisSite) {
        this.thisSite = thisSite;
    }

    public String getThisSection() {
        return thisSection;
    }
    public void setThisSection(String thisSection) {
        this.thisSection = thisSection;
    }
}
