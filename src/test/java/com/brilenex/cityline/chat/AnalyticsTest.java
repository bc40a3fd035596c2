/*
 * Checks through the Robolectric log shadow that the chat's lifecycle and a chapter change leave
 * the expected messages under the ADCode, UMGameAgent and MobclickAgent tags. The test opens the
 * chat, pauses it and then asks for the chapter id "missing". Together these steps produce the
 * screen, level-start, level-finish and error-report messages checked below.
 */
package com.brilenex.cityline.chat;

import static org.junit.Assert.assertTrue;

import com.brilenex.cityline.busevents.ChangeChapterEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends ChatTestBase {

    @Test
    public void screensLevelsAndErrorsReachTheAdAndAnalyticsStandIns() {
        openChat();
        controller.pause();
        chat.onEventMainThread(new ChangeChapterEvent("missing"));
        assertLogged("ADCode", "initView ChatActivity", "showResumeIntersititial", "onResume", "onPause");
        assertLogged("UMGameAgent", "init ChatActivity", "setScenarioType E_UM_GAME", "startLevel 1",
                "onResume ChatActivity", "onPause ChatActivity", "finishLevel 1", "startLevel missing");
        assertLogged("MobclickAgent", "reportError error code 10007", "reportError error code 10003");
    }

    /**
     * Checks only containment, so order and extra messages don't matter. A failure prints
     * everything logged under the tag.
     */
    private static void assertLogged(String tag, String... messages) {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
        }
        assertTrue(tag + " logged " + logged, logged.containsAll(Arrays.asList(messages)));
    }
}
