/*
 * Shows the active account's point total. If an account is active, onCreate asks PointProxy for
 * the total with its access ticket. The callback posts results to mHandler before touching views,
 * and a failure shows a toast.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.wendeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分：当前用户的积分总数
 */
public class PointActivity extends BaseActivity {
	/**
	 * Created on the main thread with the activity, so posted runnables update the views there.
	 */
	private final Handler mHandler = new Handler();
	private TextView tvPointTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llMainContainer.addView(localinflater.inflate(R.layout.point_activity, null));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText(R.string.point_title);
		tvPointTotal = (TextView) findViewById(R.id.tv_point_total);
		setYouMengTongJiName(getString(R.string.point_title));
		UserModel user = AccountsDbAdapter.getInstance(this).getActiveAccount();
		// Without an active account no request is made, and the page shows only the login hint.
		if (user == null) {
			tvPointTotal.setText(R.string.point_need_login);
			return;
		}
		PointProxy.getInstance(this).getPointTotal(user.getmAccessTicket(),
				new BaseProxy.DefaultRequestCallback() {
					@Override
					public void onSuccess(String body) {
						try {
							// A body such as {"total":120} shows 120. A body that is not JSON, or
							// lacks an integer total, throws JSONException and falls through to
							// onFail with empty strings.
							final int total = new JSONObject(body).getInt("total");
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									tvPointTotal.setText(Integer.toString(total));
								}
							});
						} catch (JSONException e) {
							onFail("", "");
						}
					}

					@Override
					public void onFail(String rtnCode, final String rtnMsg) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// An empty message, as from the parse failure above, is replaced
								// by point_load_fail.
								DialogUtil.toast(PointActivity.this, rtnMsg.isEmpty()
										? getString(R.string.point_load_fail) : rtnMsg);
							}
						});
					}
				});
	}
}
