/*
 * Plays a new game's chat through ChatTestBase and checks how lines arrive, how choices branch
 * into chapters, and when Miko gets her name. It also covers what leaving saves, the two endings
 * and the double back press. Time moves forward through run, and runUntil waits on conditions. The
 * back-press test is the exception: it sleeps on the wall clock.
 */
package com.brilenex.cityline.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.common.AppPreferences;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.ui.GotoSomeDayActivity;
import com.brilenex.cityline.util.UIHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends ChatTestBase {

    @Test
    public void mikosLinesArriveOneByOneAsTheirRows() throws Exception {
        openChat();
        // At first only the online state row is in the list.
        assertEquals(1, chat.adapter.getItemCount());
        TextView state = findText(list(), "Miko 上线了");
        assertEquals(UIHelper.getResourceColor(R.color.online_text_color), state.getCurrentTextColor());

        // The row for the first line is added before its text. It shows the loading indicator with
        // an empty message, and 1500 ms later the text replaces the indicator.
        runUntil("second line", () -> chat.adapter.getItemCount() == 2 && list().getChildCount() == 2);
        View row = list().getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.loading).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.message)).getText().toString());
        run(1500);
        assertEquals("你好？有人能收到吗？", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.loading).getVisibility());

        waitForRow("Miko 更新了一条动态");
        // Position 3 is the picture row, and its ImageView uses the same message id as the text
        // rows. The picture and then the chat background load later, so both are waited for.
        final ImageView picture = (ImageView) list().getLayoutManager().findViewByPosition(3).findViewById(R.id.message);
        runUntil("picture", () -> picture.getDrawable() != null && picture.getVisibility() == View.VISIBLE);
        final ImageView background = (ImageView) chat.findViewById(R.id.iv_background);
        runUntil("background", () -> background.getDrawable() != null);
    }

    @Test
    public void aChoiceWritesTheReplyAndPlaysTheChosenChapter() throws Exception {
        openChat();
        waitForOption("当然愿意");
        // The two options of the first choice are shown together.
        assertNotNull(findText(chat.optionLayout, "你是谁？"));
        choose("当然愿意");
        assertNotNull(waitForRow("当然愿意"));
        waitForRow("我叫miko，谢谢你");
        // After the naming line of chapter 321, an offline state row in the offline colour is
        // followed by a reconnect row in the online colour.
        assertEquals(UIHelper.getResourceColor(R.color.offline_text_color), waitForRow("Miko 下线了").getCurrentTextColor());
        assertEquals(UIHelper.getResourceColor(R.color.online_text_color), waitForRow("Miko 通过 TCP 重新连上了").getCurrentTextColor());
    }

    @Test
    public void aBranchWithoutOptionTextGoesStraightOn() throws Exception {
        openChat();
        // This option reaches the naming line without another choice, and optionSelected stays
        // true.
        choose("你是谁？");
        waitForRow("先告诉你我的名字吧。");
        waitForRow("我叫miko，谢谢你");
        assertTrue(chat.optionSelected);
    }

    @Test
    public void mikoIsNamedOneLineAfterSheToldHerNameAndStaysNamed() throws Exception {
        openChat();
        choose("当然愿意");
        waitForRow("我叫miko，谢谢你");
        // The title still reads unknown user right after the naming line. It changes only with the
        // following line, and the name survives closing and reopening.
        assertNotNull(findText(chat.findViewById(R.id.title_bar_view), "未知用户"));
        waitForRow("能和你说话，我就没那么害怕了。");
        assertNotNull(findText(chat.findViewById(R.id.title_bar_view), "Miko酱"));
        assertTrue(AppPreferences.get("has_miko_appeared", false));
        controller.close();
        openChat();
        assertNotNull(findText(chat.findViewById(R.id.title_bar_view), "Miko酱"));
    }

    @Test
    public void leavingSavesProgressAndTheNextStartAsksTheOpenChoiceAgain() throws Exception {
        openChat();
        waitForOption("当然愿意");
        // Counted while the first choice is open, so it can be compared with the row count after
        // the reload.
        int rows = chat.adapter.getItemCount();
        controller.pause().stop();
        // Pausing and stopping wrote both the progress file and the played-chapter file.
        assertTrue(new File(StoryManager.progressPath).exists());
        assertTrue(new File(StoryManager.playedChapterPath).exists());
        controller.close();

        restartProcess();
        openChat();
        // The reloaded list has two rows fewer than when the chat was left. It still holds the
        // question and asks the same choice again.
        assertEquals(rows - 2, chat.adapter.getItemCount());
        waitForOption("当然愿意");
        assertNotNull(findText(chat.optionLayout, "你是谁？"));
        assertNotNull(findText(list(), "你愿意帮我吗？"));
    }

    @Test
    public void chapterAaaOffersTheReplayThatOpensGoToSomeDay() throws Exception {
        playToTheLastChoice("今天先到这里");
        waitForOption("重新开始");
        // In this chapter the offer uses only the left button and hides the right one. The left
        // button opens go to some day.
        assertEquals(View.VISIBLE, chat.titleView.getVisibility());
        assertEquals(View.GONE, chat.rightButton.getVisibility());
        chat.leftButton.performClick();
        startNext(chat, GotoSomeDayActivity.class);
    }

    @Test
    public void chapterBbbTypesTheEndingThenShowsTheEndCard() throws Exception {
        playToTheLastChoice("陪你到最后");
        final String ending = chat.getString(R.string.story_ending);
        // The ending is typed out, so its first character appears before the whole text. The share
        // option stays hidden until the end card.
        runUntil("typing starts", () -> findText(list(), ending.substring(0, 1)) != null);
        assertNull(findText(chat.optionLayout, "分享游戏"));
        waitForRow(ending);
        waitForRow("—— 全剧终 ——");
        waitForOption("重新开始");
        assertNotNull(findText(chat.optionLayout, "分享游戏"));
    }

    @Test
    public void shareGameOnTheEndCardOpensTheShareSheet() throws Exception {
        playToTheLastChoice("陪你到最后");
        choose("分享游戏");
        // Sharing starts a chooser that wraps a send intent carrying share_text.
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(chat.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws InterruptedException {
        openChat();
        chat.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
        // The chat measures the two seconds on the wall clock.
        Thread.sleep(2100);
        // The toast is reset so that the next check sees the new toast. Because 2100 ms have
        // passed, the next press counts as a first press again, and only the press after it
        // finishes the chat.
        ShadowToast.reset();
        chat.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }
}
