/*
 * Realm-stored progress record linked from VolumesGtSt, with the same three fields as
 * User_progressGtSt. The two classes share nothing beyond RealmObject, so a change to one is not
 * reflected in the other.
 */
package SetterGetter;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class User_progress_VolGtSt extends RealmObject implements Serializable {

    private double progress;

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public long getTime_spent() {
        return time_spent;
    }

    public void setTime_spent(long time_spent) {
        this.time_spent = time_spent;
    }

    public long getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(long last_seen) {
        this.last_seen = last_seen;
    }

    /**
     * Declared after their accessors; as primitives, they read 0 until set.
     */
    private long time_spent;
    private long last_seen;
}
