// Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth).
package com.google.firebase.auth;

public abstract class AuthCredential {

    /** The user this credential proves, or null if it proves none. */
    abstract FirebaseUser toUser();
}
