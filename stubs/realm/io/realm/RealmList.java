/* Stand-in for Realm's RealmList: the list a model holds of other stored objects. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
