/*
 * Shows a searchable list of launchable apps and lets the user pick a screen orientation for each
 * one from a bottom sheet. On create, the toolbar switch is bound to
 * OrientationController.enabled, and the app list is queried from PackageManager on an IO
 * coroutine and handed to bindAppList on the main thread, which builds AppListAdapter. Text typed
 * in the search field passes through filterAppList and updateSearchResults into
 * AppListAdapter.filter. Tapping a row opens showAppOrientationDialog, which writes the choice to
 * OrientationStore, rebinds that row and resets the overlay if the rotation service is running.
 * Each AppInfo caches its icon, which the adapter loads off the main thread the first time the row
 * is bound.
 */
package com.privitra.customscreenrotation.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.device.SettingsHelper
import utils.AdsHelper
import dialogs.OverlayPermissionHelper
import listener.OnCompleteListener
import app.ui.binding.ParticularAppRotationBinding
import app.ui.binding.ItemEachAppBinding
import rotation.OrientationIcons
import rotation.OrientationStore
import rotation.RotationServiceState
import rotation.OrientationController
import com.bumptech.glide.Glide
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.services.OverlayServiceController
import com.common.module.storage.AppPref
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import android.content.pm.ResolveInfo
import com.privitra.customscreenrotation.activities.ParticularAppRotationActivity.AppInfo
import com.privitra.customscreenrotation.activities.ParticularAppRotationActivity.AppViewHolder

/**
 * The completionCallback override hands this activity to the base class as its OnCompleteListener,
 * so onComplete reloads the ads when the base class reports completion.
 */
class ParticularAppRotationActivity : BaseBillingActivity(), OnCompleteListener {

    companion object {
        /**
         * Uses an explicit intent with no extras, so all state the screen shows comes from
         * OrientationController and OrientationStore.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ParticularAppRotationActivity::class.java))
        }
    }

    private lateinit var binding: ParticularAppRotationBinding

    /**
     * Stays null until bindAppList runs, so updateSearchResults does nothing while the list is
     * still loading; bindAppList then reapplies the text typed so far.
     */
    private var adapter: AppListAdapter? = null

    /**
     * Its enabled flag is read by setupToolbar and onResume and written by onServiceToggled.
     */
    private val rotationSettings: OrientationController by lazy {
        OrientationController()
    }

    /**
     * Cancelled in onDestroy, so an app query still running when the activity goes away does not
     * go on to bind views that no longer exist.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override val completionCallback: OnCompleteListener
        get() = this

    /**
     * Left null; onCreate inflates the layout itself through ParticularAppRotationBinding.
     */
    override val layoutResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before init, because every setup step reads views through it.
        binding = ParticularAppRotationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Checked on every resume, so coming back from the system settings without granting
        // overlay permission brings the prompt back.
        if (!SettingsHelper.canDrawOverlays(this)) {
            OverlayPermissionHelper.show(this)
        }
    }

    override fun onBackPressed() {
        AdsHelper.showInterstitial(this)
        super.onBackPressed()
    }

    override fun onComplete() {
        setupAds()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on resume, so a change to the enabled flag made while this screen was in the
        // background still shows here.
        binding.packageCheckDisabled.visibility =
            if (rotationSettings.enabled) View.GONE else View.VISIBLE
    }

