package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.switch_menu, a merge layout whose children are
 * inflated straight into the SwitchMenuView that owns them. The layout has no root of its own, so
 * getRoot() returns that parent, and inflating always needs a non-null parent and attaches.
 */
public final class SwitchMenuBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchMaterial menuSwitch;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    private SwitchMenuBinding(@NonNull View rootView, @NonNull SwitchMaterial menuSwitch,
            @NonNull TextView statusText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.menuSwitch = menuSwitch;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A merge layout can only be inflated into a parent, so parent is required and the children
     * are always attached to it. A null parent throws NullPointerException before inflating.
     */
    @NonNull
    public static SwitchMenuBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.switch_menu, parent);
        return bind(parent);
    }

    /**
     * rootView is the parent that holds the merged children. Finds the three views under it and
     * fails on the first one absent.
     */
    @NonNull
    public static SwitchMenuBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        missingId: {
            id = R.id.menuSwitch;
            SwitchMaterial menuSwitch = ViewBindings.findChildViewById(rootView, id);
            if (menuSwitch == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new SwitchMenuBinding(rootView, menuSwitch, statusText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
