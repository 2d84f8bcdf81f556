// Stand-in for Firebase Realtime Database's DataSnapshot: the value of one place in the in-memory
// tree of FirebaseDatabase at one moment. Only the members the app calls are here.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    /** Reads a stored list (a map keyed "0", "1", ...) into a List or other Collection field. */
    private static final TypeAdapterFactory COLLECTION_FROM_MAP = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!Collection.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement json = elements.read(in);
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        JsonArray array = new JsonArray();
                        for (String key : sortedKeys(object.keySet())) {
                            array.add(object.get(key));
                        }
                        json = array;
                    }
                    return delegate.fromJsonTree(json);
                }
            };
        }
    };

    static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(COLLECTION_FROM_MAP).create();

    /** Firebase's key order: integer keys first, by value, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = integerKey(a);
            Long y = integerKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Map, List, String, Long, Double or Boolean, as Firebase gives them; null if nothing is here. */
    public Object getValue() {
        return shaped(value);
    }

    /** The value mapped onto the class's fields with Gson; null if nothing is here. */
    public <T> T getValue(Class<T> valueType) {
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.valueAt(value, Arrays.asList(path.split("/"))));
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            for (String key : sortedKeys(map.keySet())) {
                children.add(new DataSnapshot(map.get(key)));
            }
        }
        return children;
    }

    private static List<String> sortedKeys(Collection<String> keys) {
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted, KEY_ORDER);
        return sorted;
    }

    private static Long integerKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? number : null;
    }

    /**
     * A copy in Firebase's shapes: a map whose keys are all indexes 0.. and that fills more than
     * half of them comes out as a List, with null in the gaps.
     */
    private static Object shaped(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        long last = -1;
        for (String key : map.keySet()) {
            Long index = integerKey(key);
            if (index == null || index < 0) {
                last = Long.MAX_VALUE;
                break;
            }
            last = Math.max(last, index);
        }
        if (last < 2L * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies((int) last + 1, null));
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                list.set(Integer.parseInt(entry.getKey()), shaped(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), shaped(entry.getValue()));
        }
        return copy;
    }
}
