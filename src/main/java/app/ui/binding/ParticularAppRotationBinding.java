/*
 * Binds the activity_particular_app_rotation layout, rooted in a RelativeLayout, to typed fields
 * for an app list, a search box with its icon, a progress overlay, a searching animation, an
 * empty-state include, an ads include and a toolbar include. inflate creates the views and passes
 * the root to bind, which resolves each required child in order, wraps the three includes in their
 * own holders, and either returns this holder or throws naming the first missing ID. Unlike the
 * other screens, the root is not also stored as a public field, so only getRoot() exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privitra.customscreenrotation.R;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

public final class ParticularAppRotationBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvWhiteBg;

    @NonNull
    public final AppCompatImageView ivSearchIcon;

    /**
     * A holder from com.common.module built over the empty-state include; callers reach its inner
     * views through it rather than through this class.
     */
    @NonNull
    public final LayoutRecyclerEmptyviewBinding emptyView;

    /**
     * A LottieAnimationView, so it is driven through that library's animation API rather than as a
     * plain image.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationSearching;

    @NonNull
    public final AppCompatTextView packageCheckDisabled;

    /**
     * Built by AdsBinding.bind from the view found under the rlAds ID, the same ID the
     * notification theme screen uses for its ads include.
     */
    @NonNull
    public final AdsBinding adsBinding;

    @NonNull
    public final RelativeLayout rlProgressDialog;

    @NonNull
    public final RelativeLayout rlSearch;

    /**
     * A CustomRecyclerView from com.common.module rather than a plain RecyclerView, so code that
     * casts or configures it must use that type.
     */
    @NonNull
    public final CustomRecyclerView rvAppList;

    @NonNull
    public final AppCompatEditText searchWindow;

    /**
     * Built from the include found under R.id.tbWithSwitch, an ID from this app's R, unlike the
     * tbMain toolbar ID the other screens take from com.module.R.
     */
    @NonNull
    public final ToolbarWithSwitchBinding toolbarWithSwitch;

    @NonNull
    public final AppCompatTextView tvProgressMessage;

    /**
     * Only bind calls this, after every value has been checked for null. Arguments are matched by
     * position, so swapping two same-typed ones, such as rlProgressDialog and rlSearch, would
     * compile and silently swap the views.
     */
    private ParticularAppRotationBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvWhiteBg, @NonNull AppCompatImageView ivSearchIcon,
            @NonNull LayoutRecyclerEmptyviewBinding emptyView,
            @NonNull LottieAnimationView lottieAnimationSearching,
            @NonNull AppCompatTextView packageCheckDisabled, @NonNull AdsBinding adsBinding,
            @NonNull RelativeLayout rlProgressDialog, @NonNull RelativeLayout rlSearch,
            @NonNull CustomRecyclerView rvAppList, @NonNull AppCompatEditText searchWindow,
            @NonNull ToolbarWithSwitchBinding toolbarWithSwitch,
            @NonNull AppCompatTextView tvProgressMessage) {
        this.rootView = rootView;
        this.cvWhiteBg = cvWhiteBg;
        this.ivSearchIcon = ivSearchIcon;
        this.emptyView = emptyView;
        this.lottieAnimationSearching = lottieAnimationSearching;
        this.packageCheckDisabled = packageCheckDisabled;
        this.adsBinding = adsBinding;
        this.rlProgressDialog = rlProgressDialog;
        this.rlSearch = rlSearch;
        this.rvAppList = rvAppList;
        this.searchWindow = searchWindow;
        this.toolbarWithSwitch = toolbarWithSwitch;
        this.tvProgressMessage = tvProgressMessage;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParticularAppRotationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, nothing is attached and no parent layout parameters apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParticularAppRotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so it still shapes the root's layout
        // parameters. With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_particular_app_rotation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParticularAppRotationBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out to the throw below, and success returns
        // from inside. The search stops at the first miss; if ivSearchIcon is absent, the
        // empty-view include and everything after it are never searched.
        missingId: {
            id = R.id.cvWhiteBg;
            CardView cvWhiteBg = ViewBindings.findChildViewById(rootView, id);
            if (cvWhiteBg == null) {
                break missingId;
            }

            id = R.id.ivSearchIcon;
            AppCompatImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            // The empty view's ID comes from com.module.R, not this app's R; the include is then
            // bound by LayoutRecyclerEmptyviewBinding from com.common.module. The include's root ID
            // must match for this lookup to succeed.
            id = com.module.R.id.llEmptyViewMain;
            View llEmptyViewMain = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyViewMain == null) {
                break missingId;
            }
            LayoutRecyclerEmptyviewBinding emptyView = LayoutRecyclerEmptyviewBinding.bind(llEmptyViewMain);

            id = R.id.lottieAnimationSearching;
            LottieAnimationView lottieAnimationSearching = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationSearching == null) {
                break missingId;
            }

            id = R.id.package_check_disabled;
            AppCompatTextView packageCheckDisabled = ViewBindings.findChildViewById(rootView, id);
            if (packageCheckDisabled == null) {
                break missingId;
            }

            id = R.id.rlAds;
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            AdsBinding adsBinding = AdsBinding.bind(rlAds);

            id = R.id.rlProgressDialog;
            RelativeLayout rlProgressDialog = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressDialog == null) {
                break missingId;
            }

            id = R.id.rlSearch;
            RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rvAppList;
            CustomRecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
            if (rvAppList == null) {
                break missingId;
            }

            id = R.id.search_window;
            AppCompatEditText searchWindow = ViewBindings.findChildViewById(rootView, id);
            if (searchWindow == null) {
                break missingId;
            }

            id = R.id.tbWithSwitch;
            View tbWithSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tbWithSwitch == null) {
                break missingId;
            }
            // If this include is missing, the break above leaves id set to tbWithSwitch, and the
            // failure is reported before tvProgressMessage is checked.
            ToolbarWithSwitchBinding toolbarWithSwitch = ToolbarWithSwitchBinding.bind(tbWithSwitch);

            id = R.id.tvProgressMessage;
            AppCompatTextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressMessage == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a root of the wrong type with all
            // children present throws ClassCastException at this point.
            return new ParticularAppRotationBinding((RelativeLayout) rootView, cvWhiteBg,
                    ivSearchIcon, emptyView, lottieAnimationSearching, packageCheckDisabled,
                    adsBinding, rlProgressDialog, rlSearch, rvAppList, searchWindow,
                    toolbarWithSwitch, tvProgressMessage);
        }
        // id still holds the last ID assigned before the break, the missing one; getResourceName
        // turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
