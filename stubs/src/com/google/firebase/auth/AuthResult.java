// Stand-in for Firebase Auth's AuthResult (the service is not in this build); no sign-in ever produces one.
package com.google.firebase.auth;

public interface AuthResult {
}