    private fun init() {
        setupToolbar()
        setupAds()


        with(binding) {

            rvAppList.setEmptyView(emptyView.root)
            rvAppList.setEmptyData(
                getString(R.string.no_apps_found),
                R.drawable.ic_empty_list,
                false
            )
            // Kept hidden while loading so the empty message does not appear behind the progress
            // view; bindAppList shows it only if the query found no apps.
            emptyView.root.isVisible = false


            setupSearchView()


            // Query the app list in the background, then bind it on the main thread
            scope.launch {
                // PackageManager queries and label loading can be slow, so this runs on the IO
                // dispatcher and only binding moves to Main.
                val apps = queryLaunchableApps()
                withContext(Dispatchers.Main) { bindAppList(apps) }
            }
        }
    }


    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Hides the keyboard, records the first time the switch is turned on, then updates the
     * controller, the disabled banner and the overlay.
     */
    private fun onServiceToggled(buttonView: CompoundButton, isChecked: Boolean) {
        hideKeyboard()

        // MAIN_SERVICE is set to true only when switching on while it is still false; switching
        // off leaves it true.
        if (isChecked && !AppPref.getInstance(this@ParticularAppRotationActivity)
                .getValue("MAIN_SERVICE", false)
        ) {
            AppPref.getInstance(this@ParticularAppRotationActivity)
                .setValue("MAIN_SERVICE", true)

        }
        rotationSettings.enabled = isChecked
        binding.packageCheckDisabled.isVisible = !isChecked
        // Runs for both on and off, so the overlay picks up the new enabled state either way.
        OverlayServiceController.resetOverlay()
    }

    private fun setupSearchView() {
        binding.searchWindow.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filters on every keystroke; AppListAdapter.filter returns early when the
                // lowercased text has not changed, so replacing "a" with "A" causes no refresh.
                filterAppList(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.searchWindow.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
    }

    /**
     * Returning true consumes every IME action, so pressing search or done only hides the
     * keyboard.
     */
    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        hideKeyboard()
        return true
    }

