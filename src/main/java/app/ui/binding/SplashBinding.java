/*
 * Binds the activity_splash layout, rooted in a RelativeLayout, to typed fields for its image,
 * app-name text and version text. inflate creates the views and always passes the root to bind,
 * which checks the three children in order and either builds the holder or throws naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

public final class SplashBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivSplash;

    @NonNull
    public final AppCompatTextView tvAppVersion;

    @NonNull
    public final AppCompatTextView tvSplashName;

    private SplashBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivSplash,
            @NonNull AppCompatTextView tvAppVersion, @NonNull AppCompatTextView tvSplashName) {
        this.rootView = rootView;
        this.ivSplash = ivSplash;
        this.tvAppVersion = tvAppVersion;
        this.tvSplashName = tvSplashName;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, nothing is attached and no parent layout parameters apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false so it still supplies layout parameters
        // while attaching is done separately. With attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out to the throw below, and success returns
        // from inside. With ivSplash present but tvAppVersion absent, id is left at tvAppVersion
        // and tvSplashName is never searched.
        missingId: {
            id = R.id.ivSplash;
            AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
            if (ivSplash == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvSplashName;
            AppCompatTextView tvSplashName = ViewBindings.findChildViewById(rootView, id);
            if (tvSplashName == null) {
                break missingId;
            }

            // The root cast comes after the lookups, so a root of another type with all three
            // children present throws ClassCastException here.
            return new SplashBinding((RelativeLayout) rootView, ivSplash, tvAppVersion, tvSplashName);
        }
        // id holds the missing child's ID, which getResourceName turns into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
