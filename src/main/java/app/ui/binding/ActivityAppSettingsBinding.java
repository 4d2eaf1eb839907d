/*
 * Gives the settings screen typed access to the views of R.layout.activity_app_settings. Both
 * inflate overloads end in bind, which looks up each required ID in a fixed order, hands the two
 * included layouts to AdsBinding.bind and ToolbarMainBinding.bind, and only then calls the private
 * constructor. A missing view stops the lookup at once and becomes a NullPointerException naming
 * that ID. Each field is final and set once, so a binding always points at the views of the one
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.activity_app_settings. Two fields are nested
 * bindings for included layouts: the toolbar and the ads block. The cards and rlOrientation take
 * the taps; the switches inside them only show the stored state.
 */
public final class ActivityAppSettingsBinding {
    /**
     * Kept private and exposed through getRoot(). It is the same View passed to bind, cast to
     * LinearLayout, so the layout's root element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvFloatingButton;

    @NonNull
    public final CardView cvStartServiceOnBoot;

    @NonNull
    public final CardView cvVibrate;

    @NonNull
    public final AppCompatImageView ivChargingOrientation;

    @NonNull
    public final AppCompatImageView ivHeadsetOrientation;

    /**
     * Wraps the included view with ID rlAds; the nested binding's root and its rlAds field are
     * that same view.
     */
    @NonNull
    public final AdsBinding layoutAds;

    @NonNull
    public final LinearLayout llChargeHeadsetOptions;

    @NonNull
    public final RelativeLayout rlChargingOrientation;

    @NonNull
    public final RelativeLayout rlHeadsetOrientation;

    @NonNull
    public final RelativeLayout rlOrientation;

    @NonNull
    public final SwitchCompat swChargeHeadset;

    @NonNull
    public final SwitchCompat swFloatingButton;

    @NonNull
    public final SwitchCompat swStartServiceOnBoot;

    @NonNull
    public final SwitchCompat swVibrate;

    /**
     * Wraps the included Toolbar; the nested getRoot() is the tbMain view found in bind.
     */
    @NonNull
    public final ToolbarMainBinding toolbar;

