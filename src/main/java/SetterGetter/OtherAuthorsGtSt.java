/*
 * One class serves two kinds of row: an author row sets author and authorSlug, and a book row sets
 * title and url. The accessors do not enforce either shape, so the pair a row does not use simply
 * stays null.
 */
package SetterGetter;

/**
 * An other author (author, authorSlug) or one of the author's books (title, url).
 */
public class OtherAuthorsGtSt {
    private String author;
    private String authorSlug;
    private String title;
    private String url;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorSlug() {
        return authorSlug;
    }

    public void setAuthorSlug(String authorSlug) {
        this.authorSlug = authorSlug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
