/*
 * Shared form for phone, SMS code and, when hasPassword is true, a password. Subclasses supply the
 * title, button text, submit and back. findView fills in the views and hides the password field
 * when it isn't needed. onClick checks the network and the fields in a fixed order, then either
 * requests a code or shows a progress dialog and calls submit. Request callbacks extend Answer,
 * which moves results onto mHandler, dismisses mDialog, and then runs done or shows the failure
 * message.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.PassWordUtil;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.UIUtil;
import com.zalneno.wendeng.R;

/**
 * 手机号 + 短信验证码（+ 密码）的表单：注册、找回密码、绑定手机号共用
 */
abstract class PhoneCodeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	protected final Handler mHandler = new Handler();
	private View view;
	private ClearEditText etPhone;
	private ClearEditText etCode;
	private ClearEditText etPassword;
	private Button btnGetCode;
	private Button btnSubmit;
	private Button btnBack;
	/**
	 * Shown before submit and dismissed by Answer on success or failure; a subclass may replace it
	 * to cover a follow-up request.
	 */
	protected Dialog mDialog;

	abstract String getTitle();

	abstract String getSubmitText();

	abstract boolean hasPassword();

	/** 表单检查通过后提交，password 为 SHA1 后的密码（没有密码栏时为 null） */
	abstract void submit(String phone, String code, String password);

	/** 返回上一页 */
	abstract void back();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.phone_code_fragment, container, false);
		return view;
	}

	@Override
	protected void findView() {
		((TextView) view.findViewById(R.id.tv_title)).setText(getTitle());
		btnBack = (Button) view.findViewById(R.id.btn_back);
		etPhone = (ClearEditText) view.findViewById(R.id.et_phone);
		etCode = (ClearEditText) view.findViewById(R.id.et_code);
		etPassword = (ClearEditText) view.findViewById(R.id.et_password);
		etPassword.setVisibility(hasPassword() ? View.VISIBLE : View.GONE);
		btnGetCode = (Button) view.findViewById(R.id.btn_get_code);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		btnSubmit.setText(getSubmitText());
		// Set here, before onResume, so the analytics page start is reported for this visit.
		setFragmentYouMengTongJi(getTitle());
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every button, including back.
		UIUtil.hideSoftInput(mContext, etPhone);
		if (v == btnBack) {
			back();
			return;
		}
		if (!isNetwrokAvaiable()) {
			DialogUtil.toast(mContext, "网络未连接，请稍后再试");
			return;
		}
		String phone = etPhone.getText().toString().trim();
		String code = etCode.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		// Computed up front but only consulted for submit; the code button needs only the phone.
		String passwordError = hasPassword() ? checkPassword(password) : null;
		// Checks run in this order: phone, then the send-code case, then code, then password. The
		// first failure shows its message and stops.
		if (phone.isEmpty()) {
			DialogUtil.toast(mContext, "请输入手机号");
		} else if (v == btnGetCode) {
			UserProxy.getInstance(mContext).getSMSCode(phone, new Answer() {
				@Override
				void done(String body) {
					DialogUtil.toast(mContext, "验证码已发送");
				}
			});
		} else if (code.isEmpty()) {
			DialogUtil.toast(mContext, "请输入验证码");
		} else if (passwordError != null) {
			DialogUtil.toast(mContext, passwordError);
		} else {
			mDialog = DialogUtil.showProgress(getActivity(), "请稍候");
			// The trimmed password is SHA1-hashed from its default-charset bytes. When there is no
			// password field, submit gets null.
			submit(phone, code, hasPassword() ? SHA1.getDigestOfString(password.getBytes()) : null);
		}
	}

	@Override
	public boolean onkeyDown(int keycode, KeyEvent event) {
		// The back key is consumed and routed to the subclass's back.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return false;
	}

	/** 密码规则：8-20 位且包含英文字母和数字；不符合时返回提示 */
	static String checkPassword(String password) {
		// For example, "abc12345" has 8 characters with both letters and digits and passes.
		// "abcdefgh" fails the letter-and-digit check, and a 21 character password fails the
		// length check.
		if (password.isEmpty()) {
			return "请输入密码";
		} else if (password.length() < 8 || password.length() > 20) {
			return "密码应为8-20位字符";
		} else if (!PassWordUtil.isContainAll(password)) {
			return "密码必须包含英文字母和数字";
		}
		return null;
	}

	void dismissDialog() {
		// Null before the first submit, so nothing is dismissed then.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/** 请求结果回到主线程：成功时 done，失败时提示 */
	abstract class Answer implements BaseProxy.DefaultRequestCallback {
		abstract void done(String body);

		@Override
		public void onSuccess(final String body) {
			// Both outcomes are posted, so dialog and toast changes run on mHandler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					done(body);
				}
			});
		}

		@Override
		public void onFail(String rtnCode, final String rtnMsg) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					// A null or empty server message falls back to a generic one.
					DialogUtil.toast(mContext, rtnMsg == null || rtnMsg.isEmpty()
							? "操作失败，请稍后再试" : rtnMsg);
				}
			});
		}
	}
}
