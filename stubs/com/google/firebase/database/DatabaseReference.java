// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree of
// FirebaseDatabase (see there). Only the members the app calls are here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A path below this one; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Stores value here, replacing what was there. Objects are stored by their fields, read with
     * Gson; null removes the value.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toPlain(DataSnapshot.GSON.toJsonTree(value)));
        return Tasks.forResult(null);
    }

    /**
     * The listener gets the value now and again after each change of it, on the main thread,
     * until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener, added here before, gets nothing more, not even a value already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
