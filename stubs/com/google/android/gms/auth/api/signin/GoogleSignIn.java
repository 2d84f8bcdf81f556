// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms:play-services-auth), a sign-in
// service that is not rebuilt here. GoogleSignInOptions and GoogleSignInAccount are the real ones
// from play-services-base; the device's account comes from settings (see GoogleSignInClient).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account of the last successful sign-in in this process, else null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
