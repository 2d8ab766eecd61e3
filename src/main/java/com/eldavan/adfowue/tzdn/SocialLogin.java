package com.eldavan.adfowue.tzdn;

import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import org.json.JSONObject;

import java.util.Collections;

// Google and Facebook sign-in for the page: its function (params) gets the credential, or "" on failure.
public class SocialLogin implements BasicLogin {
    private final AppCompatActivity activity;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final ActivityResultLauncher<Intent> googleLauncher;
    private WebView webView;
    private String function;

    public SocialLogin(AppCompatActivity activity) {
        this.activity = activity;
        googleLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String id = "";
            try {
                id = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            answer(id);
        });
    }

    @Override
    public void googleLogin(WebView webView, String params) {
        this.webView = webView;
        function = params;
        googleLauncher.launch(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
    }

    @Override
    public void fbLogin(WebView webView, String params) {
        this.webView = webView;
        function = params;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                answer(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                answer("");
            }

            @Override
            public void onError(FacebookException error) {
                answer("");
            }
        });
        LoginManager.getInstance().logIn(activity, callbackManager, Collections.singletonList("public_profile"));
    }

    private void answer(String credential) {
        webView.evaluateJavascript(function + "(" + JSONObject.quote(credential) + ")", null);
    }
}
