/*
 * Reveals chat lines one at a time from timed handler messages. Each message carries a
 * LineMessage. Its line is first removed from the activity's pending list. A line that is not the
 * last is appended, and the next message is scheduled on the activity's handler. The last line of
 * a chapter ends the chain with a replay option, the story end, game end options, a chapter switch
 * or option buttons. The mikoAppeared flag carries state from one message to the next.
 */
package com.brilenex.cityline.chat;

import android.os.Handler;
import android.os.Message;

import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.common.AppPreferences;
import com.brilenex.cityline.util.Logger;
import com.brilenex.cityline.util.StringUtil;

class SubtitleMessageHandler implements Handler.Callback {

    final ChatActivity activity;

    /**
     * Set by the introduction line and acted on when the following message arrives, so the name
     * reveal lands one line after that text.
     */
    private boolean mikoAppeared;

    SubtitleMessageHandler(ChatActivity chatActivity) {
        this.activity = chatActivity;
        this.mikoAppeared = false;
    }

    public boolean handleMessage(Message message) {
        // Every path returns false, so the Handler's own handleMessage also runs for each message.
        if (message == null || message.obj == null || !(message.obj instanceof ChatActivity.LineMessage)) {
            return false;
        }
        ChatActivity.LineMessage lineMessage = (ChatActivity.LineMessage) message.obj;
        SubtitleLine line = lineMessage.getLine();
        this.activity.pendingLines.remove(line);
        // This is checked before the text test below, so the preference, the adapter flag and the
        // new title apply on the message after the introduction line.
        if (mikoAppeared) {
            AppPreferences.put("has_miko_appeared", true);
            this.activity.adapter.setUserKnown(true);
            this.activity.setTitleText("Miko酱");
            mikoAppeared = false;
        }
        if (StringUtil.noEmpty(line.getText()) && line.getText().equals("我叫miko，谢谢你")) {
            mikoAppeared = true;
        }
        if (lineMessage.lastLine) {
            if (lineMessage.isAaaChapter()) {
                this.activity.showReplayOption();
                return false;
            } else if (lineMessage.isBbbChapter()) {
                // SubtitleViewHolder.bindData clears the new-data flag. So only a last line not
                // yet bound leads to the story end; otherwise the game end options appear.
                if (line.isNewData()) {
                    this.activity.showStoryEnd();
                    return false;
                }
                this.activity.showGameEndOptions();
                return false;
            } else {
                this.activity.appendLine(line);
                // When neither option has text, the line is a plain jump: the chapter switches to
                // option 1's target after the line's busy wait. Otherwise the buttons are shown
                // after a delay.
                if (!StringUtil.noEmpty(line.getOption1()) && !StringUtil.noEmpty(line.getOption2())) {
                    this.activity.switchChapter(line.getOption1GotoChapterId(), true, line.getBusyWaitTime());
                } else {
                    this.activity.showOptionsAfterDelay(line);
                }
            }
        } else {
            this.activity.appendLine(line);
            message = this.activity.buildNextMessage();
            Logger.getInstance().info("ChatActivity", "nextMessageDelayTime  >>>>>>>>>>  " + lineMessage.getBusyWaitTime());
            // A null obj ends the chain. Delay is busyWaitTime + 300 ms + 0 to 600 ms random;
            // with 1000 that is 1300 to under 1900 ms.
            if (message.obj != null) {
                this.activity.handler.sendMessageDelayed(message, lineMessage.getBusyWaitTime() + 300 + (long) (Math.random() * 600));
            }
        }
        Logger.getInstance().debug("ChatActivity", "subtitleLine  >>>>>>>>>>  " + line.toString());
        return false;
    }
}
