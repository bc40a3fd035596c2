/*
 * Wraps file and asset access so that most failures end in a log line and a null or false result
 * rather than an exception; only Read lets IOException reach the caller.
 */
package com.brilenex.cityline.util;

import com.brilenex.cityline.base.CityLineApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and asset helpers. Text is read and written as UTF-8.
 */
public class FileUtil {

    public static boolean isFileCanReadAndWrite(String path) {
        File file = new File(path);
        // False for a missing path and for a path lacking either permission.
        return file.exists() && file.canRead() && file.canWrite();
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public static InputStream getAssetsInputStream(String name) {
        try {
            // Goes through the application context, so any caller can use it; the caller must
            // close the stream it gets back.
            return CityLineApp.getAppContext().getAssets().open(name);
        } catch (IOException e) {
            Logger.getInstance().error(e);
            return null;
        }
    }

    public static String Read(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Reads in 4 KB chunks until the end of the stream and decodes only once at the end,
            // so multi-byte characters split across chunks stay whole.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content, making its folder first. Failures are logged.
     */
    public static boolean writeToFile(String path, String content) {
        File file = new File(path);
        // The result of mkdirs is ignored, since it is also false when the folder already exists;
        // a folder that truly cannot be made shows up as the IOException below.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            Logger.getInstance().error(e);
            return false;
        }
    }

    public static void safelyDelete(File file) {
        // A null or missing file is skipped quietly; a failed delete is only logged at info level
        // and never thrown.
        if (file != null && file.exists() && !file.delete()) {
            Logger.getInstance().info("FileUtil", "could not delete " + file.getPath());
        }
    }
}
