/* Stand-in for Realm's RealmObject: the base of the stored models; a stored object knows its table. */
package io.realm;

import java.util.List;

public abstract class RealmObject {

    List<RealmObject> realmTable;

    /** Removes this object from the store that holds it. */
    public final void deleteFromRealm() {
        realmTable.remove(this);
        realmTable = null;
    }
}
