package com.eldavan.adfowue.tzdn;

public interface IConstant {
    String PKG_KEY = "kms";
    String UA_KEY = "wxo";
    String REFERRER_KEY = "mvm";
    String API_URL = "https://service.example/v4/ewoiruasf";
    String SP_KEY_AID = "aid";
    String SP_KEY_REFERRER = "referrer";
    String SP_KEY_CONFIG = "config";
    boolean IS_DEBUG = BuildConfig.DEBUG;
}
