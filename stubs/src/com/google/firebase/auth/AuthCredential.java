// Stand-in for Firebase Auth's AuthCredential (the service is not in this build): an opaque credential.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
