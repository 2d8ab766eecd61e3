package com.eldavan.adfowue.tzdn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

// The README's start command, not a test (mvn test skips it): the config stand-in serves a config file
// (-Dstart.config, default stubs/config.json), the launcher runs, and the screen it opens says what it is.
@RunWith(RobolectricTestRunner.class)
public class Start {
    static ConfigServer server;

    // launches the app against the config stand-in, runs the looper until the launcher starts a screen, and builds it
    @SuppressWarnings("unchecked")
    static Activity launch(String config) throws Exception {
        server = new ConfigServer(Paths.get(config));
        System.setProperty("api.url", server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        for (int i = 0; (next = shadowOf(splash).getNextStartedActivity()) == null && i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch(System.getProperty("start.config", "stubs/config.json"));
        System.out.println("Started " + screen.getClass().getSimpleName());
        if (screen instanceof MainActivity) {
            System.out.println("Loaded " + shadowOf(((MainActivity) screen).webView).getLastLoadedUrl());
        }
    }
}
