/*
 * MainActivity is the app's home screen. It sends taps on its cards, toolbar icons and drawer
 * entries to feature screens, dialogs and purchase flows. Features that draw over other apps need
 * overlay permission first, and per-app rotation also needs usage access. When a permission is
 * missing, a dialog opens the matching system settings page with a request code, and
 * onActivityResult re-checks that permission for the code and resumes the action the user first
 * chose. The main service switch and the stored MAIN_SERVICE preference are kept in step by
 * updateMainServiceState and the switch listener, and onResume reconciles both with the current
 * overlay permission.
 */
package com.privitra.customscreenrotation.activities

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.datalayers.serverad.OnAdLoaded
import com.privitra.customscreenrotation.services.OverlayServiceController
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.common.module.utils.CommonUtils
import com.module.utils.Utils

import app.device.SettingsHelper
import app.ui.binding.MainActivityBinding

import java.util.concurrent.TimeUnit

import listener.OnCompleteListener

import receivers.ExitReceiver

import unnamed.NotificationWorkStart

import utils.AdsHelper
import utils.AppStatus
import utils.DialogHelper
import utils.IntentKeys
import utils.PermissionUtils

/**
 * Acts as its own completion callback, ad-load listener and click listener, so every registered
 * view routes through onClick.
 */
class MainActivity : BaseBillingActivity(), OnCompleteListener, OnAdLoaded, View.OnClickListener {
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private var backPressedOnce = false
    /**
     * Shared by the runtime notification request and the notification settings page, so both
     * result callbacks end up in requestNotificationPermissionIfNeeded.
     */
    private val permissionRequestCode = 1291
    private val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    private lateinit var binding: MainActivityBinding
    /**
     * True when the launching intent carries the comeFromDemo extra, whatever its value; it stops
     * adLoad from redirecting back to DemoActivity.
     */
    private var cameFromDemo = false
    /**
     * Kept so that each new service toast first cancels the one still showing.
     */
    private var toast: Toast? = null
    /**
     * Registered in onResume only while null and unregistered in onDestroy; it is never reset to
     * null, so each instance registers it once.
     */
    private var exitReceiver: ExitReceiver? = null

    /**
     * Returns this activity, so the base class's completion reaches onComplete below.
     */
    override val completionCallback: OnCompleteListener
        get() = this
    /**
     * Returns null; onCreate sets the content view itself from MainActivityBinding.
     */
    override val layoutResId: Int?
        get() = null

