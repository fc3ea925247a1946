/*
 * Plain holder for one conversation chapter entry: an id, author and author slug, a year beside
 * separate year, month and day strings, a parsed header and the content. Every value is a string
 * with no parsing or checks, so date parts stay exactly as given and may be null.
 */
package SetterGetter;

public class ConverSationChapterGtSt {
    private String _id;

    public String getAuthorSlug() {
        return authorSlug;
    }

    public void setAuthorSlug(String authorSlug) {
        this.authorSlug = authorSlug;
    }

    /**
     * Declared after its accessors; Java resolves fields across the whole class, so this order is
     * harmless.
     */
    private String authorSlug;
    /**
     * Kept apart from yearGot; the class never syncs or compares the two, so callers set each one
     * they rely on.
     */
    private String year;
    private String yearGot;
    private String monthGot;
    private String dayGot;
    private String parsedHeader;
    private String content;
    private String author;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearGot() {
        return yearGot;
    }

    public void setYearGot(String yearGot) {
        this.yearGot = yearGot;
    }

    public String getMonthGot() {
        return monthGot;
    }

    public void setMonthGot(String monthGot) {
        this.monthGot = monthGot;
    }

    public String getDayGot() {
        return dayGot;
    }

    public void setDayGot(String dayGot) {
        this.dayGot = dayGot;
    }

    public String getParsedHeader() {
        return parsedHeader;
    }

    public void setParsedHeader(String parsedHeader) {
        this.parsedHeader = parsedHeader;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
