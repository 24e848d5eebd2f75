// Stand-in for Firebase Auth's GoogleAuthProvider (the service is not in this build): wraps the Google tokens.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Both tokens are ignored here; Firebase throws when both are null.
        return new AuthCredential();
    }
}
