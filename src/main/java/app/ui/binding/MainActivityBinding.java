/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields for its cards,
 * drawer menu entries, service switch and included toolbar. inflate creates the view tree and
 * always ends in bind. bind looks up the required children in a fixed order, delegates the
 * included toolbar to ToolbarMainBinding, and either returns a holder or throws on the first
 * missing ID. Every field is final and set once in the private constructor, so a holder exists
 * only after every lookup in bind has succeeded.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;
import com.google.android.material.navigation.NavigationView;

public final class MainActivityBinding {
    /**
     * Returned by getRoot; this is the same object as drawerLayout, because both come from casting
     * the view passed to bind.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final CardView cvAppRotation;

    @NonNull
    public final CardView cvAppSettings;

    @NonNull
    public final CardView cvDeviceRotation;

    @NonNull
    public final CardView cvNotificationTheme;

    /**
     * Not found by ID: bind fills this with the root itself, so it always equals getRoot().
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final AppCompatImageView ivSettingsEnd;

    @NonNull
    public final AppCompatImageView ivSettingsStart;

    @NonNull
    public final LinearLayout llHomeTop;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final RelativeLayout rlAdsRec;

    @NonNull
    public final SwitchCompat swStartMainService;

    /**
     * A nested holder for the included toolbar, built from the include's root view rather than
     * from a single widget.
     */
    @NonNull
    public final ToolbarMainBinding toolbarMain;

    @NonNull
    public final AppCompatTextView tvBuyAdFreeNav;

    @NonNull
    public final AppCompatTextView tvCheckUpdateNav;

    @NonNull
    public final AppCompatTextView tvLicenceCreditsNav;

    @NonNull
    public final AppCompatTextView tvPrivacyPolicyNav;

    @NonNull
    public final AppCompatTextView tvRateUsNav;

    @NonNull
    public final AppCompatTextView tvShareAppNav;

    @NonNull
    public final AppCompatTextView tvUserConsentNav;