    /**
     * The loaded flag is ignored: whether or not the ad loaded, a stored isStatusChanged of true
     * sends the user to DemoActivity and closes this screen, unless the screen was opened from the
     * demo.
     */
    override fun adLoad(loaded: Boolean) {
        if (!cameFromDemo) {
            if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for every returning result, whatever its request code.
        shouldShowAd = false
        // Each overlay or usage-access code resumes its original action only if the permission is
        // now granted. Otherwise nothing happens and the user stays on this screen.
        when (requestCode) {
            permissionRequestCode -> {
                requestNotificationPermissionIfNeeded()
            }

            IntentKeys.REQUEST_OVERLAY_APP_ROTATION -> {
                if (SettingsHelper.canDrawOverlays(this)) {
                    onAppRotationClick()
                }
            }

            IntentKeys.REQUEST_OVERLAY_DEVICE_ROTATION -> {
                if (SettingsHelper.canDrawOverlays(this)) {
                    DeviceRotationActivity.start(this)
                }
            }

            IntentKeys.REQUEST_OVERLAY_APP_SETTINGS -> {
                if (SettingsHelper.canDrawOverlays(this)) {
                    onAppSettingsClick()
                }
            }

            IntentKeys.REQUEST_OVERLAY_MAIN_SERVICE -> {
                if (SettingsHelper.canDrawOverlays(this)) {
                    updateMainServiceState()
                }
            }

            // onAppRotationClick checks overlay permission again before it opens the screen.
            IntentKeys.REQUEST_USAGE_ACCESS -> {
                if (SettingsHelper.hasUsageAccess(this)) {
                    onAppRotationClick()
                }
            }
        }
    }

    // A second back press within two seconds closes the app
    override fun onBackPressed() {
        if (backPressedOnce) {
            finishAffinity()
            return
        }
        backPressedOnce = true
        showShortCenteredToast(getString(R.string.exit_msg), true)
        // Example: presses 1.5 seconds apart close the app; presses 2.5 seconds apart show the
        // toast a second time.
        Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
    }

    /**
     * A null view gives a null id, which matches no branch. Drawer entries close the drawer before
     * they act.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cvAppRotation -> onAppRotationClick()
            R.id.cvAppSettings -> onAppSettingsClick()
            R.id.cvDeviceRotation -> onDeviceRotationClick()
            R.id.cvNotificationTheme -> onNotificationThemeClick()
            R.id.ivAppCenter -> showRateAppDialog()
            R.id.ivEnd -> openDrawer()
            R.id.ivInApp -> showBuyAdFreeDialog()
            R.id.tvBuyAdFreeNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                showBuyAdFreeDialog()
            }

            R.id.tvCheckUpdateNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                DialogHelper.showCheckUpdateDialog(this)
            }

            R.id.tvLicenceCreditsNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                openLicenseDetails()
            }

            R.id.tvPrivacyPolicyNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                onPrivacyPolicyClick()
            }

            R.id.tvRateUsNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                Utils.showRateAppDialog(this) {
                    AppStatus.openRatingPage(
                        this
                    )
                }
            }

            R.id.tvUserConsentNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                onConsentClick()
            }

            R.id.tvShareAppNav -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                AppStatus.shareApp(this, getString(R.string.share_app_message))
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it repeats the banner and buy-entry
     * visibility rules from onResume and then checks for a pending purchase.
     */
    override fun onComplete() {
        if (!isFinishing) {
            if (AdsHelper.canShowAds()) {
                AdsHelper.loadBanner(this, binding.rlAdsRec)
            } else binding.rlAdsRec.visibility = View.GONE

            // After ads are removed, the buy entries (ivInApp too) and consent stay hidden.
            if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                binding.toolbarMain.ivInApp.visibility = View.GONE
                binding.tvBuyAdFreeNav.visibility = View.GONE
                binding.tvUserConsentNav.visibility = View.GONE
            }
            restorePendingPurchase()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws when the receiver is not registered; the exception is caught
        // and printed so destruction continues.
        try {
            if (exitReceiver != null) {
                unregisterReceiver(exitReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The toolbar home button calls the base back handling directly, skipping the double-press
     * exit check, and still returns the base result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the notification request code is handled here; other codes are left to the base
        // class.
        if (requestCode == permissionRequestCode) {
            requestNotificationPermissionIfNeeded()
        }
    }

    /**
     * These steps run before super.onResume.
     */
    override fun onResume() {
        if (exitReceiver == null) {
            registerExitReceiver()
        }
        // Changing isChecked from code fires the listener set in setupClickListeners, so a changed
        // value here also stores the preference and resets the overlay.
        binding.swStartMainService.isChecked =
            AppPref.getInstance(this).getValue("MAIN_SERVICE", true)
        if (AdsHelper.canShowAds()) {
            AdsHelper.loadBanner(this, binding.rlAdsRec)
        } else binding.rlAdsRec.visibility = View.GONE

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            binding.toolbarMain.ivInApp.visibility = View.GONE
            binding.tvBuyAdFreeNav.visibility = View.GONE
            binding.tvUserConsentNav.visibility = View.GONE
        }
        // Purchase and consent entries are also hidden for installs whose IS_FROM_PLAY_STORE flag
        // is false.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            binding.toolbarMain.ivInApp.visibility = View.GONE
            binding.tvBuyAdFreeNav.visibility = View.GONE
            binding.tvUserConsentNav.visibility = View.GONE
        }
        super.onResume()
        // Without overlay permission the overlay is removed and the switch unchecked; the listener
        // then stores MAIN_SERVICE as false.
        if (!SettingsHelper.canDrawOverlays(this)) {
            OverlayServiceController.removeOverlay()
            binding.swStartMainService.isChecked = false
        }
    }

    private fun init() {
        // Read before the setup calls below, so adLoad sees the right value.
        cameFromDemo = intent.hasExtra("comeFromDemo")
        setupToolbar()
        setupClickListeners()
        scheduleNotificationWork()
        showAdOnStart()
        // Shows ivInApp unconditionally; only onResume and onComplete hide it again.
        showNavigationButton()
        // Buy and consent entries are hidden when ads were removed or the install is not from the
        // Play Store; consent is hidden for non-EEA users too.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(this)
                .getValue(
                    "IS_FROM_PLAY_STORE",
                    false
                )
        ) {
            binding.tvUserConsentNav.visibility = View.GONE
            binding.tvBuyAdFreeNav.visibility = View.GONE
        }
        if (!AppPref.getInstance(this)
                .getValue("EEA_USER", false)
        ) binding.tvUserConsentNav.visibility = View.GONE
    }

    // Enqueues a one-time notification worker after a delay in minutes
    private fun scheduleNotificationWork() {
        // Each call enqueues a fresh one-time request rather than unique work, so every creation
        // of this activity adds another delayed worker.
        val intervalMinutes = AppStatus.getNotificationIntervalMinutes()
        val notificationWork =
            OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                .build()
        WorkManager.getInstance(applicationContext)
            .enqueue(notificationWork)
    }

    private fun setupToolbar() {
        binding.toolbarMain.ivEnd.visibility = View.VISIBLE
        binding.toolbarMain.ivAppCenter.visibility = View.VISIBLE
        // The null check guards both calls, which still use safe calls.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    private fun setupClickListeners() {
        // Unchecking stores the choice. Checking goes through updateMainServiceState, which
        // can flip the switch back off when overlay permission is missing. Either way the overlay is
        // then reset, which starts or stops the service to match MAIN_SERVICE.
        binding.swStartMainService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateMainServiceState()
            } else {
                AppPref.getInstance(this)
                    .setValue("MAIN_SERVICE", false)
            }
            // Runs after either branch, so the service follows the value just stored in
            // MAIN_SERVICE.
            OverlayServiceController.resetOverlay()
        }
        binding.toolbarMain.ivInApp.setOnClickListener(this)
        binding.toolbarMain.ivAppCenter.setOnClickListener(this)
        binding.toolbarMain.ivEnd.setOnClickListener(this)
        binding.cvAppRotation.setOnClickListener(this)
        binding.cvDeviceRotation.setOnClickListener(this)
        binding.cvNotificationTheme.setOnClickListener(this)
        binding.cvAppSettings.setOnClickListener(this)
        binding.tvBuyAdFreeNav.setOnClickListener(this)
        binding.tvCheckUpdateNav.setOnClickListener(this)
        binding.tvLicenceCreditsNav.setOnClickListener(this)
        binding.tvPrivacyPolicyNav.setOnClickListener(this)
        binding.tvRateUsNav.setOnClickListener(this)
        binding.tvUserConsentNav.setOnClickListener(this)
        binding.tvShareAppNav.setOnClickListener(this)
    }

    private fun showRateAppDialog() {
        Utils.showRateAppDialog(this) {
            AppStatus.openRatingPage(this)
        }
    }

    /**
     * Without a network only the no-internet dialog is shown; otherwise the buy dialog's confirm
     * action fetches the ad-free product details.
     */
    private fun showBuyAdFreeDialog() {
        if (AppStatus.isNetworkAvailable(this)) {
            Utils.showDialogBuyAdFree(this) { fetchAdFreeProductDetails() }
        } else DialogHelper.showNoInternetDialog(this)
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun showInterstitialAd() {
        fetchServerAds(this)
    }

    /**
     * The ad fetch is handed this activity, which implements OnAdLoaded.
     */
    private fun showAdOnStart() {
        showInterstitialAd()
    }

    private fun showNavigationButton() {
        binding.toolbarMain.ivInApp.visibility = View.VISIBLE
    }

    /**
     * A purchase stored as pending reopens its dialog each time onComplete runs.
     */
    private fun restorePendingPurchase() {
        if (AppPref.getInstance(this)
                .getValue("IS_PURCHASE_PENDING", false)
        ) DialogHelper.showPendingPurchaseDialog(this)
    }

    /**
     * From API 33 on, a granted permission opens NotificationThemeActivity and a missing one shows
     * the explanation dialog again with the same request code. Below 33 this does nothing.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionUtils.hasPermissions(
                    this,
                    notificationPermissions
                )
            ) NotificationThemeActivity.start(this)
            else showNotificationPermissionDialog(permissionRequestCode)
        }
    }

    private fun hasNotificationPermission(): Boolean {
        // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so it counts as granted.
        return Build.VERSION.SDK_INT < 33 || PermissionUtils.hasPermissions(
            this,
            notificationPermissions
        )
    }

    /**
     * Overlay permission is checked first, then usage access. Example: overlay granted but usage
     * access missing shows a dialog whose confirm opens the usage access settings with
     * REQUEST_USAGE_ACCESS, and onActivityResult calls this method again.
     */
    private fun onAppRotationClick() {
        if (SettingsHelper.canDrawOverlays(this)) {
            if (SettingsHelper.hasUsageAccess(this)) ParticularAppRotationActivity.start(
                this
            )
            else DialogHelper.showPermissionDialog(
                this,
                getString(R.string.particular_app_dscrp),
                getString(R.string.permission_required)
            ) {
                startActivityForResult(
                    Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    IntentKeys.REQUEST_USAGE_ACCESS
                )
            }
        } else {
            // Only from Android M on does a missing overlay permission show the dialog and turn
            // the main service switch off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showOverlayPermissionDialog(IntentKeys.REQUEST_OVERLAY_APP_ROTATION)
                binding.swStartMainService.isChecked = false
            }
        }
    }

    private fun onDeviceRotationClick() {
        if (SettingsHelper.canDrawOverlays(this)) DeviceRotationActivity.start(this)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showOverlayPermissionDialog(IntentKeys.REQUEST_OVERLAY_DEVICE_ROTATION)
            binding.swStartMainService.isChecked = false
        }
    }

    /**
     * The runtime request's answer arrives in onRequestPermissionsResult under
     * permissionRequestCode.
     */
    private fun onNotificationThemeClick() {
        if (hasNotificationPermission()) NotificationThemeActivity.start(this)
        else PermissionUtils.requestPermissions(
            this,
            notificationPermissions,
            permissionRequestCode
        )
    }

    private fun onAppSettingsClick() {
        if (SettingsHelper.canDrawOverlays(this)) {
            startActivity(Intent(this, AppSettingsActivity::class.java))
        } else {
            // Unlike the two click handlers above, no SDK check is made here; the dialog's own
            // action checks the SDK level.
            showOverlayPermissionDialog(IntentKeys.REQUEST_OVERLAY_APP_SETTINGS)
            binding.swStartMainService.isChecked = false
        }
    }

    private fun onConsentClick() {
        if (AppStatus.isNetworkAvailable(this)) {
            // With ads already removed, the consent entry is hidden instead of the form being
            // shown.
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) requestConsentForm()
            else binding.tvUserConsentNav.visibility = View.GONE
        } else DialogHelper.showNoInternetDialog(this)
    }

    private fun onPrivacyPolicyClick() {
        if (AppStatus.isNetworkAvailable(this)) openPrivacyPolicy()
        else DialogHelper.showNoInternetDialog(this)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        // The policy page address is passed to PrivacyPolicyActivity under the url extra.
        intent.putExtra("url", "http://policy.example:8081/consent/policy/ExampleApps")
        startActivity(intent)
    }

    private fun openLicenseDetails() {
        openScreen(Intent(this, LicenseDetailActivity::class.java))
    }

    /**
     * Called from the switch listener and after the overlay settings page returns. When granted,
     * it checks the switch and stores true; if the switch was off, checking it fires the listener
     * again.
     */
    private fun updateMainServiceState() {
        val hasOverlayPermission = SettingsHelper.canDrawOverlays(this)
        if (hasOverlayPermission) {
            binding.swStartMainService.isChecked = true
            AppPref.getInstance(this).setValue("MAIN_SERVICE", true)
            toast?.cancel()
            toast = Toast.makeText(this, R.string.service_toast_dscrp, Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        } else {
            // When denied, it asks for the permission with REQUEST_OVERLAY_MAIN_SERVICE, so a
            // later grant re-runs this method from onActivityResult.
            showOverlayPermissionDialog(IntentKeys.REQUEST_OVERLAY_MAIN_SERVICE)
            binding.swStartMainService.isChecked = false
            AppPref.getInstance(this).setValue("MAIN_SERVICE", false)
        }
    }

    private fun registerExitReceiver() {
        exitReceiver = ExitReceiver(this)
        val filter = IntentFilter()
        // The receiver listens only for CommonUtils.EXIT_BROADCAST.
        filter.addAction(CommonUtils.EXIT_BROADCAST)
        registerReceiver(exitReceiver, filter)
    }

    /**
     * The request code travels with the settings intent, so onActivityResult can tell which action
     * to resume.
     */
    private fun showOverlayPermissionDialog(requestCode: Int) {
        DialogHelper.showPermissionDialog(
            this,
            getString(R.string.dialog_message_overlay_permission),
            getString(R.string.permission_required)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(intent, requestCode)
                } catch (e: Exception) {
                    // Shown when no activity on the device handles the overlay settings intent.
                    showShortToast("No Activity Found", true)
                }
            } else showLongCenteredToast(getString(R.string.lower_os_msd), true)
        }
    }

    private fun showNotificationPermissionDialog(requestCode: Int) {
        DialogHelper.showPermissionDialog(
            this,
            getString(R.string.dialog_message_notification_permission),
            getString(R.string.permission_required)
        ) {
            // When shouldShowRationale returns false, the notification settings page is opened
            // with the request code; otherwise the runtime prompt is shown again. Both answers
            // come back under the same code.
            if (!PermissionUtils.shouldShowRationale(
                    this,
                    notificationPermissions
                )
            ) SettingsHelper.openNotificationSettings(
                this,
                requestCode
            )
            else PermissionUtils.requestPermissions(
                this,
                notificationPermissions,
                requestCode
            )
        }
    }
}
