/*
 * Sets up process-wide state when the application starts: it publishes itself and its context
 * through static getters, builds and creates the storage directories, installs the crash handler,
 * starts a remote status check whose reply sets appBlocked, and listens for the
 * system-dialog-close broadcast. initDirectories asks pickExternalDir for an external root first
 * and falls back to the internal files directory when none is found. The static getters return
 * null until onCreate has run.
 */
package com.brilenex.cityline.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.ads.ad.APP;
import com.brilenex.cityline.common.AppConfig;
import com.brilenex.cityline.game.NetworkClient;
import com.brilenex.cityline.util.CrashHandler;
import com.brilenex.cityline.util.FileUtil;

import java.io.File;

import okhttp3.Callback;

public class CityLineApp extends Application {
	/**
	 * Written only by VerifyCallback. It starts false and is set back to false on any failed
	 * check, so it turns true only after a reply that does not confirm the app.
	 */
	static boolean appBlocked = false;
	private static CityLineApp instance;
	private static Context appContext;
	private String rootDir;
	private String externalRootDir;
	private String baseDir;
	private String cacheDir;
	private String picDir;
	private String logDir;
	private String savePicDir;
	private String downloadDir;
	private Callback verifyCallback = new VerifyCallback(this);
	private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
	@Override
	public void onCreate() {
		super.onCreate();
		APP.initAPP(this);
		instance = this;
		// appContext is set before CrashHandler.init below, which receives it.
		appContext = getApplicationContext();
		initDirectories();
		CrashHandler.getInstance().init(appContext);
		// The reply comes back through verifyCallback; until it arrives, isAppBlocked reports
		// false.
		NetworkClient.checkAppStatus(verifyCallback);
		IntentFilter lFilter = new IntentFilter();
		lFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogReceiver, lFilter);
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			unregisterReceiver(closeDialogReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static CityLineApp getInstance() {
		return instance;
	}
	
	/**
	 * Walks AppConfig.STORAGE_PATHS in order and stops at the first usable place. A listed path
	 * that is readable and writable is taken as given; otherwise its first visible, readable and
	 * writable subdirectory is taken, with a separator appended. For example, if "/a" fails the
	 * check but "/a/b" passes, externalRootDir becomes "/a/b/". Nothing is set when storage is not
	 * mounted or no place qualifies.
	 */
	private void pickExternalDir() {
		if (isExternalStorageMounted()) {
			for (String path : AppConfig.STORAGE_PATHS) {
				if (FileUtil.isFileCanReadAndWrite(path)) {
					externalRootDir = path;
					break;
				}
				
				File file = new File(path);
				File[] items = file.listFiles();
				if (file.isDirectory() && items != null) {
					for (File item : items) {
						if (item != null && item.isDirectory() && !item.isHidden()) {
							if (FileUtil.isFileCanReadAndWrite(item.getPath())) {
								externalRootDir = item.getPath();
								
								if (!externalRootDir.endsWith(File.separator)) {
									externalRootDir += File.separator;
								}
								return;
							}
						}
					}
				}
			}
		}
	}
	
	public void initDirectories() {
		pickExternalDir();
		rootDir = getFilesDir().getAbsolutePath().concat(File.separator);
		baseDir = rootDir + "examplestudio/cityline/";
		cacheDir = rootDir + "examplestudio/cityline/.cache/";
		picDir = rootDir + "examplestudio/cityline/.pic/.nomedia/";
		logDir = rootDir + "examplestudio/cityline/.log/";
		savePicDir = rootDir + "examplestudio/cityline/save_pic/";
		downloadDir = rootDir + "examplestudio/cityline/.download/";
		final String externalStorageRootDir;
		// When storage is mounted, a missing choice falls back to the default external storage
		// directory. When it is not, only a root already held in externalRootDir is used;
		// otherwise the internal paths built above remain.
		if (isExternalStorageMounted()) {
			externalStorageRootDir = externalRootDir != null ? externalRootDir
					: Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			if (externalRootDir != null) {
				externalStorageRootDir = externalRootDir;
			} else {
				externalStorageRootDir = null;
			}
		}
		if (null != externalStorageRootDir) {
			baseDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/";
			cacheDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/.cache/";
			picDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/.pic/.nomedia/";
			logDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/.log/";
			savePicDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/save_pic/";
			downloadDir = externalStorageRootDir.concat(File.separator)
					+ "examplestudio/cityline/.download/";

		}
		// mkdirs
		File tmpDir = new File(baseDir);
		// Each directory is created together with any missing parents, only when it does not exist
		// yet.
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		tmpDir = new File(cacheDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		tmpDir = new File(picDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		tmpDir = new File(logDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		tmpDir = new File(savePicDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		tmpDir = new File(downloadDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
	}
	
	public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
	
	/**
	 * Returns null when the package lookup fails.
	 */
	public String getVersionName() {
        final PackageManager lManager = getPackageManager();
        String lVerString = null;
        try {
            PackageInfo lInfo = lManager.getPackageInfo(getPackageName(), 0);
            lVerString = lInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return lVerString;
    }
	public String getPicDir() {
		return picDir;
	}
	
	public String getLogDir() {
		return logDir;
	}

	public String getSavePicDir() {
		return savePicDir;
	}
	
	public String getCacheDirPath() {
		return cacheDir;
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static boolean isAppBlocked() {
		return appBlocked;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files can be loaded by the time
		// onCreate executes.
		MultiDex.install(this);
	}
}
