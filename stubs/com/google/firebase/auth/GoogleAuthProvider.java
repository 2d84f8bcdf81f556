// Stand-in for Firebase Authentication's GoogleAuthProvider (see FirebaseAuth). The id token is the
// one the Google sign-in stand-in (com.google.android.gms.auth.api.signin.GoogleSignInClient)
// makes: base64url of a JSON object with the claims "email", "name" and "picture", unsigned.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(final String idToken, String accessToken) {
        return new AuthCredential() {
            @Override
            FirebaseUser toUser() {
                if (idToken == null) {
                    return null;
                }
                try {
                    JsonObject claims = JsonParser.parseString(new String(Base64.decode(idToken, Base64.URL_SAFE),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    String email = claims.get("email").getAsString();
                    JsonElement name = claims.get("name");
                    JsonElement picture = claims.get("picture");
                    return new FirebaseUser("google:" + email, name == null ? null : name.getAsString(), email,
                            picture == null || picture.isJsonNull() ? null : Uri.parse(picture.getAsString()));
                } catch (RuntimeException notAToken) {
                    return null;
                }
            }
        };
    }
}
