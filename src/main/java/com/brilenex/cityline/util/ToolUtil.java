/*
 * Collects unrelated helpers: ranking splash images by how well they fit the screen, null-tolerant
 * list checks, error logging plus analytics reporting, and a check for a destroyed activity.
 */
package com.brilenex.cityline.util;

import android.app.Activity;
import android.content.Context;

import com.brilenex.cityline.model.SplashImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToolUtil {

    /**
     * Returns a sorted copy, the image that best fits the screen first: the closest aspect ratio
     * wins, and between equal ratios the closest width.
     */
    public static List<SplashImage> sortImageByScreen(List<SplashImage> images) {
        final int screenWidth = UIHelper.getWidthOrHeight(true);
        final float screenRatio = (float) screenWidth / UIHelper.getWidthOrHeight(false);
        // Sorting a copy leaves the caller's list in its original order.
        List<SplashImage> sorted = new ArrayList<>(images);
        Collections.sort(sorted, new Comparator<SplashImage>() {
            @Override
            public int compare(SplashImage a, SplashImage b) {
                // Example on a 1080x1920 screen (ratio 0.5625): 720x1280 and 1080x1920 both differ
                // by 0 and tie, so the width step puts 1080x1920 first; 1080x1800 differs by
                // 0.0375 and comes after both.
                float ratioA = Math.abs((float) a.getWidth() / a.getHeight() - screenRatio);
                float ratioB = Math.abs((float) b.getWidth() / b.getHeight() - screenRatio);
                if (ratioA != ratioB) {
                    return Float.compare(ratioA, ratioB);
                }
                return Integer.compare(Math.abs(a.getWidth() - screenWidth), Math.abs(b.getWidth() - screenWidth));
            }
        });
        return sorted;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void umengErrorStatistics(Context context, Throwable e) {
        Logger.getInstance().error(e);
        MobclickAgent.reportError(context, e);
    }

    public static boolean isActivityDestroyed(Context context) {
        // Any context that is not an Activity, such as the application, counts as not destroyed.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
