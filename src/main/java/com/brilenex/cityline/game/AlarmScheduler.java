/*
 * Arms notification alarms through AlarmManager and keeps their PendingIntents in one list so they
 * can all be cancelled together; refresh, onOptionClicked and stop each do the same full cancel.
 */
package com.brilenex.cityline.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brilenex.cityline.base.CityLineApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the alarms that announce Miko's next lines while the app is away, and cancels them when
 * the lines would be played or changed anyway.
 */
public enum AlarmScheduler {
    INSTANCE;

    private final List<PendingIntent> armed = new ArrayList<>();

    /**
     * Arms an alarm at the given wall-clock time that posts the text as a notification.
     */
    public void arm(long triggerAtMillis, String text) {
        Context context = CityLineApp.getAppContext();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(AlarmReceiver.EXTRA_TEXT, text);
        // The list's current size is both the notification id and the request code, so each armed
        // alarm gets its own PendingIntent: three arms use 0, 1 and 2, and after a cancel the
        // numbering starts again at 0.
        intent.putExtra(AlarmReceiver.EXTRA_ID, armed.size());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, armed.size(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP reads the time as wall-clock time and wakes the device; on newer Android
        // versions set may deliver the alarm late.
        alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        armed.add(pendingIntent);
    }

    /**
     * A screen is in front: the chat plays those lines itself.
     */
    public void refresh() {
        cancelAll();
    }

    /**
     * The choice changes what comes next.
     */
    public void onOptionClicked() {
        cancelAll();
    }

    /**
     * The chat closes.
     */
    public void stop() {
        cancelAll();
    }

    public void release() {
        // Empties the list without cancelling anything, so alarms already set stay set and later
        // cancels can no longer reach them.
        armed.clear();
    }

    private void cancelAll() {
        for (PendingIntent pendingIntent : armed) {
            alarmManager().cancel(pendingIntent);
        }
        armed.clear();
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) CityLineApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
    }
}
