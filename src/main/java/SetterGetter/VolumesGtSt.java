/*
 * Realm-stored volume record keyed by slug. It holds a name, the last chapter read and a chapter
 * count as strings, a RealmList of ChaptersGtSt, one User_progress_VolGtSt link, and a separate
 * single ChaptersGtSt link. On a managed instance, these links are followed inside the same Realm.
 */
package SetterGetter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class VolumesGtSt extends RealmObject implements Serializable {

    /**
     * Held as a string; nothing checks that it names a chapter actually present in
     * chaptersGtStRealmList.
     */
    private String last_chapter_read;
    /**
     * A string, not tied to chaptersGtStRealmList.size(); nothing in the class updates one when
     * the other changes.
     */
    private String number_of_chapters;
    /**
     * Primary key: Realm rejects a second stored volume with the same slug on a plain insert,
     * while copyToRealmOrUpdate overwrites the match.
     */
    @PrimaryKey
    private String slug;
    private String name;
    /**
     * Chapters carry their own slug primary key. When a volume is copied into Realm, any chapter
     * whose slug is already stored needs the update variant, or the copy fails on the duplicate
     * key.
     */
    private RealmList<ChaptersGtSt> chaptersGtStRealmList;
    private User_progress_VolGtSt user_progress_volGtStRealmList;

    /**
     * A separate single link, independent of chaptersGtStRealmList; setting it does not add the
     * chapter to the list.
     */
    private ChaptersGtSt chaptersGtSt;

    public String getLast_chapter_read() {
        return last_chapter_read;
    }

    public void setLast_chapter_read(String last_chapter_read) {
        this.last_chapter_read = last_chapter_read;
    }

    public String getNumber_of_chapters() {
        return number_of_chapters;
    }

    public void setNumber_of_chapters(String number_of_chapters) {
        this.number_of_chapters = number_of_chapters;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<ChaptersGtSt> getChaptersGtStRealmList() {
        return chaptersGtStRealmList;
    }

    public void setChaptersGtStRealmList(RealmList<ChaptersGtSt> chaptersGtStRealmList) {
        this.chaptersGtStRealmList = chaptersGtStRealmList;
    }

    public User_progress_VolGtSt getUser_progress_volGtStRealmList() {
        return user_progress_volGtStRealmList;
    }

    public void setUser_progress_volGtStRealmList(User_progress_VolGtSt user_progress_volGtStRealmList) {
        this.user_progress_volGtStRealmList = user_progress_volGtStRealmList;
    }

    public ChaptersGtSt getChaptersGtSt() {
        return chaptersGtSt;
    }

    public void setChaptersGtSt(ChaptersGtSt chaptersGtSt) {
        this.chaptersGtSt = chaptersGtSt;
    }
}
