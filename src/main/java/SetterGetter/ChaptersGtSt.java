/*
 * Persists one chapter through Realm with a name, a slug that serves as primary key, and one
 * linked User_progressGtSt object. Being Serializable, an unmanaged instance can also be passed
 * around as a serialized object.
 */
package SetterGetter;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ChaptersGtSt extends RealmObject implements Serializable {

    private String name;
    /**
     * Primary key: Realm rejects a second stored chapter with the same slug on a plain insert,
     * while copyToRealmOrUpdate overwrites the match.
     */
    @PrimaryKey
    private String slug;
    /**
     * Holds one linked object, not a list, and may be null.
     */
    private User_progressGtSt user_progressGtStRealmList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public User_progressGtSt getUser_progressGtStRealmList() {
        return user_progressGtStRealmList;
    }

    public void setUser_progressGtStRealmList(User_progressGtSt user_progressGtStRealmList) {
        this.user_progressGtStRealmList = user_progressGtStRealmList;
    }
}
