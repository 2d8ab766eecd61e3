package com.eldavan.adfowue.tzdn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.appsflyer.AppsFlyerLib;
import com.eldavan.adfowue.tzdn.utils.AppUtils;
import com.facebook.FacebookSdk;
import com.kochava.tracker.Tracker;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

// The launcher: reads the install referrer, fetches the config, starts the SDKs it names, then the web screen or the game.
public class SplashActivity extends AppCompatActivity implements InstallReferrerEndListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        AppUtils.putSP(SplashActivity.this, IConstant.SP_KEY_REFERRER,
                                client.getInstallReferrer().getInstallReferrer());
                    }
                    client.endConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onInstallReferrerEnd();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public void onInstallReferrerEnd() {
        String userAgent = WebSettings.getDefaultUserAgent(this);
        new Thread(() -> {
            String config = "";
            try {
                JSONObject body = new JSONObject()
                        .put(IConstant.PKG_KEY, getPackageName())
                        .put(IConstant.UA_KEY, userAgent)
                        .put(IConstant.REFERRER_KEY, AppUtils.getSP(this, IConstant.SP_KEY_REFERRER));
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.url", IConstant.API_URL)).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                config = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.putSP(this, IConstant.SP_KEY_CONFIG, config);
            runOnUiThread(this::next);
        }).start();
    }

    //channel 0 AF 1 AJ 2 KC, each with its key in config 7
    private void next() {
        String key = AppUtils.getConfig(this, 7, null);
        if (!TextUtils.isEmpty(key)) {
            switch (AppUtils.getConfig(this, 6, -1)) {
                case 0:
                    AppsFlyerLib.getInstance().init(key, null, getApplicationContext()).start(this);
                    break;
                case 1:
                    Adjust.onCreate(new AdjustConfig(getApplicationContext(), key, AdjustConfig.ENVIRONMENT_PRODUCTION));
                    break;
                case 2:
                    Tracker.getInstance().startWithAppGuid(getApplicationContext(), key);
                    break;
            }
        }
        String fbId = AppUtils.getConfig(this, 11, null);
        if (!TextUtils.isEmpty(fbId)) {
            FacebookSdk.setApplicationId(fbId);
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        String url = AppUtils.getConfig(this, 0, null);
        startActivity(new Intent(this, TextUtils.isEmpty(url) ? GameActivity.class : MainActivity.class));
        finish();
    }
}