    private ActivityAppSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvFloatingButton, @NonNull CardView cvStartServiceOnBoot,
            @NonNull CardView cvVibrate, @NonNull AppCompatImageView ivChargingOrientation,
            @NonNull AppCompatImageView ivHeadsetOrientation, @NonNull AdsBinding layoutAds,
            @NonNull LinearLayout llChargeHeadsetOptions,
            @NonNull RelativeLayout rlChargingOrientation,
            @NonNull RelativeLayout rlHeadsetOrientation, @NonNull RelativeLayout rlOrientation,
            @NonNull SwitchCompat swChargeHeadset, @NonNull SwitchCompat swFloatingButton,
            @NonNull SwitchCompat swStartServiceOnBoot, @NonNull SwitchCompat swVibrate,
            @NonNull ToolbarMainBinding toolbar) {
        this.rootView = rootView;
        this.cvFloatingButton = cvFloatingButton;
        this.cvStartServiceOnBoot = cvStartServiceOnBoot;
        this.cvVibrate = cvVibrate;
        this.ivChargingOrientation = ivChargingOrientation;
        this.ivHeadsetOrientation = ivHeadsetOrientation;
        this.layoutAds = layoutAds;
        this.llChargeHeadsetOptions = llChargeHeadsetOptions;
        this.rlChargingOrientation = rlChargingOrientation;
        this.rlHeadsetOrientation = rlHeadsetOrientation;
        this.rlOrientation = rlOrientation;
        this.swChargeHeadset = swChargeHeadset;
        this.swFloatingButton = swFloatingButton;
        this.swStartServiceOnBoot = swStartServiceOnBoot;
        this.swVibrate = swVibrate;
        this.toolbar = toolbar;
    }

    /**
     * Returns the LinearLayout cast in bind, which is the view a caller attaches.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from one and stays unattached; the
     * caller must add getRoot() to a window or view itself.
     */
    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
        // Attaching needs a parent: attachToParent true with a null parent throws
        // NullPointerException here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the inflated root, so the result is the same whether or not it was
        // attached.
        return bind(root);
    }

    /**
     * Finds every required view under rootView and fails on the first one absent. Only the first
     * missing ID is reported.
     */
    @NonNull
    public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; after a break it still names the view that was not found,
        // which the throw below reports.
        int id;
        // The labeled block has one normal exit, the return; each break skips it and falls through
        // to the throw.
        missingId: {
            id = R.id.cvFloatingButton;
            // findChildViewById searches under rootView and returns null when the ID is absent.
            // The result type is inferred from the variable, so a view of the wrong class fails
            // with ClassCastException instead of breaking here.
            CardView cvFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (cvFloatingButton == null) {
                break missingId;
            }

            id = R.id.cvStartServiceOnBoot;
            CardView cvStartServiceOnBoot = ViewBindings.findChildViewById(rootView, id);
            if (cvStartServiceOnBoot == null) {
                break missingId;
            }

            id = R.id.cvVibrate;
            CardView cvVibrate = ViewBindings.findChildViewById(rootView, id);
            if (cvVibrate == null) {
                break missingId;
            }

            id = R.id.ivChargingOrientation;
            AppCompatImageView ivChargingOrientation = ViewBindings.findChildViewById(rootView, id);
            if (ivChargingOrientation == null) {
                break missingId;
            }

            id = R.id.ivHeadsetOrientation;
            AppCompatImageView ivHeadsetOrientation = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadsetOrientation == null) {
                break missingId;
            }

            // The ads block is an include, found as a plain View and typed by AdsBinding.bind.
            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // AdsBinding.bind does its own lookup of adContainer and may throw with that ID, so a
            // failure in the ads block names an ID from layout_ads, not from this layout.
            AdsBinding layoutAds = AdsBinding.bind(rlAds);

            id = R.id.llChargeHeadsetOptions;
            LinearLayout llChargeHeadsetOptions = ViewBindings.findChildViewById(rootView, id);
            if (llChargeHeadsetOptions == null) {
                break missingId;
            }

            id = R.id.rlChargingOrientation;
            RelativeLayout rlChargingOrientation = ViewBindings.findChildViewById(rootView, id);
            if (rlChargingOrientation == null) {
                break missingId;
            }

            id = R.id.rlHeadsetOrientation;
            RelativeLayout rlHeadsetOrientation = ViewBindings.findChildViewById(rootView, id);
            if (rlHeadsetOrientation == null) {
                break missingId;
            }

            id = R.id.rlOrientation;
            RelativeLayout rlOrientation = ViewBindings.findChildViewById(rootView, id);
            if (rlOrientation == null) {
                break missingId;
            }

            id = R.id.swChargeHeadset;
            SwitchCompat swChargeHeadset = ViewBindings.findChildViewById(rootView, id);
            if (swChargeHeadset == null) {
                break missingId;
            }

            id = R.id.swFloatingButton;
            SwitchCompat swFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (swFloatingButton == null) {
                break missingId;
            }

            id = R.id.swStartServiceOnBoot;
            SwitchCompat swStartServiceOnBoot = ViewBindings.findChildViewById(rootView, id);
            if (swStartServiceOnBoot == null) {
                break missingId;
            }

            id = R.id.swVibrate;
            SwitchCompat swVibrate = ViewBindings.findChildViewById(rootView, id);
            if (swVibrate == null) {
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
            ToolbarMainBinding toolbar = ToolbarMainBinding.bind(tbMain);

            // The root is cast only after all fifteen lookups pass, so a missing view is reported
            // before a wrong root type would show as ClassCastException.
            return new ActivityAppSettingsBinding((LinearLayout) rootView, cvFloatingButton,
                    cvStartServiceOnBoot, cvVibrate, ivChargingOrientation, ivHeadsetOrientation,
                    layoutAds, llChargeHeadsetOptions, rlChargingOrientation, rlHeadsetOrientation,
                    rlOrientation, swChargeHeadset, swFloatingButton, swStartServiceOnBoot,
                    swVibrate, toolbar);
        }
        // getResourceName gives the full package:id/entry form; for example, a missing cvVibrate
        // gives a message ending in id/cvVibrate. An ID unknown to these resources would raise
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
