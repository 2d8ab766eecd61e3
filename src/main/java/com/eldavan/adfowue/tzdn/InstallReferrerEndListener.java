package com.eldavan.adfowue.tzdn;

public interface InstallReferrerEndListener {
    void onInstallReferrerEnd();
}