    /**
     * Only bind calls this, after every value has been checked for null. Arguments are matched by
     * position, and many share a type, such as the seven AppCompatTextView parameters at the end,
     * so a reordering here or at the call would swap views with no compile error.
     */
    private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull CardView cvAppRotation,
            @NonNull CardView cvAppSettings, @NonNull CardView cvDeviceRotation,
            @NonNull CardView cvNotificationTheme, @NonNull DrawerLayout drawerLayout,
            @NonNull AppCompatImageView ivSettingsEnd, @NonNull AppCompatImageView ivSettingsStart,
            @NonNull LinearLayout llHomeTop, @NonNull NavigationView navView,
            @NonNull RelativeLayout rlAdsRec, @NonNull SwitchCompat swStartMainService,
            @NonNull ToolbarMainBinding toolbarMain, @NonNull AppCompatTextView tvBuyAdFreeNav,
            @NonNull AppCompatTextView tvCheckUpdateNav,
            @NonNull AppCompatTextView tvLicenceCreditsNav,
            @NonNull AppCompatTextView tvPrivacyPolicyNav, @NonNull AppCompatTextView tvRateUsNav,
            @NonNull AppCompatTextView tvShareAppNav,
            @NonNull AppCompatTextView tvUserConsentNav) {
        this.rootView = rootView;
        this.cvAppRotation = cvAppRotation;
        this.cvAppSettings = cvAppSettings;
        this.cvDeviceRotation = cvDeviceRotation;
        this.cvNotificationTheme = cvNotificationTheme;
        this.drawerLayout = drawerLayout;
        this.ivSettingsEnd = ivSettingsEnd;
        this.ivSettingsStart = ivSettingsStart;
        this.llHomeTop = llHomeTop;
        this.navView = navView;
        this.rlAdsRec = rlAdsRec;
        this.swStartMainService = swStartMainService;
        this.toolbarMain = toolbarMain;
        this.tvBuyAdFreeNav = tvBuyAdFreeNav;
        this.tvCheckUpdateNav = tvCheckUpdateNav;
        this.tvLicenceCreditsNav = tvLicenceCreditsNav;
        this.tvPrivacyPolicyNav = tvPrivacyPolicyNav;
        this.tvRateUsNav = tvRateUsNav;
        this.tvShareAppNav = tvShareAppNav;
        this.tvUserConsentNav = tvUserConsentNav;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, nothing is attached and no parent layout parameters apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so it still shapes the root's layout
        // parameters while attaching is done separately. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first missing view. For example, if cvAppSettings and tvRateUsNav
        // are both absent, only cvAppSettings is reported, and the views after it are never
        // searched.
        missingId: {
            id = R.id.cvAppRotation;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no child has the ID.
            CardView cvAppRotation = ViewBindings.findChildViewById(rootView, id);
            if (cvAppRotation == null) {
                break missingId;
            }

            id = R.id.cvAppSettings;
            CardView cvAppSettings = ViewBindings.findChildViewById(rootView, id);
            if (cvAppSettings == null) {
                break missingId;
            }

            id = R.id.cvDeviceRotation;
            CardView cvDeviceRotation = ViewBindings.findChildViewById(rootView, id);
            if (cvDeviceRotation == null) {
                break missingId;
            }

            id = R.id.cvNotificationTheme;
            CardView cvNotificationTheme = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationTheme == null) {
                break missingId;
            }

            // The drawer is the root, so no lookup is needed. If bind is given a root of another
            // type, this cast throws ClassCastException instead of the missing-ID exception, but
            // only after the four card lookups above have passed.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.ivSettingsEnd;
            AppCompatImageView ivSettingsEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsEnd == null) {
                break missingId;
            }

            id = R.id.ivSettingsStart;
            AppCompatImageView ivSettingsStart = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsStart == null) {
                break missingId;
            }

            id = R.id.llHomeTop;
            LinearLayout llHomeTop = ViewBindings.findChildViewById(rootView, id);
            if (llHomeTop == null) {
                break missingId;
            }

            // The layout's ID for the drawer menu is nav_view, which bind stores in the navView
            // field.
            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.rlAdsRec;
            RelativeLayout rlAdsRec = ViewBindings.findChildViewById(rootView, id);
            if (rlAdsRec == null) {
                break missingId;
            }

            id = R.id.swStartMainService;
            SwitchCompat swStartMainService = ViewBindings.findChildViewById(rootView, id);
            if (swStartMainService == null) {
                break missingId;
            }

            // This ID comes from com.module.R, not this app's R. The lookup matches the include's
            // root, and ToolbarMainBinding.bind then reads the toolbar's children, so that class
            // decides which toolbar views it needs.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            ToolbarMainBinding toolbarMain = ToolbarMainBinding.bind(tbMain);


            id = R.id.tvBuyAdFreeNav;
            AppCompatTextView tvBuyAdFreeNav = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyAdFreeNav == null) {
                break missingId;
            }

            id = R.id.tvCheckUpdateNav;
            AppCompatTextView tvCheckUpdateNav = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckUpdateNav == null) {
                break missingId;
            }

            id = R.id.tvLicenceCreditsNav;
            AppCompatTextView tvLicenceCreditsNav = ViewBindings.findChildViewById(rootView, id);
            if (tvLicenceCreditsNav == null) {
                break missingId;
            }

            id = R.id.tvPrivacyPolicyNav;
            AppCompatTextView tvPrivacyPolicyNav = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicyNav == null) {
                break missingId;
            }

            id = R.id.tvRateUsNav;
            AppCompatTextView tvRateUsNav = ViewBindings.findChildViewById(rootView, id);
            if (tvRateUsNav == null) {
                break missingId;
            }

            id = R.id.tvShareAppNav;
            AppCompatTextView tvShareAppNav = ViewBindings.findChildViewById(rootView, id);
            if (tvShareAppNav == null) {
                break missingId;
            }

            id = R.id.tvUserConsentNav;
            AppCompatTextView tvUserConsentNav = ViewBindings.findChildViewById(rootView, id);
            if (tvUserConsentNav == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object already held in drawerLayout.
            return new MainActivityBinding((DrawerLayout) rootView, cvAppRotation, cvAppSettings,
                    cvDeviceRotation, cvNotificationTheme, drawerLayout, ivSettingsEnd,
                    ivSettingsStart, llHomeTop, navView, rlAdsRec, swStartMainService, toolbarMain,
                    tvBuyAdFreeNav, tvCheckUpdateNav, tvLicenceCreditsNav, tvPrivacyPolicyNav,
                    tvRateUsNav, tvShareAppNav, tvUserConsentNav);
        }
        // id still holds the last ID assigned before the break, which is the missing one;
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
