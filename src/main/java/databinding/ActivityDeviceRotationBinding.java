/*
 * Turns the device rotation screen's view tree into one object with a typed field for each
 * required view. inflate builds the tree from the layout, optionally adds it to a parent, and
 * hands it to bind. bind looks up each view by ID and types the two includes through their own
 * bindings. It then either calls the private constructor with all the results or throws, naming
 * the first ID it could not find. After construction the object holds only the references set once
 * in the constructor, with no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;
import app.ui.binding.AdsBinding;
import app.ui.binding.ToolbarMainBinding;

/**
 * Holds typed references to the views of R.layout.activity_device_rotation: the ten orientation
 * options, each a card (cv*) holding a row (ll*) with its icon (iv*), plus the included toolbar
 * and ads block as nested bindings.
 */
public final class ActivityDeviceRotationBinding {
    /**
     * Unlike the other fields this one is private and read through getRoot; it is the exact view
     * that was passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the binding built from the include found under R.id.rlAds, not the include's View
     * itself, so the field name differs from the ID used to find it.
     */
    @NonNull
    public final AdsBinding adLayout;

    @NonNull
    public final CardView cvForceSensor;

    @NonNull
    public final CardView cvLandscape;

    @NonNull
    public final CardView cvLieLeft;

    @NonNull
    public final CardView cvLieRight;

    @NonNull
    public final CardView cvPortrait;

    @NonNull
    public final CardView cvRevLandscape;

    @NonNull
    public final CardView cvRevPortrait;

    @NonNull
    public final CardView cvSensorLandscape;

    @NonNull
    public final CardView cvSensorPortrait;

    @NonNull
    public final CardView cvUnSpecified;

    /**
     * Icons are declared as AppCompatImageView, a subclass of ImageView, so they can be passed
     * wherever an ImageView is expected, as the orientation listeners' parameters do.
     */
    @NonNull
    public final AppCompatImageView ivForceSensor;

    @NonNull
    public final AppCompatImageView ivLandscape;

    @NonNull
    public final AppCompatImageView ivLieLeft;

    @NonNull
    public final AppCompatImageView ivLieRight;

    @NonNull
    public final AppCompatImageView ivPortrait;

    @NonNull
    public final AppCompatImageView ivRevLandscape;

    @NonNull
    public final AppCompatImageView ivRevPortrait;

    @NonNull
    public final AppCompatImageView ivSensorLandscape;

    @NonNull
    public final AppCompatImageView ivSensorPortrait;

    @NonNull
    public final AppCompatImageView ivUnspecified;

    /**
     * Row fields keep their IDs' spelling: llUnSpecified and cvUnSpecified have a capital S, while
     * ivUnspecified does not.
     */
    @NonNull
    public final LinearLayout llForceSensor;

    @NonNull
    public final LinearLayout llLandscape;

    @NonNull
    public final LinearLayout llLieLeft;

    @NonNull
    public final LinearLayout llLieRight;

    @NonNull
    public final LinearLayout llPortrait;

    @NonNull
    public final LinearLayout llRevLandscape;

    @NonNull
    public final LinearLayout llRevPortrait;

    @NonNull
    public final LinearLayout llSensorLandscape;

    @NonNull
    public final LinearLayout llSensorPortrait;

    @NonNull
    public final LinearLayout llUnSpecified;

    /**
     * Holds the binding of the include whose ID, tbMain, comes from com.module.R, typed by
     * ToolbarMainBinding.bind.
     */
    @NonNull
    public final ToolbarMainBinding toolbar;

