package com.eldavan.adfowue.tzdn;

import android.app.Application;

import com.eldavan.adfowue.tzdn.utils.AppUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.initAID(this);
    }
}
