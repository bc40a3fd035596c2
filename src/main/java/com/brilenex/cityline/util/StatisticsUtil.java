/*
 * Passes chapter ids unchanged to UMGameAgent's startLevel and finishLevel, giving callers one
 * place for chapter analytics.
 */
package com.brilenex.cityline.util;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Reports the start and finish of story chapters (levels) to analytics.
 */
public class StatisticsUtil {

    public static void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public static void finishedLevel(String level) {
        UMGameAgent.finishLevel(level);
    }
}
