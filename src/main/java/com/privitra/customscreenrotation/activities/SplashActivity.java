/*
 * Runs the launch screen. init runs from onCreate, or from onComplete when onCreate returns early;
 * it loads an interstitial ad and starts a countdown. Whichever finishes first (the timer, a
 * loaded ad, or a 3-second wait after a failed load) leads to a permission check and then to
 * navigateNext, which opens DemoActivity or MainActivity, may show the ad and finishes. The
 * navigated and permissionRequested flags stop these competing callbacks from navigating or
 * requesting twice, and exitAllowed decides whether stopping or backing out kills the process.
 */
package com.privitra.customscreenrotation.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.SplashBinding;

import com.privitra.customscreenrotation.R;
import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import listener.OnCompleteListener;

import utils.AdsHelper;
import utils.AppStatus;
import utils.IntentKeys;
import utils.PermissionUtils;

public class SplashActivity extends BaseBillingActivity implements OnCompleteListener {

    private SplashBinding binding;
    /**
     * Set by the first navigateNext call, so later timer or ad callbacks do nothing.
     */
    boolean navigated = false;
    /**
     * While false, back and onStop (unless opened from the demo screen) kill the process; it
     * becomes true once navigation happens or app settings are opened.
     */
    boolean exitAllowed = false;
    InterstitialAd interstitialAd;
    CountDownTimer countDownTimer;
    /**
     * Stays true after the first request, so later timer or ad callbacks cannot start a second
     * request; retries go through onActivityResult or the rationale dialog.
     */
    boolean permissionRequested = false;
    int delayMillis;
    boolean fromDemo = false;
        private void exitApp() {
        // Moves the task to the background, finishes, and then ends this process.
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }



    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field lets several callbacks call cancelTimer without effect after the
            // first.
            countDownTimer = null;
        }
    }

    private void requestPermissionsOrProceed() {
        if (permissionRequested) return;
        // With no required permissions, or all of them already granted, navigation happens at
        // once.
        if (requiredPermissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                navigateNext();
            } else {
                permissionRequested = true;
                PermissionUtils.clearDenialState();
                PermissionUtils.requestPermissions(this, requiredPermissions, requestCode);
            }
        } else {
            navigateNext();
        }
    }

    private void readIntentExtras() {
        fromDemo = getIntent().getBooleanExtra(IntentKeys.EXTRA_COME_FROM_DEMO, false);
    }



    private void loadInterstitialAd() {
        if (!AdsHelper.canShowAds()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                super.onAdLoaded(interstitial);
                interstitialAd = interstitial;
                // A loaded ad ends the wait early: the timer is cancelled and the flow continues
                // immediately.
                cancelTimer();
                requestPermissionsOrProceed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                // A failed load also cancels the timer but waits 3000 ms before continuing, so the
                // splash stays up at least that long after the failure.
                cancelTimer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        requestPermissionsOrProceed();
                    }
                },3000);
            }
        });
    }



    /**
     * When shouldShowRationale is false, app settings are opened and their result returns to
     * onActivityResult under requestCode; exitAllowed is set so leaving for settings does not kill
     * the process in onStop. Otherwise the permission request is repeated.
     */
    private void openAppSettings(int requestCode, View view) {
        if (!PermissionUtils.shouldShowRationale(SplashActivity.this, requiredPermissions)) {
            AppStatus.openAppSettings(this, requestCode);
            exitAllowed = true;
        } else {
            PermissionUtils.requestPermissions(SplashActivity.this, requiredPermissions, requestCode);
        }
    }

    private void onNegativeClicked(View view) {
        proceedAfterPermission();
    }


    private void init() {
        readIntentExtras();
        showVersion();
        loadInterstitialAd();
        computeDelay();
        // Only onFinish matters; it fires after delayMillis, and the one-second ticks do nothing.
        countDownTimer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                requestPermissionsOrProceed();
            }
        }.start();
    }

    private void navigateNext() {
        if (navigated) return;
        navigated = true;

        // Offline with a stored status change goes to DemoActivity; every other case goes through
        // openScreen to MainActivity.
        if (!AppStatus.isNetworkAvailable(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            Intent i = new Intent(this, DemoActivity.class);
            startActivity(i);
            finish();
        } else {
            openScreen(new Intent(this, MainActivity.class));
        }
        // The ad is shown only for Play Store installs and only if it had loaded before
        // navigation, after the next screen has been started.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            if (interstitialAd != null) interstitialAd.show(this);
        }
        exitAllowed = true;
        finish();
    }

    private void computeDelay() {
        // Example: an ad-removal purchase gives 3000 ms; no purchase, online and a Play Store
        // install gives 15000 ms; being offline or not from the Play Store forces 3000 ms either
        // way.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }

        if (!AppStatus.isNetworkAvailable(this)) {
            delayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            delayMillis = 3000;
        }
    }

    private void proceedAfterPermission() {
        navigateNext();
    }

    private void showVersion() {
        // Version text is the version string resource followed by the literal "1.0.5".
        binding.tvAppVersion.setText(getString(R.string.version).concat("1.0.5"));
    }
    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionUtils.showRationaleDialog(SplashActivity.this, title, message, (view) -> openAppSettings(requestCode, view), (view) -> onNegativeClicked(view));
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shouldShowAd = false;
        // Back from app settings: proceed if the permissions are now granted, otherwise show the
        // rationale dialog again.
        if (requestCode == this.requestCode) {
            if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                proceedAfterPermission();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Until navigation or a trip to settings, back kills the process instead of only closing
        // the screen.
        if (!exitAllowed) {
            exitApp();
        }
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        shouldShowAd = false;
        // Billing is connected only when an ad-removal purchase is recorded or pending.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)||AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            connectBilling();
        }
        boolean installedFromPlayStore = AppStatus.isInstalledFromPlayStore(this);
        // Stored before init so that computeDelay and navigateNext can read the install source.
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", installedFromPlayStore);
        if (!AppStatus.isNetworkAvailable(this))
            init();
        else {
            // Online, with ads not allowed and no ad-removal purchase, init is skipped here and
            // runs only through onComplete.
            if (!AdsHelper.canShowAds()&&!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) return;
            init();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            List<String> permissionsGranted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted.add(permissions[i]);
                }
            }

            // Proceeds only when every result is granted and at least one came back; an empty
            // result array does nothing, and any denial shows the rationale dialog.
            if (permissionsGranted.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    proceedAfterPermission();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the splash before navigation kills the process, unless it was opened from the
        // demo screen.
        if (!fromDemo && !exitAllowed) {
            exitApp();
        }
        super.onStop();
    }

    @Override
    protected OnCompleteListener getCompletionCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

}