    private ActivityDeviceRotationBinding(@NonNull LinearLayout rootView,
            @NonNull AdsBinding adLayout, @NonNull CardView cvForceSensor,
            @NonNull CardView cvLandscape, @NonNull CardView cvLieLeft,
            @NonNull CardView cvLieRight, @NonNull CardView cvPortrait,
            @NonNull CardView cvRevLandscape, @NonNull CardView cvRevPortrait,
            @NonNull CardView cvSensorLandscape, @NonNull CardView cvSensorPortrait,
            @NonNull CardView cvUnSpecified, @NonNull AppCompatImageView ivForceSensor,
            @NonNull AppCompatImageView ivLandscape, @NonNull AppCompatImageView ivLieLeft,
            @NonNull AppCompatImageView ivLieRight, @NonNull AppCompatImageView ivPortrait,
            @NonNull AppCompatImageView ivRevLandscape, @NonNull AppCompatImageView ivRevPortrait,
            @NonNull AppCompatImageView ivSensorLandscape,
            @NonNull AppCompatImageView ivSensorPortrait, @NonNull AppCompatImageView ivUnspecified,
            @NonNull LinearLayout llForceSensor, @NonNull LinearLayout llLandscape,
            @NonNull LinearLayout llLieLeft, @NonNull LinearLayout llLieRight,
            @NonNull LinearLayout llPortrait, @NonNull LinearLayout llRevLandscape,
            @NonNull LinearLayout llRevPortrait, @NonNull LinearLayout llSensorLandscape,
            @NonNull LinearLayout llSensorPortrait, @NonNull LinearLayout llUnSpecified,
            @NonNull ToolbarMainBinding toolbar) {
        // Each argument is stored unchanged; the constructor does no lookups or checks of its own,
        // so any validation belongs in bind.
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.cvForceSensor = cvForceSensor;
        this.cvLandscape = cvLandscape;
        this.cvLieLeft = cvLieLeft;
        this.cvLieRight = cvLieRight;
        this.cvPortrait = cvPortrait;
        this.cvRevLandscape = cvRevLandscape;
        this.cvRevPortrait = cvRevPortrait;
        this.cvSensorLandscape = cvSensorLandscape;
        this.cvSensorPortrait = cvSensorPortrait;
        this.cvUnSpecified = cvUnSpecified;
        this.ivForceSensor = ivForceSensor;
        this.ivLandscape = ivLandscape;
        this.ivLieLeft = ivLieLeft;
        this.ivLieRight = ivLieRight;
        this.ivPortrait = ivPortrait;
        this.ivRevLandscape = ivRevLandscape;
        this.ivRevPortrait = ivRevPortrait;
        this.ivSensorLandscape = ivSensorLandscape;
        this.ivSensorPortrait = ivSensorPortrait;
        this.ivUnspecified = ivUnspecified;
        this.llForceSensor = llForceSensor;
        this.llLandscape = llLandscape;
        this.llLieLeft = llLieLeft;
        this.llLieRight = llLieRight;
        this.llPortrait = llPortrait;
        this.llRevLandscape = llRevLandscape;
        this.llRevPortrait = llRevPortrait;
        this.llSensorLandscape = llSensorLandscape;
        this.llSensorPortrait = llSensorPortrait;
        this.llUnSpecified = llUnSpecified;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same LinearLayout that bind received; on the inflate paths that is the layout's
     * own inflated root, never the parent.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityDeviceRotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityDeviceRotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_device_rotation, parent, false);
        // When attachToParent is false the caller gets a detached tree and must add getRoot()
        // somewhere itself.
        if (attachToParent) {
            // The view is added after inflation, so it keeps the layout params built from parent
            // during inflate. It is also added before bind runs, so if bind throws, the view is
            // already inside parent.
            parent.addView(root);
        }
        // bind always gets the layout root here, whether or not it was attached.
        return bind(root);
    }

    /**
     * Finds every required view under rootView and fails on the first one absent. Only the first
     * missing ID is reported.
     */
    @NonNull
    public static ActivityDeviceRotationBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        // Labeled block: each failed lookup breaks out and skips the return. The success path
        // leaves through the return inside the block, so the code after it runs only when some ID
        // was not found.
        missingId: {
            // The ads block is an include, found as a plain View and typed by AdsBinding.bind.
            id = R.id.rlAds;
            // findChildViewById returns null instead of throwing when no view under rootView has
            // the ID, and every null check below depends on that.
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // AdsBinding.bind runs at once, before any card is looked up. If it throws, that
            // exception leaves bind instead of a missing-ID message from here.
            AdsBinding adLayout = AdsBinding.bind(rlAds);

            // Lookups run in the order cards, icons, rows, toolbar, and only the first gap is
            // reported. For example, if cvLandscape and ivPortrait are both missing, the break at
            // cvLandscape ends the search and ivPortrait is never checked.
            id = R.id.cvForceSensor;
            // The generic result is cast to CardView on assignment. A view of another class under
            // this ID therefore throws ClassCastException here instead of taking the missing-ID
            // path.
            CardView cvForceSensor = ViewBindings.findChildViewById(rootView, id);
            if (cvForceSensor == null) {
                break missingId;
            }

            id = R.id.cvLandscape;
            CardView cvLandscape = ViewBindings.findChildViewById(rootView, id);
            if (cvLandscape == null) {
                break missingId;
            }

            id = R.id.cvLieLeft;
            CardView cvLieLeft = ViewBindings.findChildViewById(rootView, id);
            if (cvLieLeft == null) {
                break missingId;
            }

            id = R.id.cvLieRight;
            CardView cvLieRight = ViewBindings.findChildViewById(rootView, id);
            if (cvLieRight == null) {
                break missingId;
            }

            id = R.id.cvPortrait;
            CardView cvPortrait = ViewBindings.findChildViewById(rootView, id);
            if (cvPortrait == null) {
                break missingId;
            }

            id = R.id.cvRevLandscape;
            CardView cvRevLandscape = ViewBindings.findChildViewById(rootView, id);
            if (cvRevLandscape == null) {
                break missingId;
            }

            id = R.id.cvRevPortrait;
            CardView cvRevPortrait = ViewBindings.findChildViewById(rootView, id);
            if (cvRevPortrait == null) {
                break missingId;
            }

            id = R.id.cvSensorLandscape;
            CardView cvSensorLandscape = ViewBindings.findChildViewById(rootView, id);
            if (cvSensorLandscape == null) {
                break missingId;
            }

            id = R.id.cvSensorPortrait;
            CardView cvSensorPortrait = ViewBindings.findChildViewById(rootView, id);
            if (cvSensorPortrait == null) {
                break missingId;
            }

            id = R.id.cvUnSpecified;
            CardView cvUnSpecified = ViewBindings.findChildViewById(rootView, id);
            if (cvUnSpecified == null) {
                break missingId;
            }

            id = R.id.ivForceSensor;
            // Icons are cast to AppCompatImageView, so a plain ImageView under one of these IDs
            // would fail the cast rather than the null check.
            AppCompatImageView ivForceSensor = ViewBindings.findChildViewById(rootView, id);
            if (ivForceSensor == null) {
                break missingId;
            }

            id = R.id.ivLandscape;
            AppCompatImageView ivLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivLandscape == null) {
                break missingId;
            }

            id = R.id.ivLieLeft;
            AppCompatImageView ivLieLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLieLeft == null) {
                break missingId;
            }

            id = R.id.ivLieRight;
            AppCompatImageView ivLieRight = ViewBindings.findChildViewById(rootView, id);
            if (ivLieRight == null) {
                break missingId;
            }

            id = R.id.ivPortrait;
            AppCompatImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivPortrait == null) {
                break missingId;
            }

            id = R.id.ivRevLandscape;
            AppCompatImageView ivRevLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivRevLandscape == null) {
                break missingId;
            }

            id = R.id.ivRevPortrait;
            AppCompatImageView ivRevPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivRevPortrait == null) {
                break missingId;
            }

            id = R.id.ivSensorLandscape;
            AppCompatImageView ivSensorLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivSensorLandscape == null) {
                break missingId;
            }

            id = R.id.ivSensorPortrait;
            AppCompatImageView ivSensorPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivSensorPortrait == null) {
                break missingId;
            }

            id = R.id.ivUnspecified;
            AppCompatImageView ivUnspecified = ViewBindings.findChildViewById(rootView, id);
            if (ivUnspecified == null) {
                break missingId;
            }

            id = R.id.llForceSensor;
            // Rows are looked up by their own IDs from rootView, not through their cards, so bind
            // does not check that a row sits inside its card.
            LinearLayout llForceSensor = ViewBindings.findChildViewById(rootView, id);
            if (llForceSensor == null) {
                break missingId;
            }

            id = R.id.llLandscape;
            LinearLayout llLandscape = ViewBindings.findChildViewById(rootView, id);
            if (llLandscape == null) {
                break missingId;
            }

            id = R.id.llLieLeft;
            LinearLayout llLieLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLieLeft == null) {
                break missingId;
            }

            id = R.id.llLieRight;
            LinearLayout llLieRight = ViewBindings.findChildViewById(rootView, id);
            if (llLieRight == null) {
                break missingId;
            }

            id = R.id.llPortrait;
            LinearLayout llPortrait = ViewBindings.findChildViewById(rootView, id);
            if (llPortrait == null) {
                break missingId;
            }

            id = R.id.llRevLandscape;
            LinearLayout llRevLandscape = ViewBindings.findChildViewById(rootView, id);
            if (llRevLandscape == null) {
                break missingId;
            }

            id = R.id.llRevPortrait;
            LinearLayout llRevPortrait = ViewBindings.findChildViewById(rootView, id);
            if (llRevPortrait == null) {
                break missingId;
            }

            id = R.id.llSensorLandscape;
            LinearLayout llSensorLandscape = ViewBindings.findChildViewById(rootView, id);
            if (llSensorLandscape == null) {
                break missingId;
            }

            id = R.id.llSensorPortrait;
            LinearLayout llSensorPortrait = ViewBindings.findChildViewById(rootView, id);
            if (llSensorPortrait == null) {
                break missingId;
            }

            id = R.id.llUnSpecified;
            LinearLayout llUnSpecified = ViewBindings.findChildViewById(rootView, id);
            if (llUnSpecified == null) {
                break missingId;
            }

            // The toolbar ID comes from com.module.R, not this app's R. The include is found
            // as a plain View and typed by ToolbarMainBinding.bind, which checks its own
            // children and may throw.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            // Any exception from ToolbarMainBinding.bind escapes bind as is, not as the missing-ID
            // NullPointerException below.
            ToolbarMainBinding toolbar = ToolbarMainBinding.bind(tbMain);

            // The root is cast only here, after all lookups, so a root that is not a LinearLayout
            // but has every child present throws ClassCastException rather than the missing-ID
            // error.
            return new ActivityDeviceRotationBinding((LinearLayout) rootView, adLayout,
                    cvForceSensor, cvLandscape, cvLieLeft, cvLieRight, cvPortrait, cvRevLandscape,
                    cvRevPortrait, cvSensorLandscape, cvSensorPortrait, cvUnSpecified,
                    ivForceSensor, ivLandscape, ivLieLeft, ivLieRight, ivPortrait, ivRevLandscape,
                    ivRevPortrait, ivSensorLandscape, ivSensorPortrait, ivUnspecified,
                    llForceSensor, llLandscape, llLieLeft, llLieRight, llPortrait, llRevLandscape,
                    llRevPortrait, llSensorLandscape, llSensorPortrait, llUnSpecified, toolbar);
        }
        // This line is reached only through a break, with id holding the ID whose lookup failed.
        // getResourceName turns that number into a full name of the form package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name, for example with id/cvLandscape when that card
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
