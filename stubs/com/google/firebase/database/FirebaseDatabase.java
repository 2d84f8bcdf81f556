// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), a server that
// can't be had here: one in-memory tree shared by the whole process. Its starting content is read
// from the JSON file named by the system property "firebase.database.seed" (else it starts empty).
// Only the members the app calls are here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * The tree: a node is a Map of String keys, a leaf a String, Long, Double or Boolean. A node is
     * never changed once stored; a write copies the maps along its path, so a snapshot holds the
     * value of its moment.
     */
    private Object root;
    private final List<Object[]> listeners = new ArrayList<>(); // {List<String> path, ValueEventListener}

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(readSeed());
        }
        return instance;
    }

    /** Drops the tree and its listeners; the next getInstance starts again from the seed. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = with(root, path, 0, value);
        for (Object[] listener : listeners) {
            List<String> listenerPath = (List<String>) listener[0];
            Object now = valueAt(root, listenerPath);
            Object then = valueAt(before, listenerPath);
            if (now == null ? then != null : !now.equals(then)) {
                deliver(listener, now);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        Object[] registration = {path, listener};
        listeners.add(registration);
        deliver(registration, valueAt(root, path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Iterator<Object[]> it = listeners.iterator(); it.hasNext(); ) {
            Object[] registered = it.next();
            if (registered[1] == listener && registered[0].equals(path)) {
                it.remove();
            }
        }
    }

    private synchronized boolean registered(Object[] registration) {
        return listeners.contains(registration);
    }

    /** A value for a registration that is removed before it arrives is not handed over. */
    private void deliver(final Object[] registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registered(registration)) {
                    ((ValueEventListener) registration[1]).onDataChange(snapshot);
                }
            }
        });
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** A copy of node with value at path; empty maps and nulls are dropped, as Firebase does. */
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map
                ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        String key = path.get(index);
        Object child = with(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** JSON to the stored form: arrays become maps keyed "0", "1", ...; whole numbers Long. */
    static Object toPlain(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            Number number = primitive.getAsNumber();
            try {
                return Long.parseLong(number.toString());
            } catch (NumberFormatException notWhole) {
                double d = number.doubleValue();
                return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                putPlain(map, String.valueOf(i), array.get(i));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                putPlain(map, entry.getKey(), entry.getValue());
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putPlain(Map<String, Object> map, String key, JsonElement json) {
        Object value = toPlain(json);
        if (value != null) {
            map.put(key, value);
        }
    }

    private static Object readSeed() {
        String file = System.getProperty("firebase.database.seed");
        if (file == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return toPlain(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read firebase.database.seed " + file, e);
        }
    }
}
