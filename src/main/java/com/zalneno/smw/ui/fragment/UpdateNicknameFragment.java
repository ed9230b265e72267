/*
 * Form for a new nickname, with back and submit buttons. onClick hides the keyboard and returns on
 * back. Otherwise it checks the network and that the trimmed nickname is not empty, shows a
 * progress dialog and calls UserProxy.changeNickname. Both callback outcomes go through answer,
 * which on mHandler dismisses the dialog, toasts the message, and leaves the page only on success.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.UIUtil;
import com.zalneno.wendeng.R;

/**
 * 设置昵称（SET_OR_CHANGE_NICKNAME 为 0：登录时还没有昵称），成功后重新登录
 */
public class UpdateNicknameFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Created with the fragment, so answer's posts run on the looper of the thread that constructs
	 * it.
	 */
	private final Handler mHandler = new Handler();
	private View view;
	private ClearEditText etNickname;
	private Button btnBack;
	private Button btnSubmit;
	private Dialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.update_nickname_fragment, container, false);
		return view;
	}

	@Override
	protected void findView() {
		String title = "设置昵称";
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		btnBack = (Button) view.findViewById(R.id.btn_back);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		etNickname = (ClearEditText) view.findViewById(R.id.et_nickname);
		setFragmentYouMengTongJi(title);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, etNickname);
		if (v == btnBack) {
			popBack();
			return;
		}
		if (!isNetwrokAvaiable()) {
			DialogUtil.toast(mContext, "网络未连接，请稍后再试");
			return;
		}
		final String nickname = etNickname.getText().toString().trim();
		if (nickname.isEmpty()) {
			DialogUtil.toast(mContext, "请输入昵称");
			return;
		}
		// Shown only after every check has passed; answer is what dismisses it.
		mDialog = DialogUtil.showProgress(getActivity(), "请稍候");
		UserProxy.getInstance(mContext).changeNickname(nickname, new BaseProxy.DefaultRequestCallback() {
			@Override
			public void onSuccess(String body) {
				answer("昵称设置成功，请重新登录", true);
			}

			@Override
			public void onFail(String rtnCode, String rtnMsg) {
				// An empty server message is replaced by a generic one. The page stays open, so
				// the user can try again.
				answer(rtnMsg.isEmpty() ? "操作失败，请稍后再试" : rtnMsg, false);
			}
		});
	}

	private void answer(final String msg, final boolean done) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDialog.dismiss();
				DialogUtil.toast(mContext, msg);
				if (done) {
					popBack();
				}
			}
		});
	}
}
