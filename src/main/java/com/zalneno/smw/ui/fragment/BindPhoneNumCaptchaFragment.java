/*
 * Binds a phone number to the WeChat token and openid stored in preferences, using the shared
 * phone-and-code form without a password field. When loginAfterBind is false, a successful bind
 * just returns to the previous page. Otherwise the same token and openid fetch a login ticket,
 * which is handed to loginFragment.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 微信账户绑定手机号（短信验证码）；loginAfterBind 时绑定后取得 access_ticket，由 LoginFragment 完成登录
 */
public class BindPhoneNumCaptchaFragment extends PhoneCodeFragment {
	private final LoginFragment loginFragment;
	private final boolean loginAfterBind;

	public BindPhoneNumCaptchaFragment(LoginFragment loginFragment, boolean loginAfterBind) {
		this.loginFragment = loginFragment;
		this.loginAfterBind = loginAfterBind;
	}

	@Override
	String getTitle() {
		return "绑定手机号";
	}

	@Override
	String getSubmitText() {
		return "绑定";
	}

	@Override
	boolean hasPassword() {
		return false;
	}

	@Override
	void submit(String phone, String code, String password) {
		// The password argument is unused here, since hasPassword returns false.
		final String token = SpUtils.getStringToSp(mContext, "WEIXIN_TOKEN");
		final String openid = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
		UserProxy.getInstance(mContext).bindPhoneNum(phone, code, token, openid, new Answer() {
			@Override
			void done(String body) {
				if (!loginAfterBind) {
					back();
					return;
				}
				// Answer has already dismissed the bind's dialog, so a second progress dialog
				// covers the ticket request.
				mDialog = DialogUtil.showProgress(getActivity(), "登录中");
				UserProxy.getInstance(mContext).getWeiXinLoginAccessTicket(token, openid,
						new UserProxy.VertifyLoginCallback() {
							@Override
							public void onSuccess(final String accessTicket) {
								// Posted to mHandler so that dismissing the dialog and popping the
								// page run on the handler's thread, not on the callback's thread.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										dismissDialog();
										back();
										loginFragment.getUserInfo(accessTicket);
									}
								});
							}

							@Override
							public void onFailed(String errorCode) {
								// Reuses the enclosing Answer's failure path, which dismisses the
								// dialog and toasts this message.
								onFail(errorCode, "登录失败，请稍后重新登录");
							}
						});
			}
		});
	}

	@Override
	void back() {
		popBack();
	}
}
