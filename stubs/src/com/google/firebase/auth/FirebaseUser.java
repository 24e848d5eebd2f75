// Stand-in for Firebase Auth's FirebaseUser (the service is not in this build); no instance is ever signed in.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getPhoneNumber();

    public abstract String getProviderId();

    public abstract String getUid();
}
