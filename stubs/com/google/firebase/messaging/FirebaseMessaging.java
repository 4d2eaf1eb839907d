// Stand-in for Firebase Messaging's FirebaseMessaging: one shared instance holding a local token in a
// field; deleteToken() clears it (no server is told); not the real library.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    @Nullable
    private volatile String token = "stand-in-token";

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void deleteToken() {
        token = null;
    }
}
