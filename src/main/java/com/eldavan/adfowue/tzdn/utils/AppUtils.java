package com.eldavan.adfowue.tzdn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.eldavan.adfowue.tzdn.IConstant;
import com.eldavan.adfowue.tzdn.MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppUtils {

    public static void initAID(Context context) {
        new Thread(() -> {
            try {
                putSP(context, IConstant.SP_KEY_AID, AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getSP(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // the index-th value of the saved config: an int where def is one, else its text (a nested array as JSON)
    @SuppressWarnings("unchecked")
    public static <T> T getConfig(Context context, int index, T def) {
        try {
            JSONArray config = new JSONArray(getSP(context, IConstant.SP_KEY_CONFIG));
            if (config.isNull(index)) {
                return def;
            }
            if (def instanceof Integer) {
                return (T) Integer.valueOf(config.optInt(index, (Integer) def));
            }
            return (T) config.optString(index);
        } catch (Exception e) {
            return def;
        }
    }

    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            // no params
        }
        return map;
    }

    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }

    public static void openUrlWebView(Context context, String url) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra(Intent.ACTION_ATTACH_DATA, url));
    }

    public static void openUrlBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
