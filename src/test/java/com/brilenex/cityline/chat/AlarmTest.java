/*
 * Checks that sending the chat to the background schedules alarms for the coming story lines, that
 * a fired alarm posts its line as a notification, and that coming back cancels both. The
 * background state is set up through the Robolectric activity manager shadow before the controller
 * is paused and stopped. The alarm times are then checked against the show time of the last shown
 * line, which is read by reflection.
 */
package com.brilenex.cityline.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.brilenex.cityline.game.AlarmReceiver;
import com.brilenex.cityline.model.SubtitleLine;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

public class AlarmTest extends ChatTestBase {

    @Test
    public void leavingArmsMikosNextLinesAndComingBackDisarmsThem() throws Exception {
        openChat();
        waitForRow("你好？有人能收到吗？");
        // Home: the app's own tasks are all that current Android lists, but its process is no
        // longer in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The pid must be this process's own, so that the entry describes the app under test and
        // not some other process.
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = chat.getComponentName();
        ShadowActivityManager activityManager = shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(Collections.singletonList(process));
        activityManager.setTasks(Collections.singletonList(own));
        controller.pause().stop();

        // Only the online state row and the first line were shown before leaving.
        assertEquals(2, chat.adapter.getItemCount());
        // The alarm times are offsets from this show time. The next three lines fall 2000, 5000
        // and 7500 ms after it.
        long shown = lastShowTime();
        AlarmManager alarms = (AlarmManager) chat.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Miko's three text lines up to the choice; the picture and the dynamic row wait too.
        assertEquals(3, scheduled.size());
        assertEquals(shown + 2000, scheduled.get(0).getTriggerAtMs());
        assertEquals(shown + 5000, scheduled.get(1).getTriggerAtMs());
        assertEquals(shown + 7500, scheduled.get(2).getTriggerAtMs());

        // Handing the first alarm's saved intent to the receiver does what the system would do at
        // the trigger time. The notification it posts carries the first line that was still
        // waiting.
        new AlarmReceiver().onReceive(chat, shadowOf(scheduled.get(0).operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("这里是城市线路的尽头，我好像被困在信号里了……", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Restarting and resuming brings the chat back to the foreground. Both the scheduled
        // alarms and the posted notification must then be gone.
        controller.restart().resume();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * Reads the private subtitleLines list by reflection and takes its last entry. The list must
     * not be empty, which holds here because the test has already waited for a row.
     */
    private long lastShowTime() throws Exception {
        Field lines = ChatActivity.class.getDeclaredField("subtitleLines");
        lines.setAccessible(true);
        List<?> shown = (List<?>) lines.get(chat);
        return ((SubtitleLine) shown.get(shown.size() - 1)).getShowTime();
    }
}
