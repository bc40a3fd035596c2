/*
 * Drives the screens reached from the chat: go to some day, settings, user info, and the dynamic
 * and gallery pair. Each test first plays the chat until its entry point exists, clicks it, and
 * takes the new activity with startNext. It then checks what that screen changed in the chat, in
 * the started intent or in AppPreferences.
 */
package com.brilenex.cityline.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.brilenex.cityline.R;
import com.brilenex.cityline.common.AppPreferences;
import com.brilenex.cityline.gallery.DynamicActivity;
import com.brilenex.cityline.gallery.ImageGalleryActivity;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.ui.GotoSomeDayActivity;
import com.brilenex.cityline.ui.SettingActivity;
import com.brilenex.cityline.ui.UserInfoActivity;

import org.junit.Test;

/**
 * The screens that the chat opens.
 */
public class ChatScreensTest extends ChatTestBase {

    @Test
    public void goToSomeDayReplaysThePickedChapterInTheChat() throws Exception {
        // Answers the first choice, then takes the branch whose end offers a restart, which leads
        // on to the chapter list.
        playToTheLastChoice("今天先到这里");
        choose("重新开始");
        GotoSomeDayActivity days = startNext(chat, GotoSomeDayActivity.class);
        ListView chapters = (ListView) days.findViewById(R.id.list_chapters);
        // The list holds three chapters, and position 1 is chapter 321. With a null view, the
        // click passes position 1 and id 1.
        assertEquals(3, chapters.getCount());
        assertEquals("章节 321", chapters.getItemAtPosition(1));
        chapters.performItemClick(null, 1, 1);
        assertTrue(days.isFinishing());
        // Chapter 1's seven rows and the reply that led to chapter 321 stay.
        assertEquals(8, chat.adapter.getItemCount());
        waitForRow("我叫miko，谢谢你");
    }

    @Test
    public void theGearOpensSettingsWhoseFastModeDropsTheWaitsOfAReplay() throws Exception {
        openChat();
        waitForOption("当然愿意");
        ((ViewGroup) chat.findViewById(R.id.title_bar_view)).getChildAt(2).performClick();
        SettingActivity settings = startNext(chat, SettingActivity.class);
        Switch fastMode = (Switch) settings.findViewById(R.id.switch_fast_mode);
        fastMode.performClick();
        // Clicking the switch stores fast mode under the fast_mode_on_off key.
        assertTrue(AppPreferences.get("fast_mode_on_off", false));

        chat.onEventMainThread(new com.brilenex.cityline.busevents.ChangeChapterEvent("1"));
        // The replay starts from an empty list. Without fast mode its third line comes after 2600 ms
        // at the earliest (waits of 500 and 1500 ms, 300 ms or more after each).
        run(2000);
        // Three rows within 2000 ms is only reachable if the replay dropped its waits.
        assertTrue(chat.adapter.getItemCount() >= 3);
    }

    @Test
    public void mikosAvatarOpensHerInfo() throws Exception {
        openChat();
        waitForRow("你好？有人能收到吗？");
        // Child 0 is the online state row and child 1 is Miko's first line. Its avatar opens the
        // info screen.
        list().getChildAt(1).findViewById(R.id.avatar).performClick();
        UserInfoActivity info = startNext(chat, UserInfoActivity.class);
        assertNotNull(findText(info.getWindow().getDecorView(), "未知用户"));

        // Once has_miko_appeared is set, a newly started info screen shows her name and the left
        // chat avatar instead of the unknown user.
        AppPreferences.put("has_miko_appeared", true);
        info = start(UserInfoActivity.class);
        assertNotNull(findText(info.getWindow().getDecorView(), "Miko酱"));
        assertEquals(R.drawable.chat_left_avatar, shadowOf(((ImageView) info.findViewById(R.id.iv_avatar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDynamicRowOpensThePicturesWhichOpenTheGallery() throws Exception {
        openChat();
        waitForRow("Miko 更新了一条动态");
        // The dynamic row appearing starts nothing by itself; only its button opens the dynamic
        // screen.
        assertNull(shadowOf(chat).getNextStartedActivity());
        chat.findViewById(R.id.btn_dynamic).performClick();
        DynamicActivity dynamic = startNext(chat, DynamicActivity.class);
        ViewGroup pictures = (ViewGroup) dynamic.findViewById(R.id.ll_pictures);
        // The dynamic holds one picture. Clicking it opens the gallery, passing the picture's
        // SubtitleLine as a Serializable extra.
        assertEquals(1, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        Intent gallery = shadowOf(dynamic).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        SubtitleLine line = (SubtitleLine) gallery.getSerializableExtra("subtitleLine");
        assertEquals(R.drawable.story_photo, line.getPictureResourceId());
    }
}
