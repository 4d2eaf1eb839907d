// Stand-in for Firebase Messaging's RemoteMessage: a pushed message read from a Bundle; not the real library.
// Bundle keys chosen for this stand-in: "notification.title" and "notification.body" (strings). The
// message has a notification when either key is present; otherwise getNotification() returns null.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    @Nullable
    public Notification getNotification() {
        if (!bundle.containsKey("notification.title") && !bundle.containsKey("notification.body")) {
            return null;
        }
        return new Notification(bundle.getString("notification.title"), bundle.getString("notification.body"));
    }

    public static final class Notification {
        @Nullable
        private final String title;
        @Nullable
        private final String body;

        private Notification(@Nullable String title, @Nullable String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
