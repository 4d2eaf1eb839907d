package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.toolbar_with_switch: a back button, a title
 * and an on/off switch. The root is the Toolbar itself (ID tbWithSwitch).
 */
public final class ToolbarWithSwitchBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final SwitchCompat switchService;

    @NonNull
    public final Toolbar tbWithSwitch;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ToolbarWithSwitchBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivBack,
            @NonNull SwitchCompat switchService, @NonNull Toolbar tbWithSwitch,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.switchService = switchService;
        this.tbWithSwitch = tbWithSwitch;
        this.tvTitle = tvTitle;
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
    public static ToolbarWithSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ToolbarWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.toolbar_with_switch, parent, false);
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
    public static ToolbarWithSwitchBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.switchService;
            SwitchCompat switchService = ViewBindings.findChildViewById(rootView, id);
            if (switchService == null) {
                break missingId;
            }

            // The root itself; the cast throws ClassCastException if it is not a Toolbar.
            Toolbar tbWithSwitch = (Toolbar) rootView;

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ToolbarWithSwitchBinding((Toolbar) rootView, ivBack, switchService,
                    tbWithSwitch, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
