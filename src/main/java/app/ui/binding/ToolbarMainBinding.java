package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.toolbar_main, the toolbar shared by most
 * screens. The root is the Toolbar itself (ID tbMain), so getRoot() and tbMain are the same
 * object. ivEnd is the drawer button on the main screen and the back button elsewhere; ivEnd,
 * ivAppCenter and ivInApp start hidden.
 */
public final class ToolbarMainBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageView ivAppCenter;

    @NonNull
    public final AppCompatImageView ivEnd;

    @NonNull
    public final AppCompatImageView ivInApp;

    @NonNull
    public final Toolbar tbMain;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    private ToolbarMainBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivAppCenter,
            @NonNull AppCompatImageView ivEnd, @NonNull AppCompatImageView ivInApp,
            @NonNull Toolbar tbMain, @NonNull AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivAppCenter = ivAppCenter;
        this.ivEnd = ivEnd;
        this.ivInApp = ivInApp;
        this.tbMain = tbMain;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.toolbar_main, parent, false);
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
    public static ToolbarMainBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        missingId: {
            id = R.id.ivAppCenter;
            AppCompatImageView ivAppCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivAppCenter == null) {
                break missingId;
            }

            id = R.id.ivEnd;
            AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivEnd == null) {
                break missingId;
            }

            id = R.id.ivInApp;
            AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView, id);
            if (ivInApp == null) {
                break missingId;
            }

            // The toolbar is the root itself, not a child. The cast throws ClassCastException
            // if the layout root is another type.
            Toolbar tbMain = (Toolbar) rootView;

            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            return new ToolbarMainBinding((Toolbar) rootView, ivAppCenter, ivEnd, ivInApp, tbMain,
                    tvToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
