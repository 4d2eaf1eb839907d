package com.privitra.customscreenrotation.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.privitra.customscreenrotation.R;

import listener.OnCompleteListener;

public class LicenseDetailActivity extends BaseBillingActivity {
    AppCompatTextView titleView;
    WebView webView;
    AppCompatImageView endIcon;
    Toolbar toolbar;

    String assetFolder = "license";
    String separator = "/";

    private void init() {
        titleView = findViewById(R.id.tvToolbarTitle);
        toolbar = findViewById(R.id.tbMain);
        webView = findViewById(R.id.wvAll);
        endIcon = findViewById(R.id.ivEnd);
        endIcon.setVisibility(View.VISIBLE);
        setUpToolbar();
        endIcon.setVisibility(View.VISIBLE);


        // The cast requires the WebView's parent to give it margin layout params; setMargins takes
        // raw pixels, so the 20 side margins are not density-scaled.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        p.setMargins(20, 0, 20, 0);
        webView.setLayoutParams(p);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        endIcon.setOnClickListener(view -> onBackPressed());
        loadUrl();
    }

    private void loadUrl() {
        // Passing true also removes disk-cached files, so each visit loads the asset afresh.
        webView.clearCache(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // setInitialScale takes a percentage, so 2 asks for a very small starting zoom; overview
        // mode with a wide viewport fits the page to the screen width, and the built-in controls
        // let the user zoom in.
        webView.setInitialScale(2);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset" + separator + assetFolder + separator + "license.html");
    }

    private void setUpToolbar() {
        titleView.setText(getString(R.string.license_credits));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comman_activity_webview_all);
        init();
    }

    @Override
    protected OnCompleteListener getCompletionCallback() {
        return null;
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }
}
