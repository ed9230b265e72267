/*
 * Intro screen that hosts GuideFrament. The fragment is given mHandler and signals the end of the
 * guide with GUIDE_FINISH, which makes this activity finish with RESULT_OK.
 */
package com.zalneno.smw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalneno.smw.ui.fragment.GuideFrament;
import com.zalneno.smw.utils.ResUtil;

/**
 * 开场引导页：展示 GuideFrament，引导结束（guideisfinish 已记下）时返回 RESULT_OK；
 * 返回键也返回 RESULT_OK，并带 activityfinish，让启动页一同关闭。
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Created along with the activity, so its messages are handled on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SplashActivity.GUIDE_FINISH) {
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The activityfinish extra is what distinguishes this case for the caller, since a normal
		// guide end also returns RESULT_OK.
		setResult(RESULT_OK, new Intent().putExtra("activityfinish", true));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llTitlebar.setVisibility(View.GONE);
		ResUtil res = ResUtil.getResofR(this);
		llMainContainer.addView(localinflater.inflate(res.getLayout("guide_activity"), null));
		GuideFrament gf = new GuideFrament();
		gf.setHandler(mHandler);
		getSupportFragmentManager().beginTransaction().replace(res.getId("fragment_container"), gf).commit();
	}
}
