/*
 * Runs the account screens reachable from LoginFragment by reusing LoginFragmentTest: a held
 * instance supplies setUp and tearDown, and its static helpers open the login, type, log in and
 * register. The tests cover registering and then logging in, resetting a forgotten password with
 * the SMS code, and setting a missing nickname before login completes. Every screen change happens
 * after a network answer, so each step waits with until for the activity's current fragment to
 * become the next expected type.
 */
package com.zalneno.smw.ui.fragment;

import static com.zalneno.smw.ui.fragment.LoginFragmentTest.current;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.finishLogin;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.login;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.open;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.register;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.stub;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.type;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.until;
import static com.zalneno.smw.ui.fragment.LoginFragmentTest.app;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.wendeng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens reached from LoginFragment, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {
	/**
	 * Held only so its setUp and tearDown give these tests the same backend and state that
	 * LoginFragmentTest uses.
	 */
	private final LoginFragmentTest stand = new LoginFragmentTest();

	@Before
	public void setUp() throws Exception {
		stand.setUp();
	}

	@After
	public void tearDown() {
		stand.tearDown();
	}

	/** Fills a phone + SMS code form, asking the stand-in for the code it sent. */
	static void phoneCodeForm(Fragment f, String phone, String password) throws InterruptedException {
		type(f, R.id.et_phone, phone);
		f.getView().findViewById(R.id.btn_get_code).performClick();
		until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(f, R.id.et_code, stub.captcha(phone));
		type(f, R.id.et_password, password);
		f.getView().findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void registeredUserCanLogIn() throws Exception {
		LoginFragment f = open(new Intent());
		FragmentActivity activity = f.getActivity();
		// The top-right button opens the registration form.
		f.btn_topright.performClick();
		phoneCodeForm(current(activity), "13900000001", "abc12345");
		// Registration returns to the login with a success toast and the new phone number filled
		// in.
		until(() -> current(activity) instanceof LoginFragment);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		LoginFragment back = (LoginFragment) current(activity);
		assertEquals("13900000001", back.et_username.getText().toString());
		login(back, "13900000001", "abc12345");
		// logged in; a new user has no nickname yet
		until(() -> current(activity) instanceof UpdateNicknameFragment);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		// Registers through the helper with a nickname, so the later login can complete normally.
		register("13900000002", "abc12345", "小文");
		LoginFragment f = open(new Intent());
		f.tvForgetPassword.performClick();
		Fragment forget = current(f.getActivity());
		assertEquals(ForgetPasswordFragment.class, forget.getClass());
		phoneCodeForm(forget, "13900000002", "xyz98765");
		until(() -> current(f.getActivity()) instanceof LoginFragment);
		LoginFragment back = (LoginFragment) current(f.getActivity());
		login(back, "13900000002", "xyz98765");
		finishLogin(back);
	}

	@Test
	public void missingNicknameIsSetThenLoginCompletes() throws Exception {
		// A null nickname leaves the user without one, which sends the login to
		// UpdateNicknameFragment.
		register("13900000003", "abc12345", null);
		UserModel earlier = new UserModel();
		earlier.setmNickName("小文");
		// A different account is stored as active first, so the check below can show that the
		// nickname update left it alone.
		AccountsDbAdapter.getInstance(app).saveActiveAccount(earlier);
		LoginFragment f = open(new Intent());
		login(f, "13900000003", "abc12345");
		until(() -> current(f.getActivity()) instanceof UpdateNicknameFragment);
		Fragment nick = current(f.getActivity());
		type(nick, R.id.et_nickname, "新昵称");
		nick.getView().findViewById(R.id.btn_submit).performClick();
		// Setting the nickname sends the user back to log in again rather than completing the
		// login.
		until(() -> current(f.getActivity()) instanceof LoginFragment);
		assertEquals("昵称设置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// the account stored before is not the one that set its nickname
		assertEquals("小文", AccountsDbAdapter.getInstance(app).getActiveAccount().getmNickName());
		LoginFragment back = (LoginFragment) current(f.getActivity());
		login(back, "13900000003", "abc12345");
		finishLogin(back);
		// After the second login the active account is replaced by this user, now with the new
		// nickname.
		assertEquals("新昵称", AccountsDbAdapter.getInstance(app).getActiveAccount().getmNickName());
	}
}
