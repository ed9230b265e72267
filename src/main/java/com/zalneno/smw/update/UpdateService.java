/*
 * Downloads an installer package on a background thread, shows its progress in a notification, and
 * opens the package installer when the download succeeds. onStartCommand reads the extras and
 * starts one thread for each start request. That thread picks the target file, gets a notification
 * from builder(), streams the response through download(), then posts a finished or failed
 * notification and stops the service with its own startId. Each download_type gets its own
 * notification id, so downloads of different types update separate notifications, while two
 * downloads of the same type share one.
 */
package com.zalneno.smw.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：通知栏显示进度，下载完成后打开安装界面。
 * extras：DOWNLOAD_URL、DOWNLOAD_APP_NAME、DOWNLOAD_FILE_NAME，
 * download_icon（通知图标）、download_type（0 本应用，1 QQ，2 微信；各用一条通知）。
 */
public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String DOWNLOAD_APP_NAME = "download_app_name";
	public static final String DOWNLOAD_FILE_NAME = "download_file_name";
	private static final String CHANNEL_ID = "download";
	/**
	 * Base notification id; onStartCommand adds the download_type extra to it, so type 2 posts
	 * under NOTIFY_ID + 2.
	 */
	private static final int NOTIFY_ID = 0x5001;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is offered.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			// Without an intent there is no URL to fetch, so nothing is started and the system is
			// told not to recreate the service.
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra(DOWNLOAD_URL);
		final String appName = intent.getStringExtra(DOWNLOAD_APP_NAME);
		final String fileName = intent.getStringExtra(DOWNLOAD_FILE_NAME);
		// Falls back to the system download icon when the caller passes none.
		final int icon = intent.getIntExtra("download_icon", android.R.drawable.stat_sys_download);
		final int notifyId = NOTIFY_ID + intent.getIntExtra("download_type", 0);
		new Thread(new Runnable() {
			public void run() {
				File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				// Uses the app's external download folder when there is one, otherwise internal
				// storage; the name comes straight from the extra, so FileOutputStream overwrites
				// an earlier file of the same name.
				File file = new File(dir != null ? dir : getFilesDir(), fileName);
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification.Builder builder = builder(nm, appName, icon);
				if (download(url, file, nm, builder, notifyId)) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// setProgress(0, 0, false) removes the bar; using notifyId as the request code
					// keeps one PendingIntent per download type, and FLAG_UPDATE_CURRENT points it
					// at the newest file.
					builder.setProgress(0, 0, false).setContentText("下载完成，点击安装").setAutoCancel(true)
							.setContentIntent(PendingIntent.getActivity(UpdateService.this, notifyId, install,
									PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
					nm.notify(notifyId, builder.build());
					startActivity(install);
				} else {
					builder.setProgress(0, 0, false).setContentText("下载失败").setAutoCancel(true);
					nm.notify(notifyId, builder.build());
				}
				// stopSelf(startId) stops the service only if this was the latest start request,
				// so an earlier download finishing does not end a later one still running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private Notification.Builder builder(NotificationManager nm, String appName, int icon) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists has no further effect, so this runs on every
			// download.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// setOnlyAlertOnce keeps the many progress updates from alerting again after the first.
		return builder.setSmallIcon(icon).setContentTitle(appName).setOnlyAlertOnce(true);
	}

	/** 下载到 file，每变化 1% 更新一次通知；成功返回 true */
	private boolean download(String url, File file, NotificationManager nm, Notification.Builder builder, int notifyId) {
		try {
			// rewriteUrl lets the smw.server setting replace scheme and host; any answer other
			// than 200 counts as failure, before any file is written.
			HttpURLConnection conn = (HttpURLConnection) new URL(BaseAgent.rewriteUrl(url)).openConnection();
			if (conn.getResponseCode() != 200) {
				LogUtil.log(TAG, url + " answered " + conn.getResponseCode());
				return false;
			}
			// getContentLength gives -1 when the length is unknown; percent then stays 0 and the
			// bar is shown as indeterminate.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n, done = 0, shown = -1;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				// The multiplication is done in long so large files don't overflow int: total
				// 2,000,000 and done 819,200 give 81,920,000 / 2,000,000 = 40.
				int percent = total > 0 ? (int) (done * 100L / total) : 0;
				// Notifies only when the whole percent changes, so a known length gives at most
				// 101 updates, and an unknown one gives a single update.
				if (percent != shown) {
					shown = percent;
					builder.setProgress(100, percent, total <= 0).setContentText(percent + "%");
					nm.notify(notifyId, builder.build());
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			LogUtil.log(TAG, url + " failed: " + e);
			return false;
		}
	}
}
