package com.eldavan.adfowue.tzdn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void landsOnTheScreenTheConfigNames() throws Exception {
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, "[\"https://a/\", \"\", 1, 1, \"\", [], 2, \"guid\"]".getBytes());
        Activity screen = Start.launch(config.toString());
        assertEquals("https://a/", shadowOf(((MainActivity) screen).webView).getLastLoadedUrl());
        assertEquals("start guid", ShadowLog.getLogsForTag("Kochava").get(0).msg);
        assertEquals(screen.getPackageName(), new JSONObject(Start.server.request).getString(IConstant.PKG_KEY));

        Files.write(config, "[\"\"]".getBytes());
        assertTrue(Start.launch(config.toString()) instanceof GameActivity);
        assertTrue(Start.launch("no-such-config") instanceof GameActivity);
    }
}
