package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.layout_ads, the banner slot. The root is a
 * RelativeLayout with ID rlAds, so getRoot() and rlAds are the same object.
 */
public final class AdsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final RelativeLayout rlAds;

    private AdsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull RelativeLayout rlAds) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.rlAds = rlAds;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static AdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static AdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required view under rootView and fails on the first one absent. Only the first
     * missing ID is reported.
     */
    @NonNull
    public static AdsBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            // The root itself; the cast throws ClassCastException if it is not a
            // RelativeLayout.
            RelativeLayout rlAds = (RelativeLayout) rootView;

            return new AdsBinding((RelativeLayout) rootView, adContainer, rlAds);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
