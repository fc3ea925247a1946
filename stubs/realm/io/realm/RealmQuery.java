/* Stand-in for Realm's RealmQuery: filters the objects of one class by field values. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final List<E> found;

    RealmQuery(List<E> all) {
        // The table is copied when the query is made, so its results don't follow later writes,
        // unlike Realm's live results.
        found = new ArrayList<>(all);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        found.removeIf(o -> value == null ? get(o, fieldName) != null : !value.equals(get(o, fieldName)));
        return this;
    }

    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    static Object get(Object o, String fieldName) {
        try {
            Field f = o.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
