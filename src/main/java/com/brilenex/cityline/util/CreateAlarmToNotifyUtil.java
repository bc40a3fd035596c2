/*
 * Turns the lines that follow the last shown one into scheduled alarms, with times built up from
 * each line's wait.
 */
package com.brilenex.cityline.util;

import com.brilenex.cityline.game.AlarmScheduler;
import com.brilenex.cityline.model.SubtitleLine;

import java.util.List;

public class CreateAlarmToNotifyUtil {

    /**
     * Starting at the last shown line's time, adds up the waits of the lines still to come and
     * arms one alarm for each of Miko's text lines, up to and including the next line with a
     * choice.
     */
    public static void createAlarmToNotifyForRestSubtitleLines(List<SubtitleLine> lines, long lastShowTime) {
        if (ToolUtil.isListEmpty(lines)) {
            return;
        }
        long time = lastShowTime;
        for (SubtitleLine line : lines) {
            // Each wait is added before the check, so a line's alarm includes its own wait: a line
            // shown last at 1000, followed by waits of 500 and 300, gives alarms at 1500 and 1800.
            time += line.getBusyWaitTime();
            if (line.getType() == 0 && StringUtil.noEmpty(line.getText())) {
                AlarmScheduler.INSTANCE.arm(time, line.getText());
            }
            // The choice line is still armed if it has text; no line after it is considered.
            if (StringUtil.noEmpty(line.getOption1GotoChapterId()) || StringUtil.noEmpty(line.getOption2GotoChapterId())) {
                break;
            }
        }
    }
}
