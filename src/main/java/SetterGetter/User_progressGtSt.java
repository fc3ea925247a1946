/*
 * Realm-stored progress record with time spent, a progress value and a last-seen time, with no
 * primary key. ChaptersGtSt links to one of these.
 */
package SetterGetter;

import io.realm.RealmObject;

import java.io.Serializable;

public class User_progressGtSt extends RealmObject implements Serializable {

    /**
     * Primitive fields default to 0 and 0.0 when unset, so a zero value cannot be told apart from
     * one never recorded.
     */
    private long time_spent;
    private double progress;
    private long last_seen;

    public long getTime_spent() {
        return time_spent;
    }

    public void setTime_spent(long time_spent) {
        this.time_spent = time_spent;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public long getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(long last_seen) {
        this.last_seen = last_seen;
    }

}
