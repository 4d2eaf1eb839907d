/*
 * Binds the activity_notification_theme layout, rooted in a RelativeLayout, to typed fields for
 * four theme cards, sample foreground and background previews, three SwitchMenuView toggles, reset
 * actions, an ads block and the included toolbar. inflate creates the views and passes the root to
 * bind. bind resolves each required child in a fixed order, builds nested holders for the ads
 * include and the toolbar include, and either returns a holder or throws naming the first missing
 * ID. Fields are final and set once, so a holder never has a null view.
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
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;
import com.privitra.customscreenrotation.views.SwitchMenuView;

public final class NotificationThemeBinding {
    /**
     * Returned by getRoot; this is the same object as rootLayout, since both come from casting the
     * view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under the auto_rotate_warning ID; like the other two SwitchMenuView fields, its
     * snake_case layout ID differs from its camelCase field name.
     */
    @NonNull
    public final SwitchMenuView autoRotateWarning;

    /**
     * A GridLayout from androidx.gridlayout, found under check_holder; code that casts it must use
     * that class, not android.widget.GridLayout.
     */
    @NonNull
    public final GridLayout checkHolder;

    /**
     * Not looked up by ID: bind assigns the root itself here, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The four theme cards are separate fields, not a list, so any code that treats them together
     * has to name all four.
     */
    @NonNull
    public final CardView cvNotificationTheme1;

    @NonNull
    public final CardView cvNotificationTheme2;

    @NonNull
    public final CardView cvNotificationTheme3;

    @NonNull
    public final CardView cvNotificationTheme4;

    /**
     * The sample previews come in pairs: a plain view and a Selected view for both background and
     * foreground, each paired with a matching LinearLayout below.
     */
    @NonNull
    public final AppCompatImageView ivSampleBackground;

    @NonNull
    public final AppCompatImageView ivSampleBackgroundSelected;

    @NonNull
    public final AppCompatImageView ivSampleForeground;

    @NonNull
    public final AppCompatImageView ivSampleForegroundSelected;

    @NonNull
    public final LinearLayout llBackground;

    @NonNull
    public final LinearLayout llBackgroundSelected;

    @NonNull
    public final LinearLayout llForeground;

    @NonNull
    public final LinearLayout llForegroundSelected;

    @NonNull
    public final LinearLayout llNotificationTop;

    @NonNull
    public final LinearLayout llServiceColors;

    @NonNull
    public final SwitchMenuView notificationPrivacy;

    /**
     * Holds the ads include found under the rlAds ID; the field name differs from that ID, and
     * AdsBinding.bind resolves the include's own children.
     */
    @NonNull
    public final AdsBinding adsBinding;

    @NonNull
    public final LinearLayout systemNotification;

    @NonNull
    public final AppCompatTextView systemNotificationDescription;

    @NonNull
    public final AppCompatTextView systemNotificationTitle;

    /**
     * A nested holder for the toolbar include, whose root ID comes from com.module.R.
     */
    @NonNull
    public final ToolbarMainBinding toolbarMain;

    @NonNull
    public final AppCompatTextView tvResetLayout;

    @NonNull
    public final AppCompatTextView tvResetTheme;

    @NonNull
    public final SwitchMenuView useBlankIconForNotification;

    /**
     * Only bind calls this, after every value has been checked for null. Arguments are matched by
     * position, and many neighbours share a type, such as four CardView, four AppCompatImageView
     * and six LinearLayout parameters in a row, so a reordering would swap views with no compile
     * error.
     */
    private NotificationThemeBinding(@NonNull RelativeLayout rootView,
            @NonNull SwitchMenuView autoRotateWarning, @NonNull GridLayout checkHolder,
            @NonNull RelativeLayout rootLayout, @NonNull CardView cvNotificationTheme1,
            @NonNull CardView cvNotificationTheme2, @NonNull CardView cvNotificationTheme3,
            @NonNull CardView cvNotificationTheme4,
            @NonNull AppCompatImageView ivSampleBackground,
            @NonNull AppCompatImageView ivSampleBackgroundSelected,
            @NonNull AppCompatImageView ivSampleForeground,
            @NonNull AppCompatImageView ivSampleForegroundSelected,
            @NonNull LinearLayout llBackground, @NonNull LinearLayout llBackgroundSelected,
            @NonNull LinearLayout llForeground, @NonNull LinearLayout llForegroundSelected,
            @NonNull LinearLayout llNotificationTop, @NonNull LinearLayout llServiceColors,
            @NonNull SwitchMenuView notificationPrivacy, @NonNull AdsBinding adsBinding,
            @NonNull LinearLayout systemNotification,
            @NonNull AppCompatTextView systemNotificationDescription,
            @NonNull AppCompatTextView systemNotificationTitle,
            @NonNull ToolbarMainBinding toolbarMain, @NonNull AppCompatTextView tvResetLayout,
            @NonNull AppCompatTextView tvResetTheme,
            @NonNull SwitchMenuView useBlankIconForNotification) {
        this.rootView = rootView;
        this.autoRotateWarning = autoRotateWarning;
        this.checkHolder = checkHolder;
        this.rootLayout = rootLayout;
        this.cvNotificationTheme1 = cvNotificationTheme1;
        this.cvNotificationTheme2 = cvNotificationTheme2;
        this.cvNotificationTheme3 = cvNotificationTheme3;
        this.cvNotificationTheme4 = cvNotificationTheme4;
        this.ivSampleBackground = ivSampleBackground;
        this.ivSampleBackgroundSelected = ivSampleBackgroundSelected;
        this.ivSampleForeground = ivSampleForeground;
        this.ivSampleForegroundSelected = ivSampleForegroundSelected;
        this.llBackground = llBackground;
        this.llBackgroundSelected = llBackgroundSelected;
        this.llForeground = llForeground;
        this.llForegroundSelected = llForegroundSelected;
        this.llNotificationTop = llNotificationTop;
        this.llServiceColors = llServiceColors;
        this.notificationPrivacy = notificationPrivacy;
        this.adsBinding = adsBinding;
        this.systemNotification = systemNotification;
        this.systemNotificationDescription = systemNotificationDescription;
        this.systemNotificationTitle = systemNotificationTitle;
        this.toolbarMain = toolbarMain;
        this.tvResetLayout = tvResetLayout;
        this.tvResetTheme = tvResetTheme;
        this.useBlankIconForNotification = useBlankIconForNotification;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, nothing is attached and no parent layout parameters apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so it still supplies layout parameters
        // while attaching stays separate. With attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_notification_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationThemeBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out to the throw below, and success returns
        // from inside. findChildViewById searches only below rootView and returns null when no
        // child has the ID, so the first missing child ends the search.
        missingId: {
            id = R.id.auto_rotate_warning;
            SwitchMenuView autoRotateWarning = ViewBindings.findChildViewById(rootView, id);
            if (autoRotateWarning == null) {
                break missingId;
            }

            id = R.id.check_holder;
            GridLayout checkHolder = ViewBindings.findChildViewById(rootView, id);
            if (checkHolder == null) {
                break missingId;
            }

            // The root cast sits after the first two lookups. If bind gets a root of another type
            // that also lacks auto_rotate_warning, the caller sees the missing-ID exception rather
            // than a ClassCastException; if both IDs are present, this cast throws
            // ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // For example, with cvNotificationTheme3 absent, the two theme cards before it
            // resolve, the break leaves id set to cvNotificationTheme3, and nothing after it is
            // searched.
            id = R.id.cvNotificationTheme1;
            CardView cvNotificationTheme1 = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationTheme1 == null) {
                break missingId;
            }

            id = R.id.cvNotificationTheme2;
            CardView cvNotificationTheme2 = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationTheme2 == null) {
                break missingId;
            }

            id = R.id.cvNotificationTheme3;
            CardView cvNotificationTheme3 = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationTheme3 == null) {
                break missingId;
            }

            id = R.id.cvNotificationTheme4;
            CardView cvNotificationTheme4 = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationTheme4 == null) {
                break missingId;
            }

            id = R.id.ivSampleBackground;
            AppCompatImageView ivSampleBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivSampleBackground == null) {
                break missingId;
            }

            id = R.id.ivSampleBackgroundSelected;
            AppCompatImageView ivSampleBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSampleBackgroundSelected == null) {
                break missingId;
            }

            id = R.id.ivSampleForeground;
            AppCompatImageView ivSampleForeground = ViewBindings.findChildViewById(rootView, id);
            if (ivSampleForeground == null) {
                break missingId;
            }

            id = R.id.ivSampleForegroundSelected;
            AppCompatImageView ivSampleForegroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSampleForegroundSelected == null) {
                break missingId;
            }

            id = R.id.llBackground;
            LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
            if (llBackground == null) {
                break missingId;
            }

            id = R.id.llBackgroundSelected;
            LinearLayout llBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (llBackgroundSelected == null) {
                break missingId;
            }

            id = R.id.llForeground;
            LinearLayout llForeground = ViewBindings.findChildViewById(rootView, id);
            if (llForeground == null) {
                break missingId;
            }

            id = R.id.llForegroundSelected;
            LinearLayout llForegroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (llForegroundSelected == null) {
                break missingId;
            }

            id = R.id.llNotificationTop;
            LinearLayout llNotificationTop = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationTop == null) {
                break missingId;
            }

            id = R.id.llServiceColors;
            LinearLayout llServiceColors = ViewBindings.findChildViewById(rootView, id);
            if (llServiceColors == null) {
                break missingId;
            }

            id = R.id.notification_privacy;
            SwitchMenuView notificationPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (notificationPrivacy == null) {
                break missingId;
            }

            // The ads include is matched by its root ID, then handed to AdsBinding.bind; the rlAds
            // view itself is not kept as a field of this holder.
            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            AdsBinding adsBinding = AdsBinding.bind(rlAds);

            id = R.id.system_notification;
            LinearLayout systemNotification = ViewBindings.findChildViewById(rootView, id);
            if (systemNotification == null) {
                break missingId;
            }

            id = R.id.system_notification_description;
            AppCompatTextView systemNotificationDescription = ViewBindings.findChildViewById(rootView, id);
            if (systemNotificationDescription == null) {
                break missingId;
            }

            id = R.id.system_notification_title;
            AppCompatTextView systemNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (systemNotificationTitle == null) {
                break missingId;
            }

            // The toolbar include is found by an ID from com.module.R, not this app's R, and then
            // passed to ToolbarMainBinding.bind.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            ToolbarMainBinding toolbarMain = ToolbarMainBinding.bind(tbMain);

            id = R.id.tvResetLayout;
            AppCompatTextView tvResetLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvResetLayout == null) {
                break missingId;
            }

            id = R.id.tvResetTheme;
            AppCompatTextView tvResetTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvResetTheme == null) {
                break missingId;
            }

            // This is the last required lookup; only once it succeeds can the constructor run.
            id = R.id.use_blank_icon_for_notification;
            SwitchMenuView useBlankIconForNotification = ViewBindings.findChildViewById(rootView, id);
            if (useBlankIconForNotification == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object already held in rootLayout.
            return new NotificationThemeBinding((RelativeLayout) rootView, autoRotateWarning,
                    checkHolder, rootLayout, cvNotificationTheme1, cvNotificationTheme2,
                    cvNotificationTheme3, cvNotificationTheme4, ivSampleBackground,
                    ivSampleBackgroundSelected, ivSampleForeground, ivSampleForegroundSelected,
                    llBackground, llBackgroundSelected, llForeground, llForegroundSelected,
                    llNotificationTop, llServiceColors, notificationPrivacy, adsBinding,
                    systemNotification, systemNotificationDescription, systemNotificationTitle,
                    toolbarMain, tvResetLayout, tvResetTheme, useBlankIconForNotification);
        }
        // id still holds the last ID assigned before the break, the missing one; getResourceName
        // gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
