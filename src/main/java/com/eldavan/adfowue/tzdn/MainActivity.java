package com.eldavan.adfowue.tzdn;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.webbridge.AdjustBridge;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.eldavan.adfowue.tzdn.utils.AndroidBug5497Workaround;
import com.eldavan.adfowue.tzdn.utils.AppUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.tracker.events.Event;
import com.kochava.tracker.events.EventApi;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = MainActivity.class.getName();
    WebView webView;
    BasicLogin basicLogin;
    String home;
    volatile String page;
    ValueCallback<Uri[]> filePathCallback;

    ActivityResultLauncher<Intent> chooseFileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try{
                        if (null == filePathCallback) {
                            return;
                        }

                        Uri[] results = new Uri[0];
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                results = new Uri[] {data.getData()};
                            }
                        }
                        filePathCallback.onReceiveValue(results);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setScreenDirection();
        webView = findViewById(R.id.webView);
        basicLogin = new SocialLogin(this);
        initWebView();

        String url = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        if (TextUtils.isEmpty(url)) {
            url = AppUtils.getConfig(this, 0, null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            int channel = AppUtils.getConfig(this, 6, -1);
            if (channel == 1) {
                AdjustBridge.setWebView(webView);
            }
            url = String.format(url, new ArrayList<String>() {
                {
                    add(AppUtils.getSP(MainActivity.this, IConstant.SP_KEY_AID));
                    if (channel == 0) {
                        add(AppsFlyerLib.getInstance().getAppsFlyerUID(MainActivity.this));
                    }
                }
            }.toArray());
        }catch (Exception e) {
            e.printStackTrace();
        }

        home = page = Uri.parse(url).getHost();
        webView.loadUrl(url);

        int adjustInput = AppUtils.getConfig(this, 2, 1);
        if (adjustInput == 1) {
            AndroidBug5497Workaround.assistActivity(this);
        }

    }

    private void setScreenDirection() {
        try{
            int orientation = AppUtils.getConfig(this, 8, 2);
            switch (orientation) {
                case 1:
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

                case 0:
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int adjustInput = AppUtils.getConfig(this, 2, 1);
        if (adjustInput == 0) {
            return;
        }
        if(hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN      // Hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void onEventFB(String eventName, double amount, String currency, Map<String, Object> params) {
        try {
            String fbId = AppUtils.getConfig(this, 11, null);
            if (TextUtils.isEmpty(fbId)) {
                return;
            }
            AppEventsLogger logger = AppEventsLogger
                    .newLogger(this);
            Bundle bundle = AppUtils.mapToBundle(params);
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
            if (!(amount > 0)) {
                amount = 0;
            }

            logger.logEvent(eventName, amount, bundle);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //channel 0 AF 1 AJ 2 KC
    private void onEvent(String eventName, double amount, String currency, Map<String, Object> params) {
        try{
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            if (TextUtils.isEmpty(currency)) {
                currency = AppUtils.getConfig(this, 1, "USD");
            }
            onEventFB(eventName, amount, currency, params);
            int channel = AppUtils.getConfig(this, 6, -1);
            switch (channel) {
                case 0:
                {
                    String key = AppUtils.getConfig(this, 7, null);
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(currency)) {
                        params.put(AFInAppEventParameterName.CURRENCY, currency);
                        params.put("af_purchase_currency", currency);
                    }
                    if (amount > 0) {
                        params.put(AFInAppEventParameterName.REVENUE, amount);
                    }
                    AppsFlyerLib.getInstance()
                            .logEvent(this, eventName, params);
                }
                break;

                case 1:
                {
                    String token = AppUtils.getConfig(this, 7, null);
                    if (TextUtils.isEmpty(token)) {
                        return;
                    }
                    AdjustEvent adjustEvent = new AdjustEvent(eventName);
                    if (amount > 0) {
                        adjustEvent.setRevenue(amount, currency);
                    }
                    if (!params.isEmpty()) {
                        for (String key : params.keySet()) {
                            Object value = params.get(key);
                            adjustEvent.addCallbackParameter(key, value.toString());
                        }
                    }
                    Adjust.trackEvent(adjustEvent);
                }
                break;

                case 2: {
                    String appId = AppUtils.getConfig(this, 7, null);
                    if (TextUtils.isEmpty(appId)) {
                        return;
                    }
                    EventApi kochavaEvent = Event.buildWithEventName(eventName);
                    if (amount > 0) {
                        kochavaEvent.setPrice(amount)
                                .setCurrency(currency);
                    }
                    if (!params.isEmpty()) {
                        for (String key : params.keySet()) {
                            kochavaEvent.setCustomStringValue(key, params.get(key).toString());
                        }
                    }
                    kochavaEvent.send();
                }
                break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String a(String value) {
        try{
            if (TextUtils.isEmpty(value) || !TextUtils.equals(home, page)) {
                return null;
            }
            JSONArray array = new JSONArray(value);
            int type = array.optInt(JsParamsType.EVENTTYPE, -1);
            String param = array.optString(JsParamsType.EVENTPARAMS);
            switch (type) {
                case EventType.EVENT:
                {
                    onEvent(param, array.optDouble(JsParamsType.AMOUNT, -1),
                            array.optString(JsParamsType.CURRENCY, null), AppUtils.jsonToMap(array.optString(JsParamsType.PARAMS)));
                }
                break;

                case EventType.WV_URL:
                    AppUtils.openUrlWebView(this, param);
                    break;

                case EventType.BROWSER_URL:
                    AppUtils.openUrlBrowser(this, param);
                    break;

                case EventType.AF_UID:
                    return AppsFlyerLib.getInstance()
                            .getAppsFlyerUID(this);

                case EventType.AID:
                    return AppUtils.getSP(this, IConstant.SP_KEY_AID);

                case EventType.REFERRER:
                    return AppUtils.getSP(this, IConstant.SP_KEY_REFERRER);

                case EventType.FB_LOGIN: {
                    if (basicLogin != null) {
                        basicLogin.fbLogin(webView, param);
                    }
                }
                break;

                case EventType.GOOGLE_LOGIN: {
                    if (basicLogin != null) {
                        basicLogin.googleLogin(webView, param);
                    }
                }
                break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initJsObj() {
        try {
            String names = AppUtils.getConfig(this, 5, null);
            if (TextUtils.isEmpty(names)) {
                return;
            }
            JSONArray interfaces = new JSONArray(names);
            if (interfaces.length() == 0) {
                return;
            }
            for (int i = 0; i < interfaces.length(); i++) {
                String intf = interfaces.optString(i, null);
                if (TextUtils.isEmpty(intf)) {
                    continue;
                }
                webView.addJavascriptInterface(this, intf);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void injectJs() {
       try{
           String js = AppUtils.getConfig(this, 4, null);
           if (TextUtils.isEmpty(js)) {
               return;
           }
           webView.evaluateJavascript(js, null);
       }catch (Exception e) {
           e.printStackTrace();
       }
    }

    private boolean openIfListed(String url, int index, boolean inWebView) {
        try {
            String values = AppUtils.getConfig(this, index, null);
            if (TextUtils.isEmpty(values)) {
                return false;
            }
            JSONArray array = new JSONArray(values);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String prefix = array.getString(i);
                if (url.startsWith(prefix)) {
                    if (inWebView) {
                        webView.loadUrl(url);
                    }else{
                        AppUtils.openUrlBrowser(this, url);
                    }
                    return true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initWebView() {
       try{
           WebSettings settings = webView.getSettings();
           settings.setJavaScriptEnabled(true);
           settings.setDomStorageEnabled(true);
           settings.setUseWideViewPort(true);
           settings.setDatabaseEnabled(true);
           settings.setAllowFileAccess(true);
           int multipleWindows = AppUtils.getConfig(this, 3, 1);
           if (multipleWindows == 1) {
               settings.setSupportMultipleWindows(true);
           }
           settings.setJavaScriptCanOpenWindowsAutomatically(true);


           initJsObj();
           webView.setWebChromeClient(new WebChromeClient() {
               @Override
               public void onCloseWindow(WebView window) {
                   super.onCloseWindow(window);
                   finish();
               }

               @Override
               public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                   try{
                       if (webView.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                               webView.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                           // link or image link
                           String url = webView.getHitTestResult().getExtra();
                           AppUtils.openUrlWebView(MainActivity.this, url);
                           return true;
                       }
                       WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                       WebView popupWebView = new WebView(getApplicationContext());
                       popupWebView.setWebViewClient(new WebViewClient() {
                           @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                           @Override
                           public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                               try {
                                   String url = request.getUrl().toString();
                                   AppUtils.openUrlWebView(MainActivity.this, url);
                                   destroyWebView(popupWebView);
                               }catch (Exception e) {
                                   e.printStackTrace();
                               }
                               return true;
                           }
                       });
                       transport.setWebView(popupWebView);
                       resultMsg.sendToTarget();
                   }catch (Exception e) {
                       e.printStackTrace();
                   }
                   return true;
               }

               @Override
               public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                   MainActivity.this.filePathCallback = filePathCallback;
                   try {
                       Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                       intent.addCategory(Intent.CATEGORY_OPENABLE);
                       intent.setType("*/*");
                       chooseFileResultLauncher.launch(intent);
                   }catch (Exception e) {
                       e.printStackTrace();
                   }
                   return true;
               }
           });

           webView.setWebViewClient(new WebViewClient() {
               @Override
               public void onPageStarted(WebView view, String url, Bitmap favicon) {
                   super.onPageStarted(view, url, favicon);
                   page = Uri.parse(url).getHost();
                   injectJs();
               }

               @Override
               public void onPageFinished(WebView view, String url) {
                   super.onPageFinished(view, url);
                   findViewById(R.id.cover).setVisibility(View.GONE);
                   injectJs();
               }

               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {

                   if (openIfListed(url, 9, false)) {
                       return true;
                   }
                   if (openIfListed(url, 14, true)) {
                       return true;
                   }
                   int loadMode = AppUtils.getConfig(MainActivity.this, 10, 1);
                   switch (loadMode) {
                       case 1:
                           view.loadUrl(url);
                           return true;

                       case 0:
                           return true;
                   }

                   return super.shouldOverrideUrlLoading(view, url);

               }

               @TargetApi(Build.VERSION_CODES.LOLLIPOP)
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                   return shouldOverrideUrlLoading(view, request.getUrl().toString());
               }
           });

           webView.setOnKeyListener((v, keyCode, event) -> {
               if (event.getAction() == KeyEvent.ACTION_DOWN) {
                   if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                       webView.goBack();
                       return true;
                   }
               }
               return false;
           });

           webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> AppUtils.openUrlBrowser(MainActivity.this, url));
       }catch(Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView(webView);


    }

    private void destroyWebView(WebView wv) {
       try{
           if (wv.getParent() != null) {
               FrameLayout parent = (FrameLayout) wv.getParent();
               parent.removeView(wv);
           }
           wv.removeAllViews();
           wv.destroy();
       }catch (Exception e) {
           e.printStackTrace();
       }
    }
}
