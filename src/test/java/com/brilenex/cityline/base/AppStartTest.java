/*
 * Checks the application's start-up work and its failure paths: the folders and log path it
 * creates, the crash handler and home-key receiver it installs, how a status answer blocks or
 * unblocks the app, and that a crash leaves a report file and still reaches the handler that was
 * there before.
 */
package com.brilenex.cityline.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brilenex.cityline.GameTestBase;
import com.brilenex.cityline.util.CrashHandler;
import com.brilenex.cityline.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import statusservice.StatusServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric has already run this application's onCreate, so the first test only inspects the
     * results.
     */
    private final CityLineApp app = (CityLineApp) RuntimeEnvironment.getApplication();

    @Test
    public void startMakesTheFoldersInstallsTheCrashHandlerAndListensForTheHomeKey() {
        String base = app.getFilesDir().getAbsolutePath() + "/examplestudio/cityline/";
        // The .pic/.nomedia entry must be a folder too, not a file.
        for (String folder : new String[]{".cache", ".pic/.nomedia", ".log", "save_pic", ".download"}) {
            assertTrue(folder, new File(base + folder).isDirectory());
        }
        // The log folder path ends with a slash, which CrashHandler relies on when it appends the
        // file name.
        assertEquals(base + ".log/", app.getLogDir());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // The |= keeps registered true once any receiver has the action, whatever the
            // receivers after it hold.
            registered |= wrapper.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }
        assertTrue(registered);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast is delivered on the main looper, so the looper must run before the log is
        // read.
        GameTestBase.run(100);
        assertEquals("home key pressed", ShadowLog.getLogsForTag("CloseDialogReceiver").get(0).msg);
    }

    @Test
    public void theStatusStandInBlocksTheAppAndSilenceLeavesItUnblocked() throws Exception {
        // After a short real pause the app must still be unblocked, since no status server is
        // running yet.
        Thread.sleep(300);
        assertFalse(CityLineApp.isAppBlocked());
        HttpServer server = StatusServer.start(StatusServer.DEFAULT_PORT);
        try {
            // onCreate runs a second time so that the start-up check happens while the server is
            // listening.
            app.onCreate();
            // Polls up to 50 times at 100 ms, about 5 s, because the answer arrives
            // asynchronously.
            for (int i = 0; i < 50 && !CityLineApp.isAppBlocked(); i++) {
                Thread.sleep(100);
            }
            assertTrue(CityLineApp.isAppBlocked());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onlyAResultOfTrueUnblocksWhileFailuresAndBadBodiesDoNotBlock() throws IOException {
        VerifyCallback callback = new VerifyCallback(app);
        callback.onResponse(null, reply("{\"result\":\"true\"}"));
        assertFalse(CityLineApp.isAppBlocked());
        // A parsed body without a true result blocks the app, while a body that is not JSON leaves
        // it unblocked.
        callback.onResponse(null, reply("{}"));
        assertTrue(CityLineApp.isAppBlocked());
        callback.onResponse(null, reply("not json"));
        assertFalse(CityLineApp.isAppBlocked());
        callback.onResponse(null, reply("{\"result\":\"false\"}"));
        // Whatever came before, a network failure must leave the app unblocked.
        callback.onFailure(null, new IOException("offline"));
        assertFalse(CityLineApp.isAppBlocked());
    }

    /**
     * Builds a 200 reply with a JSON body; the request URL is there only because the builder
     * requires a request.
     */
    private static Response reply(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/status").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    @Test
    public void anUncaughtExceptionLeavesACrashFileThenGoesToTheHandlerBefore() throws Exception {
        final AtomicReference<Throwable> before = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed before init, so CrashHandler saves it as the previous
        // handler; because it is not the CrashHandler, the install guard lets init go ahead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before.set(e));
        CrashHandler.getInstance().init(app);
        try {
            RuntimeException crash = new RuntimeException("boom");
            // Calls the handler directly on this thread, so nothing actually crashes.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            File[] files = new File(app.getLogDir()).listFiles();
            // Exactly one file is expected, so the log folder must hold no other file at this
            // point.
            assertEquals(1, files.length);
            assertTrue(FileUtil.Read(files[0].getPath()).contains("java.lang.RuntimeException: boom"));
            assertEquals(crash, before.get());
        } finally {
            // Restoring the saved handler keeps the recording lambda from catching errors in later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
