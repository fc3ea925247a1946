/*
 * Stand-in for Realm (io.realm.Realm), whose native runtime can't run here: an in-memory object store
 * behind the default configuration. Objects are kept by class, found by field values, replaced by their
 * @PrimaryKey, and written under one write lock per store.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Empty in this stub, while Realm sets up its native runtime here.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default configuration: call Realm.setDefaultConfiguration first");
        }
        return new Realm(defaultConfiguration);
    }

    /** Empties the store of the configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        configuration.tables.clear();
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        configuration.writeLock.lock();
    }

    public void commitTransaction() {
        configuration.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // The lock is released even when the transaction throws, but the changes it made so
            // far stay in the store, while Realm cancels the transaction and drops them.
            commitTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        return new RealmQuery<>((List<E>) (List<?>) configuration.table(cls));
    }

    /** Stores the object, replacing the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        try {
            Field key = primaryKey(object.getClass());
            @SuppressWarnings("unchecked")
            E old = (E) where(object.getClass()).equalTo(key.getName(), (String) key.get(object)).findFirst();
            if (old != null) {
                old.deleteFromRealm();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        // The object passed is itself stored and returned, while Realm stores a managed copy and
        // returns that copy.
        return store(object);
    }

    /** Creates each object of the array, or updates the stored one with the same primary key. */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> cls, JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                fromJson(cls, json.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create the objects from JSON", e);
        }
    }

    /** Fills an object of cls from the JSON keys named as its fields; linked objects and lists too. */
    private <E extends RealmObject> E fromJson(Class<E> cls, JSONObject json) throws Exception {
        Field key = primaryKey(cls);
        E object = key == null || !json.has(key.getName()) ? null
                : where(cls).equalTo(key.getName(), json.getString(key.getName())).findFirst();
        boolean isNew = object == null;
        if (isNew) {
            object = cls.getConstructor().newInstance();
        }
        for (Field f : cls.getDeclaredFields()) {
            String n = f.getName();
            if (Modifier.isStatic(f.getModifiers()) || !json.has(n)) {
                continue;
            }
            Class<?> t = f.getType();
            Object value;
            if (json.isNull(n)) {
                value = null;
            } else if (t == long.class) {
                value = json.getLong(n);
            } else if (t == double.class) {
                value = json.getDouble(n);
            } else if (t == RealmList.class) {
                Class<?> element = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                RealmList<Object> list = new RealmList<>();
                for (int i = 0; i < json.getJSONArray(n).length(); i++) {
                    list.add(fromJson(element.asSubclass(RealmObject.class), json.getJSONArray(n).getJSONObject(i)));
                }
                value = list;
            } else if (RealmObject.class.isAssignableFrom(t)) {
                value = fromJson(t.asSubclass(RealmObject.class), json.getJSONObject(n));
            } else {
                value = json.getString(n);
            }
            f.setAccessible(true);
            f.set(object, value);
        }
        return isNew ? store(object) : object;
    }

    private <E extends RealmObject> E store(E object) {
        object.realmTable = configuration.table(object.getClass());
        object.realmTable.add(object);
        return object;
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field f : cls.getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }
}
