package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalneno.smw.ui.fragment.GuideFrament;
import com.zalneno.smw.utils.ResUtil;

/**
 * 开场引导页：展示 GuideFrament，引导结束（guideisfinish 已记下）时返回 RESULT_OK。
 */
public class GuideActivity extends BaseActivity {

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
