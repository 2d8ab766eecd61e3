package com.eldavan.adfowue.tzdn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.eldavan.adfowue.tzdn.utils.AppUtils;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    MainActivity activity;
    ShadowWebView web;

    void open(String config, String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        while (AppUtils.getSP(app, IConstant.SP_KEY_AID).isEmpty()) {
            Thread.sleep(5);
        }
        AppUtils.putSP(app, IConstant.SP_KEY_CONFIG, config);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Intent.ACTION_ATTACH_DATA, url)).setup().get();
        web = shadowOf(activity.webView);
    }

    String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra(Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void pageLoadsWithConfig() throws Exception {
        open("[\"https://a/?aid=%s\", \"USD\", 1, 1, \"start()\", [\"app\"], 1, \"token\", 1]", null);
        assertEquals("https://a/?aid=" + AppUtils.getSP(activity, IConstant.SP_KEY_AID), web.getLastLoadedUrl());
        assertSame(activity, web.getJavascriptInterface("app"));
        assertSame(activity.webView, AdjustBridge.getWebView());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        web.getWebViewClient().onPageFinished(activity.webView, "https://a/");
        assertEquals(View.GONE, activity.findViewById(R.id.cover).getVisibility());
        assertEquals("start()", web.getLastEvaluatedJavascript());

        open("[]", null);
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void bridgeAnswersAndOpens() throws Exception {
        open("[\"\", \"EUR\", 1, 1, \"\", [], 2, \"guid\"]", "https://a/");
        AppUtils.putSP(activity, IConstant.SP_KEY_REFERRER, "utm_source=store");
        assertEquals(AppUtils.getSP(activity, IConstant.SP_KEY_AID), activity.a("[4]"));
        assertEquals("utm_source=store", activity.a("[5]"));
        activity.a("[0, \"purchase\", 2.5, \"\", \"{\\\"level\\\": 3}\"]");
        assertTrue(ShadowLog.getLogsForTag("Kochava").get(0).msg.matches("event purchase( price=2.5| currency=EUR| level=3){3}"));
        activity.a("[1, \"https://b/\"]");
        assertEquals("https://b/", next());
        activity.a("[2, \"https://c/\"]");
        assertEquals("https://c/", next());
        web.getWebViewClient().onPageStarted(activity.webView, "https://other/", null);
        assertNull(activity.a("[4]"));
    }

    @Test
    public void linksFollowConfig() throws Exception {
        open("[\"\", \"\", 1, 1, \"\", [], -1, \"\", 2, [\"market:\"], 0, \"\", 0, 0, [\"https://in/\"]]", "https://a/");
        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details"));
        assertEquals("market://details", next());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://in/x"));
        assertEquals("https://in/x", web.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://out/"));
        assertEquals("https://in/x", web.getLastLoadedUrl());
    }

    @Test
    public void windowsFilesAndDownloads() throws Exception {
        open("[]", "https://a/");
        web.setHitTestResult(new WebView.HitTestResult() {{ setType(SRC_ANCHOR_TYPE); setExtra("https://w/"); }});
        assertTrue(web.getWebChromeClient().onCreateWindow(activity.webView, false, true, new Message()));
        assertEquals("https://w/", next());

        Uri[][] chosen = new Uri[1][];
        web.getWebChromeClient().onShowFileChooser(activity.webView, uris -> chosen[0] = uris, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals(Uri.parse("content://f/1"), chosen[0][0]);

        web.getDownloadListener().onDownloadStart("https://d/f.zip", "", "", "", 1);
        assertEquals("https://d/f.zip", next());
        web.getWebChromeClient().onCloseWindow(activity.webView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInAnswersThePage() throws Exception {
        open("[]", "https://a/");
        activity.a("[7, \"onGoogle\"]");
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        // the account as Google Sign-In hands it back, made by its own (obfuscated) factory
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", null, null, null, null, null, null, 0L, "o", new HashSet<>());
        shadowOf(activity).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertEquals("onGoogle(\"g1\")", web.getLastEvaluatedJavascript());

        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        activity.a("[6, \"onFb\"]");
        Intent fb = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", fb.getComponent().getClassName());
        shadowOf(activity).receiveResult(fb, Activity.RESULT_CANCELED, null);
        assertEquals("onFb(\"\")", web.getLastEvaluatedJavascript());
    }
}
