// Stand-in for Realm's io.realm.Realm: an in-memory object store shared by the whole process.
// Every instance from getDefaultInstance works on the same tables (one per RealmObject class).
// Writes run inside a transaction, which one thread at a time may hold; after each commit the
// change listeners of every open instance are told, on the thread that opened that instance when
// it has a Looper. Objects handed out by queries are the stored ones, so setters called on them
// inside a transaction change the stored data. Nothing is written to disk: the store starts empty
// with each process (each Realm.init).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final List<Realm> OPEN_INSTANCES = new CopyOnWriteArrayList<>();
    private static ReentrantLock writeLock = new ReentrantLock();
    private static boolean initialized;

    /** Counts the changes to the store, so that RealmResults know when to re-run their query. */
    static volatile long version;

    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private final Thread thread = Thread.currentThread();
    private final Handler handler;

    private Realm() {
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    /** Starts the store empty, as a new process does. */
    public static synchronized void init(Context context) {
        TABLES.clear();
        OPEN_INSTANCES.clear();
        writeLock = new ReentrantLock();
        version++;
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = new Realm();
        OPEN_INSTANCES.add(realm);
        return realm;
    }

    public void close() {
        OPEN_INSTANCES.remove(this);
        listeners.clear();
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        version++;
        writeLock.unlock();
        for (Realm realm : OPEN_INSTANCES) {
            realm.notifyListeners();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /** Adds a new object with default field values to the store and returns it. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        table(clazz).add(object);
        version++;
        return object;
    }

    /**
     * Replaces the stored object that has the same primary key value, else adds one, and returns
     * the stored object. The RealmObjects it holds, alone or in RealmLists, are stored the same way
     * in their own tables (added anew when their class has no primary key).
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        return store(object);
    }

    /** Deep copies of the given objects, detached from the store. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(detach(object));
        }
        return copies;
    }

    private void notifyListeners() {
        if (handler == null || Thread.currentThread() == thread) {
            for (RealmChangeListener<Realm> listener : listeners) {
                listener.onChange(this);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners();
                }
            });
        }
    }

    static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmObject> List<E> table(Class<E> clazz) {
        List<RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new CopyOnWriteArrayList<>();
            TABLES.put(clazz, table);
        }
        return (List<E>) table;
    }

    static void delete(List<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            table(object.getClass()).remove(object);
        }
        version++;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        List<E> table = table(clazz);
        if (table.contains(object)) {
            return object;
        }
        Field key = primaryKey(clazz);
        E stored = null;
        if (key != null) {
            Object id = read(object, key.getName());
            for (E row : table) {
                if (id == null ? read(row, key.getName()) == null : id.equals(read(row, key.getName()))) {
                    stored = row;
                }
            }
        }
        if (stored != null) {
            copyFields(object, stored, true);
        } else {
            stored = newInstance(clazz);
            copyFields(object, stored, true);
            table.add(stored);
        }
        version++;
        return stored;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E detach(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        copyFields(object, copy, false);
        return copy;
    }

    /**
     * Copies each field; held RealmObjects are stored (intoStore) or detached in turn. A stored
     * object keeps its RealmList, whose elements are replaced, so results sorted from it stay live.
     */
    @SuppressWarnings("unchecked")
    private static void copyFields(RealmObject from, RealmObject to, boolean intoStore) {
        for (Field field : fields(from.getClass())) {
            try {
                Object value = field.get(from);
                if (value instanceof RealmObject) {
                    value = intoStore ? store((RealmObject) value) : detach((RealmObject) value);
                } else if (RealmList.class.isAssignableFrom(field.getType())) {
                    List<RealmObject> items = new ArrayList<>();
                    if (value != null) {
                        for (RealmObject item : (RealmList<RealmObject>) value) {
                            items.add(intoStore ? store(item) : detach(item));
                        }
                    }
                    RealmList<RealmObject> list = (RealmList<RealmObject>) field.get(to);
                    if (!intoStore || list == null) {
                        list = new RealmList<>();
                    }
                    list.clear();
                    list.addAll(items);
                    value = list;
                }
                field.set(to, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The value of the named Java field of a stored object. */
    static Object read(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + clazz, e);
        }
    }
}
