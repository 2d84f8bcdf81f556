// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory tree of FirebaseDatabase
// has no permissions and no connection to lose, so it never cancels a listener and never makes one.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
