/*
 * Wraps one inflated item_each_app row, a CardView holding two image views and a text view, so
 * callers reach those children through typed fields instead of repeated lookups. inflate builds
 * the views and hands the root to bind, which checks each required child in turn and either
 * returns the holder or throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

public final class ItemEachAppBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView ivAppIcon;

    @NonNull
    public final AppCompatImageView ivOrientation;

    @NonNull
    public final AppCompatTextView tvAppName;

    private ItemEachAppBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAppIcon,
            @NonNull AppCompatImageView ivOrientation, @NonNull AppCompatTextView tvAppName) {
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.ivOrientation = ivOrientation;
        this.tvAppName = tvAppName;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEachAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so it can still supply layout parameters
        // for the root while attaching stays under this method's control. Attaching needs a
        // non-null parent, since calling addView on null throws NullPointerException.
        View root = inflater.inflate(R.layout.item_each_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEachAppBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out to the throw below, and success returns
        // from inside, so code after the block runs only on failure.
        missingId: {
            id = R.id.ivAppIcon;
            AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.ivOrientation;
            AppCompatImageView ivOrientation = ViewBindings.findChildViewById(rootView, id);
            if (ivOrientation == null) {
                break missingId;
            }

            // This ID is taken from com.module.R rather than this app's R, so the row layout must
            // give the text view that module's ID.
            id = com.module.R.id.tvAppName;
            AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            return new ItemEachAppBinding((CardView) rootView, ivAppIcon, ivOrientation, tvAppName);
        }
        // Every lookup assigns id before searching, so after a break id names the first missing
        // child. If ivOrientation is absent, the message ends in that ID's full resource name, of
        // the form package:id/ivOrientation.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
