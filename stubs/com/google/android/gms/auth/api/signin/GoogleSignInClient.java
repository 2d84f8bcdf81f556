// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms:play-services-auth): no
// service is called. The device's Google account is read from the system properties
// "signin.name" (default "Test User"), "signin.email" (default "test.user@example.com"; empty
// means the device has no account) and "signin.photo" (default "http://127.0.0.1/photo.png";
// empty means none). When the options ask for an id token, it is base64url of a JSON object with
// the claims "sub", "aud", "email", "name" and "picture", unsigned, which the Firebase Auth
// stand-in's GoogleAuthProvider reads.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.UUID;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Completes with the device's account, or fails with SIGN_IN_REQUIRED when it has none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        String email = System.getProperty("signin.email", "test.user@example.com");
        if (email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        String name = System.getProperty("signin.name", "Test User");
        String photo = System.getProperty("signin.photo", "http://127.0.0.1/photo.png");
        String id = String.valueOf(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE);
        String idToken = null;
        if (options.isIdTokenRequested()) {
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", id);
            claims.addProperty("aud", options.getServerClientId());
            claims.addProperty("email", email);
            claims.addProperty("name", name);
            claims.addProperty("picture", photo.isEmpty() ? null : photo);
            idToken = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        // zaa is play-services-base 18.0.1's factory: id, id token, e-mail, display name, given
        // name, family name, photo, expiry (seconds), obfuscated id, granted scopes.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, name, null, null,
                photo.isEmpty() ? null : Uri.parse(photo), System.currentTimeMillis() / 1000 + 3600, id,
                new HashSet<>(options.getScopes()));
        GoogleSignIn.lastSignedInAccount = account;
        return Tasks.forResult(account);
    }
}
