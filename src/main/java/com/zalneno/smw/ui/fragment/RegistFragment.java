/*
 * Registers a user from the shared form's phone, code and hashed password. On success it saves the
 * phone under user_info01 and returns to the login page.
 */
package com.zalneno.smw.ui.fragment;

import android.support.v4.app.FragmentTransaction;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 注册：手机号、短信验证码、密码；注册后回到登录页，用户名为该手机号
 */
public class RegistFragment extends PhoneCodeFragment {

	@Override
	String getTitle() {
		return "注册";
	}

	@Override
	String getSubmitText() {
		return "注册";
	}

	@Override
	boolean hasPassword() {
		return true;
	}

	@Override
	void submit(final String phone, String code, String password) {
		UserProxy.getInstance(mContext).userRegist(phone, code, password, new Answer() {
			@Override
			void done(String body) {
				DialogUtil.toast(mContext, "注册成功");
				SpUtils.putValueToSp(mContext, "user_info01", phone);
				back();
			}
		});
	}

	/** 注册页不在返回栈中（见 LoginFragment.initRegistFragment），返回时换回登录页 */
	@Override
	void back() {
		// Replaces the container with a new LoginFragment and adds no back stack entry, unlike
		// BaseFragment.pushFragment.
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),
				new LoginFragment());
		ft.commitAllowingStateLoss();
	}
}
