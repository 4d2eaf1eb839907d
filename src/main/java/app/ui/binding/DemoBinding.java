/*
 * Gives the demo screen typed access to the logo, description, two-part button and skip views of
 * R.layout.activity_demo. The inflate overloads feed bind, which checks five IDs in order and
 * builds the binding through the private constructor only when all are found. Otherwise it throws
 * a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.activity_demo: the logo, the description, the
 * "prefix##label" button (tvButtonPrefix, tvNavigate) and the skip button.
 */
public final class DemoBinding {
    /**
     * This is the same object passed to bind, cast to LinearLayout only after every lookup
     * succeeds.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivAppLogo;

    @NonNull
    public final AppCompatTextView tvButtonPrefix;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvNavigate;

    @NonNull
    public final AppCompatTextView tvSkip;

    /**
     * Private, so bind is the only way to build one, and every field is non-null.
     */
    private DemoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAppLogo,
            @NonNull AppCompatTextView tvButtonPrefix, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvNavigate, @NonNull AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.ivAppLogo = ivAppLogo;
        this.tvButtonPrefix = tvButtonPrefix;
        this.tvDescription = tvDescription;
        this.tvNavigate = tvNavigate;
        this.tvSkip = tvSkip;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DemoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither given layout params nor attached, so the caller adds
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DemoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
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
    public static DemoBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the throw after a break can name it. If
        // tvDescription is missing, id is R.id.tvDescription and the message ends in
        // id/tvDescription.
        int id;
        missingId: {
            id = R.id.ivAppLogo;
            AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo == null) {
                break missingId;
            }

            id = R.id.tvButtonPrefix;
            AppCompatTextView tvButtonPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonPrefix == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvNavigate;
            AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigate == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; a root of another type throws
            // ClassCastException here.
            return new DemoBinding((LinearLayout) rootView, ivAppLogo, tvButtonPrefix,
                    tvDescription, tvNavigate, tvSkip);
        }
        // Turns the numeric ID into its resource name for the message, which needs the ID to exist
        // in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
