// Stand-in for Google Mobile Ads' LoadAdError: the error an ad load ends with (here always code 3, "No fill."); not the real library.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message) {
        super(code, message);
    }

    /** The one outcome of every load in this stand-in. */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
