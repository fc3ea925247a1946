/*
 * Groups an author's details, stored as the Strings _id, authorName, authorAbout, authorCreated
 * and authorSlug, together with a list of ChaptAuthSummaryGtst entries. It is Serializable, and
 * since the list elements are Serializable too, a Chapter holding these objects can serialize them
 * whole.
 */
package SetterGetter;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterSummaryGtSt implements Serializable {
    private String _id, authorName;
    /**
     * Has no access modifier, so other classes in SetterGetter can read or replace the list
     * directly without the accessors; it is null until set.
     */
    ArrayList<ChaptAuthSummaryGtst> chaptAuthSummaryGtsts;

    private String authorAbout, authorCreated,authorSlug;

    public String getAuthorSlug() {
        return authorSlug;
    }

    public void setAuthorSlug(String authorSlug) {
        this.authorSlug = authorSlug;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAbout() {
        return authorAbout;
    }

    public void setAuthorAbout(String authorAbout) {
        this.authorAbout = authorAbout;
    }

    public String getAuthorCreated() {
        return authorCreated;
    }

    public void setAuthorCreated(String authorCreated) {
        this.authorCreated = authorCreated;
    }

    public ArrayList<ChaptAuthSummaryGtst> getChaptAuthSummaryGtsts() {
        return chaptAuthSummaryGtsts;
    }

    /**
     * Stores the given list by reference, so the caller and this object share the same list.
     */
    public void setChaptAuthSummaryGtsts(ArrayList<ChaptAuthSummaryGtst> chaptAuthSummaryGtsts) {
        this.chaptAuthSummaryGtsts = chaptAuthSummaryGtsts;
    }
}
