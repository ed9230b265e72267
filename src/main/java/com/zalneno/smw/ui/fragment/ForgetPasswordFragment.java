/*
 * Resets the login password using the phone, the SMS code and the hashed new password from the
 * shared form.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 忘记密码：用短信验证码重置登录密码
 */
public class ForgetPasswordFragment extends PhoneCodeFragment {

	@Override
	String getTitle() {
		return "找回密码";
	}

	@Override
	String getSubmitText() {
		return "重置密码";
	}

	@Override
	boolean hasPassword() {
		return true;
	}

	@Override
	void submit(final String phone, String code, String password) {
		UserProxy.getInstance(mContext).resetLoginPassword(phone, code, password, new Answer() {
			@Override
			void done(String body) {
				DialogUtil.toast(mContext, "密码重置成功，请登录");
				// On success, the phone is saved under user_info01 before returning, as
				// RegistFragment also does.
				SpUtils.putValueToSp(mContext, "user_info01", phone);
				back();
			}
		});
	}

	@Override
	void back() {
		popBack();
	}
}
