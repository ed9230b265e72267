/*
 * A lazily created singleton fetches the question channels of the city saved under
 * "selected_city_code" and keeps the raw reply body. Whatever the outcome, refreshData sends
 * START_MAIN to the given handler. The caller therefore moves on to the main screen even when the
 * request fails.
 */
package com.zalneno.smw.ui.activity;

import android.content.Context;
import android.os.Handler;

import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 动态标签页的频道：按所选城市获取频道列表并保存，完成（或失败）后让启动页进入主界面。
 */
public class ChannelManager {
	private static final String TAG = "ChannelManager";
	/** 启动页进入主界面的消息 */
	static final int START_MAIN = -2222222;
	private static ChannelManager sInstance;
	private String mChannels;

	public static synchronized ChannelManager getInstance() {
		if (sInstance == null) {
			sInstance = new ChannelManager();
		}
		return sInstance;
	}

	public void refreshData(Context context, final Handler handler) {
		String cityCode = SpUtils.getStringToSp(context, "selected_city_code");
		VoiceProxy.getInstance(context).getQuestionChannelList(cityCode, new BaseProxy.DefaultRequestCallback() {
			@Override
			public void onSuccess(String body) {
				mChannels = body;
				handler.sendEmptyMessage(START_MAIN);
			}

			@Override
			public void onFail(String rtnCode, String rtnMsg) {
				// On failure mChannels keeps its earlier value, which is null if no request has
				// succeeded yet.
				LogUtil.log(TAG, "refreshData failed: " + rtnCode + " " + rtnMsg);
				handler.sendEmptyMessage(START_MAIN);
			}
		});
	}

	/** 最近获取的频道列表（应答 body 的 JSON 文本），尚未获取时为 null */
	public String getChannels() {
		return mChannels;
	}
}
