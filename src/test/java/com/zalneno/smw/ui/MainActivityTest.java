/*
 * Drives MainActivity under Robolectric against a BackendStub that is started fresh for each test,
 * with the selected city stored in shared preferences before any activity is built. The tests
 * check three things: the service-group lists and their "more" screen, the question channel tabs
 * and pager, and the ad layer together with the login flow. Views fill only after background
 * requests answer, so every check waits through waitFor, which idles the main looper and polls a
 * condition. The channel test first writes data straight into the backend through post, so the
 * activity finds it when it loads. The helpers shown and popup read the fragment container and the
 * latest showing popup window.
 */
package com.zalneno.smw.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStub;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.TestBackend;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.adapter.ActiveAdapter;
import com.zalneno.smw.ui.fragment.LoginFragment;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.wendeng.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen against the backend stand-in, for the seed city 371081 (文登). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Started in setUp and stopped in tearDown, so no backend data carries over between tests;
	 * post builds its URLs from url().
	 */
	private BackendStub stub;

	@Before
	public void setUp() throws Exception {
		stub = TestBackend.start();
		// The city must be stored before the activity is built, because the home screen loads its
		// groups and channels for the stored city code.
		SpUtils.putValueToSp(RuntimeEnvironment.getApplication(), "selected_city_code", "371081");
	}

	@After
	public void tearDown() {
		TestBackend.stop(stub);
	}

	/**
	 * Polls at most 250 times with 20 ms sleeps, about five seconds of real time, and throws
	 * AssertionError if the condition never holds.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250; i++) {
			// Idle before each check: answers from network threads arrive as main-looper messages,
			// so the condition can only turn true after they have run.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Sends a raw POST to the stub, adding the access_ticket header only when a ticket is given,
	 * and parses the whole reply as one JSON object; an error status makes getInputStream throw,
	 * which fails the test.
	 */
	private JSONObject post(String path, String ticket, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(stub.url() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (ticket != null) {
			c.setRequestProperty("access_ticket", ticket);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// The "\A" delimiter makes the Scanner return the entire stream as a single token.
		return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	@Test
	public void showsTheCitysServiceGroups() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup groups = (ViewGroup) activity.findViewById(R.id.ll_groups);
		// Both groups arrive only after the network answer, so counting right after setup would
		// see zero.
		waitFor(() -> groups.getChildCount() == 2);
		View first = groups.getChildAt(0);
		assertEquals("便民服务", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = (GridView) first.findViewById(R.id.gv_content);
		assertEquals(3, grid.getAdapter().getCount());
		// The more arrow is INVISIBLE rather than GONE, so it still keeps its space in the title
		// bar.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_more).getVisibility());
		// the unnamed group has no title bar
		assertEquals(View.GONE, groups.getChildAt(1).findViewById(R.id.top_title_bar).getVisibility());
		assertEquals(1, ((GridView) groups.getChildAt(1).findViewById(R.id.gv_content)).getAdapter().getCount());

		// module m02 below: cut to its contentShowNum, its "more" opens all m02 groups whole
		final ViewGroup m02 = (ViewGroup) activity.findViewById(R.id.ll_groups_m02);
		waitFor(() -> m02.getChildCount() == 1);
		// The home shows 2 items of this group, while the more screen below shows 3 for the same
		// group.
		assertEquals(2, ((GridView) m02.getChildAt(0).findViewById(R.id.gv_content)).getAdapter().getCount());
		m02.getChildAt(0).findViewById(R.id.iv_more).performClick();
		// Idling commits the fragment transaction started by the click before the container is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoreServieFragment);
		final ViewGroup more = (ViewGroup) activity.findViewById(R.id.ll_more_groups);
		waitFor(() -> more.getChildCount() == 1);
		assertEquals(3, ((GridView) more.getChildAt(0).findViewById(R.id.gv_content)).getAdapter().getCount());
	}

	/**
	 * Returns the visibility of the underline under the tab at the given index; the selected tab
	 * shows VISIBLE and the others INVISIBLE.
	 */
	private int line(ViewGroup tabs, int tab) {
		return tabs.getChildAt(tab).findViewById(R.id.tab_line).getVisibility();
	}

	@Test
	public void showsTheQuestionChannels() throws Exception {
		// Logs in to the backend's SSO endpoint as the seeded organisation and takes the
		// access_ticket from the reply body; the event post below needs that ticket.
		String ticket = post("/sso/service/CW6030", null,
				"{\"USERNAME\":\"gov\",\"PASSWORD\":\"497451d4bb139ef14acc1676a4582c3d489cdb0c\"}")
				.getJSONObject("body").getString("access_ticket");
		// Files one question for the city, so the first channel has an item to show while the
		// second channel's tab stays empty, as the checks after the tap expect.
		post("/center_event-CW0002", ticket, "{\"CITY_CODE\":\"371081\",\"TITLE\":\"路灯不亮\",\"CONTENT\":\"龙山路\",\"TYPE_ID\":\"1\"}");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.hsv_content);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Waits until the adapter is set and both pages report loaded; checking the tabs before
		// this could see a partial strip.
		waitFor(() -> pager.getAdapter() != null && ((ActiveAdapter) pager.getAdapter()).isLoaded(0)
				&& ((ActiveAdapter) pager.getAdapter()).isLoaded(1));
		assertEquals(2, tabs.getChildCount());
		assertEquals("交通出行", ((TextView) tabs.getChildAt(1).findViewById(R.id.tabname)).getText().toString());
		assertEquals("路灯不亮", ((TextView) pager.findViewById(R.id.tv_question_title)).getText().toString());
		ImageView status = (ImageView) pager.findViewById(R.id.iv_question_status);
		// getCreatedFromResId shows which drawable resource the status icon was set from; a newly
		// filed question is expected as unapplied.
		assertEquals(R.drawable.ic_status_unapplied, shadowOf(status.getDrawable()).getCreatedFromResId());
		View panel = activity.findViewById(R.id.no_more_data_panel);
		// The no-more-data panel stays hidden while the current channel has items.
		assertEquals(View.INVISIBLE, panel.getVisibility());

		// a tap on the empty channel's tab
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, line(tabs, 1));
		assertEquals(View.INVISIBLE, line(tabs, 0));
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Takes the last recorded statistics event, which is the one the tab tap produced.
		String[] event = StatisticProxy.getInstance().getEvents().get(StatisticProxy.getInstance().getEvents().size() - 1);
		// The fields are compared in order, the two empty ones included; the city code and the
		// tapped tab's name are among them.
		assertArrayEquals(new String[] {"event", "m0102", "371081", "1.0", "clk_qu", "交通出行", "", ""}, event);

		// a swipe back
		pager.setCurrentItem(0);
		assertEquals(View.VISIBLE, line(tabs, 0));
		assertEquals(View.INVISIBLE, line(tabs, 1));
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void showsTheAdPageAndTheWayToLogin() throws Exception {
		// These url and hometitle extras are the same ones the splash puts on its intent when its
		// ad is tapped.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("url", "http://gw.portal-a.example/ad.html").putExtra("hometitle", "智慧城市服务上线");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ad).getVisibility());
		// The WebView loads the stub's base URL plus the path from the extra, not the host given
		// in the extra.
		assertEquals(stub.url() + "/ad.html", shadowOf((WebView) activity.findViewById(R.id.wv_ad)).getLastLoadedUrl());
		// Back first closes only the ad layer; the activity must not finish.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.ll_ad).getVisibility());
		assertTrue(!activity.isFinishing());

		// the login opens over the home page; closed, the home is as it was
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
		activity.findViewById(R.id.btn_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity) instanceof LoginFragment);
		// The header's top-left button closes the login and returns to the home fragment.
		activity.findViewById(R.id.btn_topleft).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity) instanceof MainActivity.HomeFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());

		// logged in (the seeded organisation), the login pops back and the home's button goes
		activity.findViewById(R.id.btn_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.et_username)).setText("gov");
		((EditText) activity.findViewById(R.id.et_password)).setText("gov12345");
		activity.findViewById(R.id.btn_login).performClick();
		// The login answer is shown in a popup, which appears only after the network reply, hence
		// the wait.
		waitFor(() -> popup() != null);
		// Closing the popup pops the login off, back to the home fragment.
		popup().getContentView().findViewById(R.id.btn_point_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity) instanceof MainActivity.HomeFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Returns whichever fragment currently fills the activity's container.
	 */
	private static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Returns the latest popup only while it is showing, so a dismissed popup counts as none and
	 * waitFor keeps polling.
	 */
	private static PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}
}