    /**
     * position is the row index in the adapter's filtered list at bind time and is used only to
     * rebind that row. Each findViewById is forced with !!, so the item_app_orientation layout
     * must contain every one of these ids or opening the sheet throws.
     */
    private fun showAppOrientationDialog(packageName: String, position: Int) {
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(R.layout.item_app_orientation)
        val llUnSpecified = dialog.findViewById<LinearLayout>(R.id.llUnSpecified)!!
        val ivUnspecified = dialog.findViewById<ImageView>(R.id.ivUnspecified)!!

        val llPortrait = dialog.findViewById<LinearLayout>(R.id.llPortrait)!!
        val ivPortrait = dialog.findViewById<ImageView>(R.id.ivPortrait)!!

        val llLandscape = dialog.findViewById<LinearLayout>(R.id.llLandscape)!!
        val ivLandscape = dialog.findViewById<ImageView>(R.id.ivLandscape)!!

        val llRevPortrait = dialog.findViewById<LinearLayout>(R.id.llRevPortrait)!!
        val ivRevPortrait = dialog.findViewById<ImageView>(R.id.ivRevPortrait)!!

        val llRevLandscape = dialog.findViewById<LinearLayout>(R.id.llRevLandscape)!!
        val ivRevLandscape = dialog.findViewById<ImageView>(R.id.ivRevLandscape)!!

        val llForceSensor = dialog.findViewById<LinearLayout>(R.id.llForceSensor)!!
        val ivForceSensor = dialog.findViewById<ImageView>(R.id.ivForceSensor)!!

        val llSensorPortrait = dialog.findViewById<LinearLayout>(R.id.llSensorPortrait)!!
        val ivSensorPortrait = dialog.findViewById<ImageView>(R.id.ivSensorPortrait)!!

        val llSensorLandscape = dialog.findViewById<LinearLayout>(R.id.llSensorLandscape)!!
        val ivSensorLandscape = dialog.findViewById<ImageView>(R.id.ivSensorLandscape)!!

        val llLieRight = dialog.findViewById<LinearLayout>(R.id.llLieRight)!!
        val ivLieRight = dialog.findViewById<ImageView>(R.id.ivLieRight)!!

        val llLieLeft = dialog.findViewById<LinearLayout>(R.id.llLieLeft)!!
        val ivLieLeft = dialog.findViewById<ImageView>(R.id.ivLieLeft)!!

        val llClear = dialog.findViewById<LinearLayout>(R.id.llClear)!!
        val ivClear = dialog.findViewById<ImageView>(R.id.ivClear)!!

        // The order here does not matter; the list is used only to reset all eleven options to the
        // unselected style.
        val orientationViews = listOf(
            llUnSpecified to ivUnspecified,
            llPortrait to ivPortrait,
            llLandscape to ivLandscape,
            llRevPortrait to ivRevPortrait,
            llRevLandscape to ivRevLandscape,
            llForceSensor to ivForceSensor,
            llSensorPortrait to ivSensorPortrait,
            llSensorLandscape to ivSensorLandscape,
            llLieLeft to ivLieLeft,
            llLieRight to ivLieRight,
            llClear to ivClear,
        )

        orientationViews.forEach { (layout, icon) ->
            resetIconStyle(layout, icon)
        }

        // The value currently stored for this package decides which option starts highlighted.
        val selectedOrientation = OrientationStore.getOrientation(packageName)

        // The constants matched here must be the same ones the click handlers below pass to
        // applyOrientation, or a saved choice will not be highlighted when the sheet is reopened.
        when (selectedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> selectIconStyle(llUnSpecified, ivUnspecified)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> selectIconStyle(llLandscape, ivLandscape)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> selectIconStyle(llPortrait, ivPortrait)
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> selectIconStyle(llRevPortrait, ivRevPortrait)
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> selectIconStyle(llRevLandscape, ivRevLandscape)
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR -> selectIconStyle(llForceSensor, ivForceSensor)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> selectIconStyle(llSensorPortrait, ivSensorPortrait)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> selectIconStyle(llSensorLandscape, ivSensorLandscape)
            // 101 is the literal the lie-right handler stores, so it is matched as a literal here
            // rather than as a named constant.
            101 -> selectIconStyle(llLieRight, ivLieRight)
            // Same for 102 and the lie-left handler. A stored value with no branch here, such as
            // OrientationStore.NONE from Clear, leaves every option unhighlighted.
            102 -> selectIconStyle(llLieLeft, ivLieLeft)
        }

        // A null selection leaves every option unselected
        fun applyOrientation(orientation: Int, selectedLayout: LinearLayout?, selectedIcon: ImageView?) {
                // Saving comes before notifyItemChanged because bindItem reads OrientationStore
                // again; for example, picking Landscape saves SCREEN_ORIENTATION_LANDSCAPE and the
                // rebound row then shows the landscape icon.
                OrientationStore.setOrientation(packageName, orientation)
                adapter?.notifyItemChanged(position)
                // The overlay is reset only while the service runs; otherwise the stored value
                // waits until the service reads it.
                if (RotationServiceState.isServiceRunning()) {
                    OverlayServiceController.resetOverlay()
                }
                orientationViews.forEach { (layout, icon) -> resetIconStyle(layout, icon) }
                if (selectedLayout != null && selectedIcon != null) {
                    selectIconStyle(selectedLayout, selectedIcon)
                }
                // The restyling above is visible only briefly, since the sheet closes right after
                // the choice is made.
                dialog.dismiss()
            }

        llUnSpecified.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, llUnSpecified, ivUnspecified) }
        llPortrait.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, llPortrait, ivPortrait) }
        llLandscape.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, llLandscape, ivLandscape) }

        llRevPortrait.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, llRevPortrait, ivRevPortrait) }
        llRevLandscape.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, llRevLandscape, ivRevLandscape) }

        llForceSensor.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, llForceSensor, ivForceSensor) }
        llSensorPortrait.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, llSensorPortrait, ivSensorPortrait) }
        llSensorLandscape.setOnClickListener { applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, llSensorLandscape, ivSensorLandscape) }

        llLieRight.setOnClickListener { applyOrientation(101, llLieRight, ivLieRight) }
        llLieLeft.setOnClickListener { applyOrientation(102, llLieLeft, ivLieLeft) }

        // OrientationStore.NONE marks "no orientation set". bindItem checks for this exact value to
        // hide the row's orientation icon, so both places must change together.
        llClear.setOnClickListener { applyOrientation(OrientationStore.NONE, null, null)}
        dialog.show()
    }



    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with an explicit force request.
        imm.hideSoftInputFromWindow(
            binding.searchWindow.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Lists every activity that answers a launcher MAIN intent. An app with several launcher
     * activities appears once for each of them, with the same packageName.
     */
    private fun queryLaunchableApps(): List<AppInfo> {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // From Android M on, MATCH_ALL turns off the default filtering of the query, so more
        // matching activities are returned.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager.MATCH_ALL
        } else 0

        val pm = packageManager
        val resolveInfos = pm.queryIntentActivities(intent, flags)

        // This app's own package is dropped, and rows are sorted by label in plain String order,
        // which is case-sensitive, so "Zed" sorts before "apple".
        return resolveInfos.asSequence()
            .map { it.activityInfo!! }
            .filter { it.packageName != packageName }
            .map { AppInfo(it, it.loadLabel(pm).toString(), it.packageName) }
            .sortedBy { it.label }
            .toList()
    }

    class AppViewHolder(val binding: ItemEachAppBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * apps holds the full list, and filteredApps holds the subset shown for the current query.
     * Clicks report the bound position and the package name to itemClickListener.
     */
    class AppListAdapter(
        private val context: Context,
        initialList: List<AppInfo>,
        private val itemClickListener: (position: Int, packageName: String) -> Unit
    ) : RecyclerView.Adapter<AppViewHolder>() {

        /**
         * Icon loads run in this scope on the IO dispatcher.
         */
        private val scope = CoroutineScope(Dispatchers.IO)

        /**
         * Filled on first use by loadDefaultIcon and reused after that.
         */
        private var defaultIcon: Drawable? = null

        private val apps: List<AppInfo> = initialList

        private var filteredApps: List<AppInfo> = initialList

        /**
         * Starts empty, so the first filter("") call from bindAppList returns early and the full
         * list stays shown.
         */
        private var query = ""


        /**
         * Matches a substring of either the label or the package name, both lowercased with the
         * English locale; an empty needle matches every app. For example, "map" matches the label
         * "Maps" and also the package "com.example.mapviewer".
         */
        private fun matchesQuery(app: AppInfo, needle: String): Boolean {
            return app.label.lowercase(Locale.ENGLISH).contains(needle) ||
                    app.packageName.lowercase(Locale.ENGLISH).contains(needle)
        }


        override fun getItemCount(): Int = filteredApps.size

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            bindItem(holder, position, filteredApps[position])
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val binding = ItemEachAppBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return AppViewHolder(binding)
        }

        private fun loadDefaultIcon(): Drawable {
            // The launcher icon resource is used as the fallback, and the !! means it must
            // resolve.
            return defaultIcon ?: AppCompatResources.getDrawable(
                context,
                R.mipmap.ic_launcher_round //Just a placer holder image.
            )!!.also { defaultIcon = it }
        }

        private fun bindItem(holder: AppViewHolder, position: Int, currentApp: AppInfo) {

            // The position is stored in the tag so the async icon load below can tell whether this
            // holder was reused for another row in the meantime.
            holder.itemView.tag = position
            currentApp.icon?.let {
                holder.binding.ivAppIcon.setImageDrawable(it)
            } ?: run {
                scope.launch {
                    val icon = currentApp.activityInfo.loadIcon(context.packageManager) ?: loadDefaultIcon()
                    // The icon is cached on the AppInfo even if the holder moved on, so the next
                    // bind of this app sets it at once without loading again.
                    currentApp.icon = icon
                    withContext(Dispatchers.Main) {
                        // Skip if the holder was rebound to another item meanwhile
                        if (holder.itemView.tag == position) {
                            holder.binding.ivAppIcon.setImageDrawable(icon)
                        }
                    }
                }
            }

            holder.binding.tvAppName.text = currentApp.label

            // Read fresh on every bind, which is why notifyItemChanged is enough after the dialog
            // saves a new value.
            val orientation = OrientationStore.getOrientation(currentApp.packageName)

            if (orientation != OrientationStore.NONE) {
                holder.binding.ivOrientation.visibility = View.VISIBLE
                // The row icon is the OrientationIcons entry whose value equals the stored
                // orientation, loaded with Glide.
                OrientationIcons.all().firstOrNull { it.value == orientation }?.let { icon ->
                    Glide.with(context).load(icon.iconRes).into(holder.binding.ivOrientation)
                }
            } else {
                holder.binding.ivOrientation.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { onItemClicked(position, currentApp, it) }
        }

        private fun onItemClicked(position: Int, currentApp: AppInfo, view: View) {
            itemClickListener.invoke(position, currentApp.packageName)
        }

        /**
         * Rebuilds from the full apps list each time, not from the previous result, so deleting
         * characters widens the list again. notifyDataSetChanged is used because any number of
         * rows can change.
         */
        fun filter(word: String) {
            val needle = word.lowercase(Locale.ENGLISH)
            if (needle == query) return

            query = needle
            filteredApps = apps.filter { matchesQuery(it, needle) }

            notifyDataSetChanged()
        }
    }

    /**
     * equals and hashCode use activityInfo, label and packageName but not icon, so caching an icon
     * does not change an instance's equality or hash.
     */
    class AppInfo(
        val activityInfo: ActivityInfo,
        val label: String,
        val packageName: String,
    ) {
        /**
         * Null until the adapter loads it on first bind.
         */
        var icon: Drawable? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppInfo) return false

            if (activityInfo != other.activityInfo) return false
            if (label != other.label) return false
            if (packageName != other.packageName) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals compares, using multiplier 31, so equal
            // instances get equal hashes.
            var result = activityInfo.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + packageName.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppInfo(activityInfo=$activityInfo, label=$label, packageName=$packageName)"
        }


    }


    private fun updateSearchResults(query: String) {
        val currentAdapter = adapter ?: return
        currentAdapter.filter(query)
        // Toggles the inner llEmptyViewMain from the adapter's filtered count, for example showing
        // it when the query matches zero apps.
        binding.emptyView.llEmptyViewMain.isVisible = currentAdapter.itemCount == 0
        // Jumps back to the top because the old scroll offset has no meaning for a new result set.
        binding.rvAppList.scrollToPosition(0)
    }


    private fun filterAppList(query: String) {
        updateSearchResults(query)
    }

    private fun resetIconStyle(layout: LinearLayout, icon: ImageView) {
        icon.setColorFilter(ContextCompat.getColor(applicationContext, R.color.transparent))
        (ContextCompat.getDrawable(this, R.drawable.drawable_device_rotation_icon_bg)?.mutate() as GradientDrawable).apply {
            setColor(ContextCompat.getColor(this@ParticularAppRotationActivity, R.color.not_selected_icon_bg))
            icon.background = this
        }
        // Clears any selected background that selectIconStyle set on the row.
        layout.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun selectIconStyle(layout: LinearLayout, icon: ImageView) {
        // Apply selected color to the icon
        icon.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white))

        // Set the selected background with shape
        (ContextCompat.getDrawable(this, R.drawable.drawable_device_rotation_icon_bg)?.mutate() as GradientDrawable).apply {
            // A fresh mutated drawable is used here for the same reason as in resetIconStyle.
            setColor(ContextCompat.getColor(this@ParticularAppRotationActivity, R.color.selected_icon_bg))
            icon.background = this
        }

        // Set layout background with drawable
        layout.background = ContextCompat.getDrawable(this, R.drawable.drawable_device_rotation_selected_icon_bg)
    }



    /**
     * Runs from init and again from onComplete, loading the banner and preloading the interstitial
     * that onBackPressed shows.
     */
    private fun setupAds() {
        AdsHelper.loadBanner(
            this, binding.adsBinding.adContainer
        )
        AdsHelper.preloadInterstitial(this)
    }

    private fun setupToolbar() {
        binding.toolbarWithSwitch.ivBack.setOnClickListener { handleBackClick(it) }

        binding.toolbarWithSwitch.tvTitle.text = getString(R.string.app_rotation)

        val action = binding.toolbarWithSwitch.switchService
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not run onServiceToggled.
        action.isChecked = rotationSettings.enabled

        action.setOnCheckedChangeListener { buttonView, isChecked ->
            onServiceToggled(buttonView, isChecked)
        }
    }

    private fun bindAppList(apps: List<AppInfo>) {
        // The package names are stored in the same order as the sorted list passed in.
        OrientationStore.saveAppList(apps.map { it.packageName })

        adapter = AppListAdapter(
            this,
            apps,
            itemClickListener = { pos, packageName ->
                hideKeyboard()
                showAppOrientationDialog(packageName, pos)
            }
        )
        binding.rvAppList.adapter = adapter

        // Applies whatever was typed while the list was loading. With empty text, filter returns
        // early, but this call still updates the empty view and scroll position.
        updateSearchResults(binding.searchWindow.text.toString())

        binding.rlProgressDialog.isVisible = false
        // emptyView.root becomes visible only when the query found no apps at all.
        if (apps.isEmpty()) binding.emptyView.root.isVisible = true
    }


    /**
     * SharedInstanceProvider is an object, so calling it runs its invoke operator. The lazy value
     * is therefore the OrientationController returned by RotationSettingsFactory.get(), obtained
     * differently from rotationSettings.
     */
    private val sharedInstance by lazy {
        SharedInstanceProvider()
    }

    private fun populateApps(allAppList: List<AppInfo>) {
        // Passes the list straight to bindAppList.
        bindAppList(allAppList)
    }

    /**
     * Same icon flow as AppListAdapter.bindItem, except that the fallback is the defaultIcon
     * argument, which can be null and then leaves the image view empty.
     */
    private suspend fun bindAppIcon(
        current: AppInfo,
        holder: AppViewHolder,
        position: Int,
        context: Context,
        defaultIcon: Drawable?,
    ) {
        val icon =
            current.activityInfo.loadIcon(context.packageManager)
        current.icon = icon ?: defaultIcon
        withContext(Dispatchers.Main) {
            // The holder may have been recycled for another position while the icon was loading
            if (holder.itemView.tag == position) {
                holder.binding.ivAppIcon.setImageDrawable(current.icon)
            }
        }
    }

    private class AppLabelComparator : Comparator<AppInfo> {
        /**
         * Orders by label in natural String order; a null argument throws because of the !!.
         */
        override fun compare(e1: AppInfo?, e2: AppInfo?) = compareValues(e1!!.label, e2!!.label)
    }

    private object ActivityInfoExtractor : Function1<ResolveInfo, ActivityInfo?> {
        /**
         * Returns the ResolveInfo's activityInfo, which is null for results that describe a
         * service or provider rather than an activity.
         */
        override operator fun invoke(info: ResolveInfo) = info.activityInfo
    }

    private object SharedInstanceProvider : Function0<OrientationController> {
        /**
         * Delegates to RotationSettingsFactory.get() each time it is invoked.
         */
        override operator fun invoke() = OrientationController.RotationSettingsFactory.get()
    }

    /**
     * Builds an AppInfo the same way the mapping step in queryLaunchableApps does, loading the
     * label through the given PackageManager.
     */
    private class ActivityInfoToAppInfo(private val manager: PackageManager) : Function1<ActivityInfo, AppInfo> {
        override operator fun invoke(activityInfo: ActivityInfo): AppInfo {
            val name = activityInfo.loadLabel(this.manager).toString()
            val packageName: String = activityInfo.packageName
            return AppInfo(activityInfo, name, packageName)
        }
    }
}
