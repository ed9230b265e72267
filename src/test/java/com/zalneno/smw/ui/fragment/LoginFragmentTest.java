/*
 * Drives LoginFragment inside a Robolectric-built LoginActivity against a BackendStub that setUp
 * starts for every test and tearDown stops. Each test checks toasts, the points popup, dialogs,
 * stored preferences, the active account and the fragment shown in fragment_container. Replies
 * arrive asynchronously, so each wait goes through until(), which idles the main looper until a
 * condition holds. The static helpers read the static app and stub fields, so they work only after
 * setUp. A typical test calls register() to create an account through UserProxy, open() to show
 * the screen, login() to type and click, and finishLogin() to wait for the activity to finish.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.smw.TestBackend;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PointActivity;
import com.zalneno.smw.update.UpdateService;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.wendeng.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login through LoginActivity with the backend stand-in; AccountFragmentsTest uses its helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	static BackendStub stub;
	static Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		stub = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop(stub);
	}

	/**
	 * Polls up to 400 times with a 25 ms sleep between tries, about ten seconds in all, then fails
	 * the test with "timed out". The condition is checked after each idle, so one that is already
	 * true costs one idle and no sleep.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			// Runs whatever replies have posted to the main looper. Without it, main-thread
			// callbacks would not run while the test thread waits, and the condition could not
			// change.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/**
	 * setup() carries the activity through create, start and resume, so the fragment and its views
	 * exist on return. The cast throws ClassCastException if the intent makes the activity show
	 * some other fragment first.
	 */
	static LoginFragment open(Intent intent) {
		return (LoginFragment) current(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
	}

	static Fragment current(FragmentActivity activity) {
		// Idles first so that pending fragment transactions are committed before the lookup. Tests
		// check the result's type to see where the flow went.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Setting the two fields and clicking run at once on the test thread, so the toasts from the
	 * local checks can be asserted right after, as failuresToastAndKeepTheScreen does. Outcomes
	 * that depend on the server need until().
	 */
	static void login(LoginFragment f, String username, String password) {
		f.et_username.setText(username);
		f.et_password.setText(password);
		f.btn_login.performClick();
	}

	static void type(Fragment f, int id, String text) {
		((EditText) f.getView().findViewById(id)).setText(text);
	}

	static PopupWindow popup() {
		// Gives only a popup that is still showing, so one closed during an earlier login reads as
		// null.
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** Waits for the login to end, closing the points popup if one comes; returns whether it came. */
	static boolean finishLogin(LoginFragment f) throws InterruptedException {
		// Either outcome ends the wait: the points popup for a login that earned points, or the
		// activity finishing straight away.
		until(() -> popup() != null || f.getActivity().isFinishing());
		PopupWindow p = popup();
		if (p != null) {
			p.getContentView().findViewById(R.id.btn_point_close).performClick();
		}
		assertTrue(f.getActivity().isFinishing());
		return p != null;
	}

	interface Call {
		void send(BaseProxy.DefaultRequestCallback cb);
	}

	/**
	 * Turns the callback into a blocking answer: "ok" on success, "code message" on failure, and
	 * null after 10 seconds with no reply. When an assertEquals("ok", ...) fails, its message
	 * therefore shows the server's code.
	 */
	static String call(Call c) throws InterruptedException {
		final LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<String>();
		c.send(new BaseProxy.DefaultRequestCallback() {
			public void onSuccess(String body) {
				answer.add("ok");
			}

			public void onFail(String rtnCode, String rtnMsg) {
				answer.add(rtnCode + " " + rtnMsg);
			}
		});
		return answer.poll(10, TimeUnit.SECONDS);
	}

	/** Registers a user through the app's own calls; sets a nickname when one is given. */
	static void register(String phone, String password, String nickname) throws Exception {
		UserProxy proxy = UserProxy.getInstance(app);
		// Passwords go over as their SHA1 digest, the same digest that
		// inactiveUserActivatesThenLogsIn finds stored under user_info02.
		String sha1 = SHA1.getDigestOfString(password.getBytes());
		assertEquals("ok", call(cb -> proxy.getSMSCode(phone, cb)));
		// stub.captcha reads the code issued by the getSMSCode call just before, so the two calls
		// must stay in this order.
		assertEquals("ok", call(cb -> proxy.userRegist(phone, stub.captcha(phone), sha1, cb)));
		if (nickname != null) {
			final LinkedBlockingQueue<String> ticket = new LinkedBlockingQueue<String>();
			// A failed check adds an empty string, so the poll below returns at once rather than
			// waiting out its timeout.
			proxy.vertifyUserLoginInfo(phone, sha1, "", new UserProxy.VertifyLoginCallback() {
				public void onSuccess(String json) {
					ticket.add(json);
				}

				public void onFailed(String errorCode) {
					ticket.add("");
				}
			});
			// changeNickname is given no ticket, so the verification reply goes into
			// current_access_ticket for the call and is removed afterwards. This leaves the app
			// logged out when the test opens the screen.
			SpUtils.putValueToSp(app, "current_access_ticket", ticket.poll(10, TimeUnit.SECONDS));
			assertEquals("ok", call(cb -> proxy.changeNickname(nickname, cb)));
			SpUtils.remove(app, "current_access_ticket");
		}
	}

	@Test
	public void accountLoginKeepsTheAccountAndFinishes() throws Exception {
		register("13800000001", "abc12345", "小文");
		List<String> told = new ArrayList<String>();
		LoginFragment.OnLoginCallback onLogin = () -> told.add("login");
		// The callback is registered statically, so the finally block removes it; otherwise it
		// would outlive this test and count logins in others.
		LoginFragment.registerLoginCallback(onLogin);
		try {
			LoginFragment f = open(new Intent());
			login(f, "13800000001", "abc12345");
			until(() -> popup() != null);
			assertTrue(finishLogin(f));
			UserModel user = AccountsDbAdapter.getInstance(app).getActiveAccount();
			assertEquals("小文", user.getmNickName());
			assertEquals(user.getmAccessTicket(), SpUtils.getStringToSp(app, "current_access_ticket"));
			until(() -> !SpUtils.getStringToSp(app, "HAVE_UPLOADED_DEVICE_INFO").isEmpty());
			assertEquals(1, told.size());

			// the second login of the day brings no points: a toast instead of the popup
			f = open(new Intent());
			login(f, "13800000001", "abc12345");
			assertFalse(finishLogin(f));
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			assertEquals(2, told.size());
		} finally {
			LoginFragment.removeLoginCallback(onLogin);
		}
	}

	@Test
	public void failuresToastAndKeepTheScreen() throws Exception {
		register("13800000001", "abc12345", "小文");
		LoginFragment f = open(new Intent());
		login(f, "", "abc12345");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login(f, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login(f, "13800000001", "abc99999");
		until(() -> "手机号或密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// With the backend down, the same valid login fails at the connection and gives a
		// different toast. The screen stays open and no account becomes active.
		stub.stop();
		login(f, "13800000001", "abc12345");
		until(() -> "登录失败，请稍后重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(f.getActivity().isFinishing());
		assertEquals(null, AccountsDbAdapter.getInstance(app).getActiveAccount());
	}

	@Test
	public void userDetailFailureTellsNoConnectionFromOtherCodes() throws Exception {
		// getUserInfo is called directly with a ticket the backend does not know, then again with
		// the backend stopped, to show that the two failures give different toasts.
		LoginFragment f = open(new Intent());
		f.getUserInfo("no-such-ticket");
		until(() -> "手机号或密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		stub.stop();
		f.getUserInfo("no-such-ticket");
		until(() -> "网络未连接，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void inactiveUserActivatesThenLogsIn() throws Exception {
		LoginFragment f = open(new Intent());
		// The activation form stays hidden after a wrong password. It appears once olduser, which
		// is never registered here, logs in with its right password.
		View form = f.getView().findViewById(R.id.queren_wanshanyonghuxinxi_item);
		login(f, "olduser", "wrong123");
		until(() -> "手机号或密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, form.getVisibility());
		login(f, "olduser", "old12345");
		until(() -> form.getVisibility() == View.VISIBLE);
		type(f, R.id.wanshan_uesrname_mima, "new12345");
		type(f, R.id.wanshan_uesrname_queren_mima, "new12345");
		// Submitting the new password activates the account and logs in with it. The saved digest
		// below confirms that the new password, not the old one, was kept.
		f.getView().findViewById(R.id.wanshan_xiayibu).performClick();
		// logged in with the new password; the seeded user has no nickname yet (5555)
		until(() -> current(f.getActivity()) instanceof UpdateNicknameFragment);
		assertEquals(SHA1.getDigestOfString("new12345".getBytes()), SpUtils.getStringToSp(app, "user_info02"));
	}

	@Test
	public void activationFormChecksItsPasswords() {
		LoginFragment f = open(new Intent());
		// Each row holds a password, its confirmation and the expected toast. Every row after the
		// first passes the checks that earlier rows fail: abc1234 twice is filled and matching but
		// only 7 characters long, and the 21-character row is one over the 8-20 range. abcdefgh
		// and 12345678 fail only the letter-and-digit rule.
		String[][] cases = { { "", "", "请输入密码" }, { "abc12345", "", "请确认密码" },
				{ "abc12345", "abc12346", "确认密码和密码不一致!" }, { "abc1234", "abc1234", "密码应为8-20位字符" },
				{ "abcd1234abcd1234abcd1", "abcd1234abcd1234abcd1", "密码应为8-20位字符" },
				{ "abcdefgh", "abcdefgh", "密码必须包含英文字母和数字" }, { "12345678", "12345678", "密码必须包含英文字母和数字" } };
		for (String[] c : cases) {
			type(f, R.id.wanshan_uesrname_mima, c[0]);
			type(f, R.id.wanshan_uesrname_queren_mima, c[1]);
			f.getView().findViewById(R.id.wanshan_xiayibu).performClick();
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loginButtonIsEnabledOnlyWithBothFields() {
		LoginFragment f = open(new Intent());
		f.et_username.setText("13800000001");
		assertFalse(f.btn_login.isClickable());
		f.et_password.setText("abc12345");
		assertTrue(f.btn_login.isClickable());
		assertEquals(R.drawable.btn_login, shadowOf(f.btn_login.getBackground()).getCreatedFromResId());
		f.et_username.setText("");
		assertFalse(f.btn_login.isClickable());
		assertEquals(R.drawable.btn_login_disable, shadowOf(f.btn_login.getBackground()).getCreatedFromResId());
	}

	/**
	 * Registers the package with Robolectric's package manager, which is how the screen is made to
	 * see QQ or WeChat as installed.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void weiboAndQqLogInThroughTheSignInStandIn() throws Exception {
		LoginFragment f = open(new Intent());
		f.iv_weibo.performClick();
		// a new third-party user: no nickname yet
		until(() -> current(f.getActivity()) instanceof UpdateNicknameFragment);
		Fragment nick = current(f.getActivity());
		type(nick, R.id.et_nickname, "微博用户");
		nick.getView().findViewById(R.id.btn_submit).performClick();
		until(() -> current(f.getActivity()) instanceof LoginFragment);
		LoginFragment again = (LoginFragment) current(f.getActivity());
		again.iv_weibo.performClick();
		assertTrue(finishLogin(again));
		assertEquals("微博用户", AccountsDbAdapter.getInstance(app).getActiveAccount().getmNickName());

		install("com.tencent.mobileqq");
		String weiboTicket = SpUtils.getStringToSp(app, "current_access_ticket");
		LoginFragment qq = open(new Intent());
		// Moves the main looper's clock on by a second, so any work the screen posted with a delay
		// of up to a second has run before the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		qq.iv_qq.performClick();
		until(() -> current(qq.getActivity()) instanceof UpdateNicknameFragment);
		// A different ticket shows that the QQ sign-in logged in a new user instead of reusing the
		// Weibo session.
		assertFalse(weiboTicket.equals(SpUtils.getStringToSp(app, "current_access_ticket")));
	}

	@Test
	public void weixinLoginBindsAPhoneFirst() throws Exception {
		register("13800000002", "abc12345", "小文");
		install("com.tencent.mm");
		LoginFragment f = open(new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		f.iv_weixin.performClick();
		until(() -> current(f.getActivity()) instanceof BindPhoneNumCaptchaFragment);
		Fragment bind = current(f.getActivity());
		type(bind, R.id.et_phone, "13800000002");
		bind.getView().findViewById(R.id.btn_get_code).performClick();
		// The code exists only once the backend has handled the get-code request, so the test
		// waits for it before typing it.
		until(() -> stub.captcha("13800000002") != null);
		type(bind, R.id.et_code, stub.captcha("13800000002"));
		bind.getView().findViewById(R.id.btn_submit).performClick();
		assertTrue(finishLogin(f));
		assertEquals("13800000002", AccountsDbAdapter.getInstance(app).getActiveAccount().getmPhone());

		// bound now: WeChat logs in at once
		LoginFragment next = open(new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		next.iv_weixin.performClick();
		// Already bound, WeChat logs straight in. Since this is the same day's second login there
		// is no points popup, so finishLogin returns false and a toast shows instead.
		assertFalse(finishLogin(next));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqNotInstalledOffersItsDownload() {
		LoginFragment f = open(new Intent());
		f.iv_qq.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Back leaves the prompt; after its cancel button the prompt comes again
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		f.iv_qq.performClick();
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您没有安装QQ，是否需要安装?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		// The positive button hands the QQ download address to UpdateService rather than opening
		// it directly, and the dialog closes.
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(LoginFragment.qq_address, service.getStringExtra(UpdateService.DOWNLOAD_URL));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pluginAndListenersHearTheOutcome() throws Exception {
		register("13800000001", "abc12345", "小文");
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		DFHPlugin plugin = new DFHPlugin();
		plugin.cordova = () -> page;
		List<String> heard = new ArrayList<String>();
		AccessTicketProxy.OnAccessTicketAvaible listener = new AccessTicketProxy.OnAccessTicketAvaible() {
			public void onTakenTicket(String accessTicket) {
				heard.add(accessTicket);
			}

			public void onLoginCancel() {
				heard.add("cancel");
			}
		};

		CallbackContext web = new CallbackContext("web");
		assertTrue(plugin.execute("login", new JSONArray(), web));
		LoginFragment host = open(shadowOf(page).getNextStartedActivity());
		// A LoginFragment built with the listener is pushed on top, so both the Cordova callback
		// and the listener receive the ticket from one login.
		host.pushFragment(new LoginFragment(listener));
		LoginFragment f = (LoginFragment) current(host.getActivity());
		login(f, "13800000001", "abc12345");
		finishLogin(f);
		String ticket = AccountsDbAdapter.getInstance(app).getActiveAccount().getmAccessTicket();
		assertEquals(ticket, web.getResult());
		assertEquals(ticket, heard.get(0));

		// the close button cancels, with the result the extras ask for
		LoginFragment realname = open(new Intent().putExtra("CLOSE_REALNAME", true));
		realname.pushFragment(new LoginFragment(listener));
		LoginFragment closing = (LoginFragment) current(realname.getActivity());
		closing.btn_topleft.performClick();
		// The heard list is shared with the first half of the test, so the cancel lands at index
		// 1, after the ticket.
		assertEquals("cancel", heard.get(1));
		assertEquals(Activity.RESULT_OK, shadowOf(closing.getActivity()).getResultCode());
		assertTrue(closing.getActivity().isFinishing());
	}

	@Test
	public void pointsTaskOpensPointActivityWithTheTotal() throws Exception {
		register("13800000001", "abc12345", "小文");
		LoginFragment f = open(new Intent());
		login(f, "13800000001", "abc12345");
		until(() -> popup() != null);
		View content = popup().getContentView();
		assertEquals("第1次登录", ((TextView) content.findViewById(R.id.tv_point_times)).getText().toString());
		assertEquals("获得 5 积分", ((TextView) content.findViewById(R.id.tv_point_number)).getText().toString());
		// The task link finishes the login screen and starts PointActivity. Its total comes from
		// the backend later, hence the wait; 5 is the first login's points shown above.
		content.findViewById(R.id.tv_point_task).performClick();
		assertTrue(f.getActivity().isFinishing());
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(PointActivity.class.getName(), next.getComponent().getClassName());
		PointActivity points = Robolectric.buildActivity(PointActivity.class, next).setup().get();
		TextView total = (TextView) points.findViewById(R.id.tv_point_total);
		until(() -> "5".equals(total.getText().toString()));
	}
}
