// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that
// is not rebuilt here: no service is called. A Google credential signs in the account its id token
// names (see GoogleAuthProvider); a phone credential signs in when its code is the one
// PhoneAuthProvider wrote to the log. Only the members the app calls are here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null until a sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = credential.toUser();
        if (user == null) {
            return Tasks.forException(
                    new FirebaseAuthInvalidCredentialsException("The sign-in credential is invalid or has expired."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
