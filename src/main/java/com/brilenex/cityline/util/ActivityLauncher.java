/*
 * Gathers the explicit intents that open each screen, so callers pass only a Context; every method
 * starts its target with no extras, except the gallery, which also receives a subtitle line.
 */
package com.brilenex.cityline.util;

import android.content.Context;
import android.content.Intent;

import com.brilenex.cityline.chat.ChatActivity;
import com.brilenex.cityline.gallery.DynamicActivity;
import com.brilenex.cityline.gallery.ImageGalleryActivity;
import com.brilenex.cityline.logo.SplashScreenActivity;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.ui.GotoSomeDayActivity;
import com.brilenex.cityline.ui.SettingActivity;
import com.brilenex.cityline.ui.UserInfoActivity;

/**
 * Opens the game's screens.
 */
public class ActivityLauncher {

    public static void startToSplashScreenActivity(Context context) {
        // Callers pass an Activity: on Android, starting an activity from a non-Activity context
        // needs FLAG_ACTIVITY_NEW_TASK, and no method here adds flags.
        context.startActivity(new Intent(context, SplashScreenActivity.class));
    }

    public static void startToChatActivity(Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    public static void startToSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void startToGotoSomeDayActivity(Context context) {
        context.startActivity(new Intent(context, GotoSomeDayActivity.class));
    }

    public static void startToUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    public static void startToDynamicActivity(Context context) {
        context.startActivity(new Intent(context, DynamicActivity.class));
    }

    public static void startToImageGalleryActivity(Context context, SubtitleLine line) {
        // The line travels under the key subtitleLine, which the gallery must read with the same
        // key; putExtra with this type needs SubtitleLine to be Serializable or Parcelable.
        context.startActivity(new Intent(context, ImageGalleryActivity.class).putExtra("subtitleLine", line));
    }
}
