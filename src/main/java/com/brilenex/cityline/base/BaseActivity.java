package com.brilenex.cityline.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ads.ad.ADCode;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.brilenex.cityline.R;
import com.brilenex.cityline.game.AlarmScheduler;
import com.brilenex.cityline.util.Logger;
import com.brilenex.cityline.widget.TitleBar;

/**
 * Base for the game's screens. It forwards lifecycle events to the ad and analytics hooks, detects
 * a return from the background, and binds the optional title bar.
 */
public class BaseActivity extends Activity {
    /**
     * Set in onStop when the app has left the foreground. The next onResume uses it once and then
     * clears it.
     */
    protected boolean resumePending = false;
    protected TitleBar titleBar;
    private TitleBar.TitleBarListener titleListener = new BaseTitleBarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADCode.initView(this);
        ADCode.showResumeIntersititial();
        UMGameAgent.init(this);
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        Logger.getInstance().info("activityName", getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        ADCode.onResume();
        super.onResume();
        UMGameAgent.onResume(this);
        AlarmScheduler.INSTANCE.refresh();
        // Fires only after a stop that saw the app leave the foreground, so moving between this
        // app's own activities does not cancel notifications. Cleared after the hook runs, so one
        // background trip triggers it once.
        if (resumePending) {
            onReturnFromBackground();
            resumePending = false;
        }
    }

    @Override
    protected void onPause() {
        ADCode.onPause();
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that leaves the app in the background counts. A stop caused by opening
        // another of this app's activities leaves the flag unchanged.
        if (isAppInBackground())
            resumePending = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar is bound after every setContentView(int). Layouts without
        // R.id.title_bar_view leave titleBar null, and the title setters below then do nothing.
        initTitleBar();
    }

    private void initTitleBar() {
        // Once found, titleBar is kept and not looked up again, even if a later layout replaces
        // the view.
        if (titleBar == null) {
            titleBar = (TitleBar) findViewById(R.id.title_bar_view);
        }
        if (titleBar != null) {
            titleBar.setOnClickListener(new TitleClickListener(this));
            titleBar.setTitleBarListener(titleListener);
        }
    }

    protected void onReturnFromBackground() {
        cancelNotifications();
    }

    protected void cancelNotifications() {
        // Notification service failures are logged and ignored, so a resume never fails here.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity() {
        finish();
    }

    public void onPrepare() {
    }

    public void onFinish() {
    }

    public void onRelease() {
    }

    @Override
    public void setTitle(int resId) {
        // A zero resource id is ignored rather than passed on. setTitleText likewise skips null or
        // empty text.
        if (titleBar != null && resId != 0) {
            titleBar.setTitle(resId);
        }
    }

    public void setTitleText(String titleString) {
        if (titleBar != null && !TextUtils.isEmpty(titleString)) {
            titleBar.setTitleText(titleString);
        }
    }

    public void setTitleMode(int mode) {
        if (titleBar != null) {
            titleBar.setTitleBarMode(mode);
        }
    }

    public void setTitleBackground(int backgroundResId) {
        if (titleBar != null) {
            titleBar.setTitleBarBackground(backgroundResId);
        }
    }

    /**
     * Asks for this process's own importance: once none of its activities is in the foreground,
     * the app has gone to the background. Current Android lists only the caller's own tasks, so
     * the top task cannot tell this.
     */
    private boolean isAppInBackground() {
        ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcess);
        return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
