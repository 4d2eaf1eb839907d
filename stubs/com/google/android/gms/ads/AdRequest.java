// Stand-in for Google Mobile Ads' AdRequest: an empty ad request built by its Builder; not the real library.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
