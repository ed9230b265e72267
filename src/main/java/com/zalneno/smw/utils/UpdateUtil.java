/*
 * Asks the update server for the newest version and, when its versionCode is above the installed
 * one, shows a confirm dialog that can start UpdateService. checkVersion sends APP_KEY and VERSION
 * through UpdateAgent, and the answer is posted to the handler's thread before any UI work. The
 * handler gets MSG_ASKING only when the dialog appears and MSG_CHECK_DONE once on every way the
 * check ends. mDialog is shared between onVersionReceived and the button listeners, so one
 * instance serves one check at a time.
 */
package com.zalneno.smw.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.update.UpdateService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本检查：向更新服务询问最新版本，有新版本时询问用户是否下载。
 * 询问期间向 handler 发送 23443565，检查结束（含没有新版本、检查失败）发送 32153565。
 */
public class UpdateUtil {
	private static final String TAG = "UpdateUtil";
	public static final int MSG_ASKING = 23443565;
	public static final int MSG_CHECK_DONE = 32153565;
	private Dialog mDialog;

	/**
	 * @param activity 显示对话框的界面
	 * @param manual 用户手动检查时，没有新版本或检查失败也给出提示
	 * @param handler 接收检查进度的消息
	 */
	public void checkVersion(final Activity activity, final boolean manual, final Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("APP_KEY", CommonUtil.getAppKey(activity));
		params.put("VERSION", CommonUtil.getVersion(activity));
		new UpdateAgent().checkVersion(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(final int status, final JSONObject jsonObj) {
				handler.post(new Runnable() {
					public void run() {
						onVersionReceived(activity, manual, handler, status, jsonObj);
					}
				});
			}
		});
	}

	private void onVersionReceived(final Activity activity, boolean manual, final Handler handler,
			int status, JSONObject jsonObj) {
		// A check fails when the status isn't 200, when no JSON arrived, or when head.rtnCode is
		// not "000000".
		if (status != 200 || jsonObj == null
				|| !"000000".equals(jsonObj.optJSONObject("head").optString("rtnCode"))) {
			LogUtil.log(TAG, "check version failed: " + status);
			if (manual) {
				DialogUtil.toast(activity, "检查更新失败，请稍后重试");
			}
			handler.obtainMessage(MSG_CHECK_DONE).sendToTarget();
			return;
		}
		// Records today's date as yyyy-MM-dd under last_update_datetime after every successful
		// answer, even when no newer version follows.
		SpUtils.putValueToSp(activity, "last_update_datetime", DateUtil.getCurrentDateStr());
		final JSONObject body = jsonObj.optJSONObject("body");
		// A missing versionCode reads as 0, and a code equal to the installed one counts as up to
		// date.
		if (body == null || body.optInt("versionCode") <= CommonUtil.getVersionCode(activity)) {
			if (manual) {
				DialogUtil.toast(activity, "已是最新版本");
			}
			handler.obtainMessage(MSG_CHECK_DONE).sendToTarget();
			return;
		}
		// Set before the user chooses, so it stays true even when the download is declined.
		AppContext.haveNewVersion = true;
		handler.obtainMessage(MSG_ASKING).sendToTarget();
		mDialog = DialogUtil.confirm(activity, "发现新版本 " + body.optString("versionName"),
				body.optString("desc"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// confirm() replaced the buttons' own handling, so each listener must
						// dismiss the dialog itself.
						mDialog.dismiss();
						Intent intent = new Intent(activity, UpdateService.class);
						intent.putExtra(UpdateService.DOWNLOAD_URL, body.optString("downloadUrl"));
						intent.putExtra(UpdateService.DOWNLOAD_APP_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
						// The file is named package + "_" + versionName + ".apk".
						intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME,
								activity.getPackageName() + "_" + body.optString("versionName") + ".apk");
						activity.startService(intent);
						handler.obtainMessage(MSG_CHECK_DONE).sendToTarget();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						handler.obtainMessage(MSG_CHECK_DONE).sendToTarget();
					}
				});
	}

	private static class UpdateAgent extends BaseAgent {
		UpdateAgent() {
			// Every response is parsed with parseDefault, whatever parseType is passed.
			mRestCreator = new RestCreator() {
				@Override
				protected JSONObject parseResponseStr(String responseStr, int parseType) {
					return parseDefault(responseStr);
				}
			};
		}

		void checkVersion(HashMap<String, Object> params, AgentCallback cb) {
			// The CW0007 service on the update base, with parse type 0 and no extra argument.
			sendPostRequest(ServerConfig.getUpdateUrl() + "CW0007", params, cb, 0, null);
		}
	}
}
