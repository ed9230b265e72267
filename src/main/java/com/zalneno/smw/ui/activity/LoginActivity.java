/*
 * Login screen. It hides the title bar, inflates login_activity into the container, and lets the
 * fragment shown in fragment_container handle key presses first.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.LoginFragment;
import com.zalneno.wendeng.R;

/**
 * 登录页：在 fragment_container 中显示 LoginFragment（注册、找回密码等页面也在其中切换）
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llTitlebar.setVisibility(View.GONE);
		llMainContainer.addView(localinflater.inflate(R.layout.login_activity, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// After a recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second LoginFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new LoginFragment()).commit();
		}
		setYouMengTongJiName("登录");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Only a BaseFragment can consume the key. When its onkeyDown returns true, the activity's
		// own handling of that key is skipped.
		if (fragment instanceof BaseFragment
				&& ((BaseFragment) fragment).onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
