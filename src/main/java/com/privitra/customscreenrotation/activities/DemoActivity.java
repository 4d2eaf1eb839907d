/*
 * Shows a promotional screen built from ad data cached as JSON, which is parsed with Gson and used
 * to fill the logo, description and button from its change status. The navigate button opens the
 * status's store URL through an ACTION_VIEW intent. Skip starts MainActivity with a comeFromDemo
 * extra and closes this screen, and back closes the whole affinity instead of returning.
 */
package com.privitra.customscreenrotation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.binding.DemoBinding;
import com.bumptech.glide.Glide;

import com.privitra.customscreenrotation.R;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;

import listener.OnCompleteListener;

import utils.AdCache;

public class DemoActivity extends BaseBillingActivity {

    private DemoBinding binding;
    AdDataResponse adData;

    /**
     * A null or empty URL does nothing, and any failure to start the view intent is swallowed, so
     * the screen simply stays open.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }




    private void init() {
        binding = DemoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        String json = AdCache.getAdData(this);
        // Kept in a field because onViewClicked reads the store URL from it later.
        adData = new Gson().fromJson(json, AdDataResponse.class);
        ChangeStatus status = adData.getChangeStatus();
        try {
            Glide.with(this).load(status.getAppLogo()).into(binding.ivAppLogo);
        }catch (Exception e){
            e.printStackTrace();
        }
        binding.tvDescription.setText(status.getDescription());
        // button text may hold a prefix and the button label separated by "##"
        if(status.getButtonText().split("##").length ==2){
            String[] split = status.getButtonText().split("##");
            binding.tvButtonPrefix.setText(split[0]);
            binding.tvNavigate.setText(split[1]);
        }else {
            binding.tvNavigate.setText(status.getButtonText());
        }
        // Both buttons share one handler that picks the action by view id.
        binding.tvNavigate.setOnClickListener(this::onViewClicked);
        binding.tvSkip.setOnClickListener(this::onViewClicked);

    }
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvNavigate) {
            openUrl(adData.getChangeStatus().getPlayStoreUrl());
        }else if (id==R.id.tvSkip){
            goToMain();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // leaves the app rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected OnCompleteListener getCompletionCallback() {
        return null;
    }
}
