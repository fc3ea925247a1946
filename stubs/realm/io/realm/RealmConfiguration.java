/* Stand-in for Realm's RealmConfiguration: here it owns one in-memory store and its write lock. */
package io.realm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class RealmConfiguration {

    final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();

    List<RealmObject> table(Class<?> cls) {
        return tables.computeIfAbsent(cls, c -> new CopyOnWriteArrayList<>());
    }

    public static class Builder {
        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
