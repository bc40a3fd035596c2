/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it writes a report
 * file, sends the error to analytics, and then forwards the crash to whatever handler was the
 * default before init.
 */
package com.brilenex.cityline.util;

import android.content.Context;
import android.util.Log;

import com.brilenex.cityline.base.CityLineApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a crash file in the log folder, then hands it to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Skipping a second install keeps defaultHandler from pointing at this object, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // File names are precise only to the second, and writeToFile replaces content, so two
        // crashes within one second leave only the later report.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        String report = "thread: " + thread.getName() + "\nversion: "
                + CityLineApp.getInstance().getVersionName() + "\n" + Log.getStackTraceString(ex);
        FileUtil.writeToFile(CityLineApp.getInstance().getLogDir() + "crash-" + time + ".log", report);
        ToolUtil.umengErrorStatistics(context, ex);
        // Forwarding comes last, so the file and the analytics report are done before the previous
        // handler runs; with no previous handler nothing more happens.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
