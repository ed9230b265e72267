/*
 * Launches SplashActivity under Robolectric against a BackendStub and follows where it goes. The
 * tests cover first-launch statistics, the city table sync, the guide, the city list, the rules
 * for a located city, the home ad, and the version check with its download. setUp makes the
 * installed versionCode 100, so the version check lets the splash go on unless a test lowers it; a
 * lower version makes an install prompt appear and hold the splash's route to main. runUntil
 * advances the main looper's clock in 100 ms steps while background threads work, and landing uses
 * it to tell whether the splash started MainActivity or showed CityListFragment. tearDown waits
 * until no SplashActivity inner-class thread is running. Two tests swap in fakeAdServer through
 * the smw.server property to control the ad list and record each request's RESOLUTION.
 */
package com.zalneno.smw.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dc.statistic.StatisticProxy;
import com.igexin.sdk.PushManager;
import com.zalneno.smw.TestBackend;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.ui.fragment.CityListFragment;
import com.zalneno.smw.ui.fragment.SplashFragment;
import com.zalneno.smw.update.UpdateService;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.wendeng.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStub;

/** The splash flow against the backend stand-in: each test launches SplashActivity and follows it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private BackendStub stub;
	/**
	 * Cast to AppContext so tests can set its locationCity and address fields directly.
	 */
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		stub = TestBackend.start();
		app = (AppContext) RuntimeEnvironment.getApplication();
		// haveNewVersion is static and is set by a version check, so it is reset to keep one
		// test's result from leaking into the next.
		AppContext.haveNewVersion = false;
		setInstalledVersion(100); // newer than any the stand-in offers: the check lets the splash go on
	}

	@After
	public void tearDown() throws Exception {
		// The finally block stops the stub even when the thread wait times out and its assertion
		// fails.
		try {
			awaitSplashThreads(); // a version wait left running would outlive the test
		} finally {
			TestBackend.stop(stub);
		}
	}

	/**
	 * Sets versionCode on the shadow package manager's record for this package, which is the
	 * installed version the app reads.
	 */
	private void setInstalledVersion(int code) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/**
	 * Runs at most 300 rounds of check, advance the looper 100 ms, then sleep 20 ms; that covers
	 * about 30 s of looper time. It returns the last check instead of throwing, so every caller
	 * wraps it in assertTrue.
	 */
	private static boolean runUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (done.call()) {
				return true;
			}
			// idleFor moves the looper clock forward, so delayed messages such as the splash's
			// timed steps fire; a plain idle would leave them pending.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return done.call();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the splash's launch work has
	 * begun when this returns.
	 */
	private SplashActivity launch() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** A backend that answers every POST with adsBody[0] as body and keeps each ad request's RESOLUTION. */
	private static HttpServer fakeAdServer(final String[] adsBody, final List<String> resolutions) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The pattern matches a single digit only, so only RESOLUTION values 0 to 9 are
			// recorded.
			Matcher m = Pattern.compile("\"RESOLUTION\":\"(\\d)\"").matcher(req);
			// Only ad requests (paths ending in CW0016) that carry a RESOLUTION are recorded;
			// every request, of any path, still gets the same body.
			if (ex.getRequestURI().getPath().endsWith("CW0016") && m.find()) {
				resolutions.add(m.group(1));
			}
			// adsBody[0] is read on every request, so changing it between launches changes the
			// answer without restarting the server. The head holds a success code.
			byte[] out = ("{\"head\":{\"rtnCode\":\"000000\",\"rtnMsg\":\"\"},\"body\":" + adsBody[0] + "}")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		// The launched app's requests are routed here through this system property.
		System.setProperty("smw.server", "http://127.0.0.1:" + server.getAddress().getPort());
		return server;
	}

	/**
	 * Builds a model with only the code and name set; appid and appkey stay unset.
	 */
	private static CityListModel city(String code, String name) {
		CityListModel m = new CityListModel();
		m.setCityCode(code);
		m.setCityName(name);
		return m;
	}

	/** A returning user: guide done, city list synced today, 文登 and 威海 in the table. */
	private void returningUser(String cityCode, String cityName) {
		// With the guide flag set, the splash skips GuideActivity.
		SpUtils.putValueToSp(app, SplashActivity.GUIDE_IS_FINISH, true);
		// The sync date is set to today, the same value the sync stores; the city-list test then
		// expects exactly the two cities written here, not the backend's three.
		SpUtils.putValueToSp(app, "last_head_datetime", DateUtil.getCurrentDateStr());
		CityListDbAdapter.getInstance(app).iUCityList(Arrays.asList(city("371081", "文登"), city("371000", "威海")));
		// A null code leaves no city chosen, so the splash goes on to the city list.
		if (cityCode != null) {
			SpUtils.putValueToSp(app, "selected_city_code", cityCode);
			SpUtils.putValueToSp(app, "selected_city_name", cityName);
		}
	}

	private static Fragment shown(SplashActivity splash) {
		return splash.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * peekNextStartedActivity does not consume the intent, so repeated checks inside runUntil keep
	 * seeing it.
	 */
	private static boolean mainStarted(Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
	}

	/** Runs the main looper until no thread runs the splash's own work (its version wait), then once more. */
	private static void awaitSplashThreads() throws Exception {
		// Scans every live thread's stack frames for classes named SplashActivity$..., meaning its
		// anonymous or inner classes, until none remain.
		assertTrue(runUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(f -> f.getClassName().startsWith(SplashActivity.class.getName() + "$"))));
		// One more idle delivers whatever those threads posted to the main looper just before they
		// ended.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the splash until it opens the main screen ("main") or the city list ("list"). */
	private String landing(final SplashActivity splash) throws Exception {
		assertTrue(runUntil(() -> mainStarted(splash) || shown(splash) instanceof CityListFragment));
		// Main is checked first; a started MainActivity wins even if the city list was shown
		// earlier.
		return mainStarted(splash) ? "main" : "list";
	}

	@Test
	public void launchShowsSplashAndCountsFirstLaunchOnceThenLaunchesWithCity() throws Exception {
		StatisticProxy stats = StatisticProxy.getInstance();
		// Events accumulate across launches in the shared proxy, so indexes are taken relative to
		// this count.
		int before = stats.getEvents().size();
		SplashActivity splash = launch();
		ImageView bg = (ImageView) splash.findViewById(R.id.splash_bg_ic);
		assertEquals(R.drawable.splash_bg, shadowOf(bg.getDrawable()).getCreatedFromResId());
		List<String[]> events = stats.getEvents();
		// The first launch records "first" as the first event after the count.
		assertEquals("first", events.get(before)[0]);

		SpUtils.putValueToSp(app, "selected_city_code", "371081");
		launch();
		events = stats.getEvents().subList(before + 1, stats.getEvents().size());
		// With a city stored, the second launch's first event is the launch event carrying the
		// city code.
		assertEquals(Arrays.asList("launch", "launch-categoryId", "371081"), Arrays.asList(events.get(0)));
		for (String[] e : events) {
			assertFalse("first".equals(e[0]));
		}
	}

	@Test
	public void citySyncFillsTheTableWithEachCitysAppIdAndKey() throws Exception {
		final CityListDbAdapter cities = CityListDbAdapter.getInstance(app);
		// A fresh install has no city table before any launch.
		assertNull(cities.getCityList());
		launch();
		// seed: 文登 and 乳山 with appid/appkey, 环翠 without
		assertTrue(runUntil(() -> cities.searchSingleCity("乳山") != null && "rs0001".equals(cities.searchSingleCity("乳山").getAppID())));
		// All three backend cities are stored, including the one without appid and appkey.
		assertEquals(3, cities.getCityList().size());
		CityListModel wd = cities.searchSingleCityByCode("371081");
		assertEquals("文登", wd.getCityName());
		assertEquals("wd0001", wd.getAppID());
		assertEquals("wdkey-7f3a", wd.getAppKey());
		// The sync records today's date, the same value returningUser writes.
		assertEquals(DateUtil.getCurrentDateStr(), SpUtils.getStringToSp(app, "last_head_datetime"));
	}

	@Test
	public void guideFinishStoresTheFlagReturnsOkAndTheSplashGoesOn() throws Exception {
		final SplashActivity splash = launch();
		// On a fresh install the guide flag is unset, so the splash starts GuideActivity for a
		// result.
		assertTrue(runUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(GuideActivity.class.getName(), request.intent.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, request.intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		View start = guide.findViewById(R.id.guide_start);
		// The start button is hidden until the pager reaches its last page.
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SpUtils.getBooleanToSp(app, SplashActivity.GUIDE_IS_FINISH, false));
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

		// receiveResult hands the guide's result back to the splash as if the guide had returned.
		shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
		// nobody located, no city chosen yet: the splash goes on to the city list
		assertEquals("list", landing(splash));

		// Back in the guide: RESULT_OK with activityfinish, and the splash closes with it
		SpUtils.remove(app, SplashActivity.GUIDE_IS_FINISH);
		final SplashActivity again = launch();
		assertTrue(runUntil(() -> shadowOf(again).peekNextStartedActivityForResult() != null));
		request = shadowOf(again).getNextStartedActivityForResult();
		guide = Robolectric.buildActivity(GuideActivity.class, request.intent).setup().get();
		// Back also returns RESULT_OK; the splash finishes instead of going on.
		guide.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
		shadowOf(again).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
		assertTrue(again.isFinishing());
	}

	@Test
	public void cityListTapStoresTheCityThenTagsPushAndStartsMain() throws Exception {
		returningUser(null, null);
		final SplashActivity splash = launch();
		assertEquals("list", landing(splash));
		ListView list = (ListView) splash.findViewById(R.id.city_list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getCount());
		// The list order is not fixed, so the position of 威海 is looked up.
		int wh = list.getItemAtPosition(0).equals("威海") ? 0 : 1;
		shadowOf(list).performItemClick(wh);
		assertTrue(runUntil(() -> mainStarted(splash)));
		assertEquals("371000", SpUtils.getStringToSp(app, "selected_city_code"));
		assertEquals("威海", SpUtils.getStringToSp(app, "selected_city_name"));
		// After the pick, the push tags hold only the chosen city's code.
		assertEquals(Arrays.asList("371000"), PushManager.getInstance().getTags());
		assertTrue(splash.isFinishing());
	}

	/** LOGIN_BUSINESS: where the located city leads, given the stored one. */
	@Test
	public void locatedCityRules() throws Exception {
		// Per the rows: a located city that differs from the stored one sends the splash to the
		// list and leaves the stored code unchanged; a matching located city, or one with nothing
		// stored, goes to main. For example, located 文登 with nothing stored lands on main with
		// 371081 stored; no location keeps the stored city and goes to main.
		String[][] cases = {
				// locationCity, address, stored name, stored code, expected, city stored after
				{"文登市", "山东省文登市", "威海", "371000", "list", "371000"},
				{"威海市", "山东省威海市", "文登", "371081", "list", "371081"},
				{"烟台市", "山东省烟台市", "文登", "371081", "list", "371081"},
				{"文登市", "山东省文登市", null, null, "main", "371081"},
				{"文登市", "山东省文登市", "文登", "371081", "main", "371081"},
				{null, null, "威海", "371000", "main", "371000"},
		};
		for (String[] c : cases) {
			// The previous case's choice is cleared first, because returningUser writes a city
			// only when the code is non-null.
			SpUtils.remove(app, "selected_city_code");
			SpUtils.remove(app, "selected_city_name");
			returningUser(c[3], c[2]);
			app.locationCity = c[0];
			app.address = c[1];
			SplashActivity splash = launch();
			assertEquals(Arrays.toString(c), c[4], landing(splash));
			assertEquals(Arrays.toString(c), c[5], SpUtils.getStringToSp(app, "selected_city_code"));
			// Started intents are tracked for the whole application, so they are cleared to keep
			// the next case's landing check from seeing this case's MainActivity start.
			shadowOf(splash).clearNextStartedActivities();
		}
	}

	@Test
	public void reloginIntentShowsSplashFragmentAndGoesOnToMain() throws Exception {
		returningUser("371081", "文登");
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// A new intent with phoneNumber and password extras takes the relogin path, which shows
		// SplashFragment.
		controller.newIntent(new Intent().putExtra("phoneNumber", "13800000000").putExtra("password", "abc12345"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(controller.get()) instanceof SplashFragment);
		assertEquals("main", landing(controller.get()));
	}

	@Test
	public void dynamicTabsLoadTheChannelsBeforeMain() throws Exception {
		returningUser("371081", "文登");
		// The flag is static, so finally restores it for the tests that follow.
		ServerConfig.ENABLE_DYMANIC_TABVIEW = true;
		try {
			SplashActivity splash = launch();
			assertEquals("main", landing(splash));
			// With dynamic tabs on, the channels must be loaded by the time main starts.
			assertNotNull(ChannelManager.getInstance().getChannels());
		} finally {
			ServerConfig.ENABLE_DYMANIC_TABVIEW = false;
		}
	}

	@Test
	public void homeAdIsKeptThenShownOnTheNextLaunchAndATapOpensItsPage() throws Exception {
		returningUser("371081", "文登");
		SplashActivity first = launch();
		// The first launch fetches the ad and stores its page and picture URLs; the stored page
		// URL is empty until then.
		assertTrue(runUntil(() -> !SpUtils.getStringToSp(app, "home_ad_html_url").isEmpty()));
		assertEquals("/ad.png", SpUtils.getStringToSp(app, "home_ad_pic_url"));
		String page = SpUtils.getStringToSp(app, "home_ad_html_url");
		assertEquals("http://gw.portal-a.example/ad.html", page);

		assertEquals("main", landing(first)); // its version check is answered before the version changes
		setInstalledVersion(1); // the install prompt holds the splash's own route to main while the ad loads
		SplashActivity splash = launch();
		final View ad = splash.findViewById(R.id.home_ad_img);
		// The ad image is shown only after a stored ad has been loaded, and the first screen is
		// hidden behind it.
		assertTrue(runUntil(() -> ad.getVisibility() == View.VISIBLE));
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_first_screen).getVisibility());
		shadowOf(splash).clearNextStartedActivities();
		int before = StatisticProxy.getInstance().getEvents().size();
		ad.performClick();
		// The tap starts main directly, passing the ad's page as the url extra.
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(page, main.getStringExtra("url"));
		assertEquals("clk_advert", StatisticProxy.getInstance().getEvents().get(before)[4]);
		assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// The install prompt from the lowered version is dismissed with its negative button, so
		// the version wait can end.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void adTappedWhileTheVersionWaitRunsStartsMainOnce() throws Exception {
		returningUser("371081", "文登");
		// A stored picture URL makes this launch show the ad without waiting for the ad request.
		SpUtils.putValueToSp(app, "home_ad_pic_url", "/ad.png");
		setInstalledVersion(1); // the install prompt holds the version wait
		SplashActivity splash = launch();
		assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the ad's time is up: the wait runs
		splash.findViewById(R.id.home_ad_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitSplashThreads(); // the wait sees the answer and goes on to main
		// Both the tap and the finished wait lead toward main, yet exactly one MainActivity start
		// is expected.
		int mains = 0;
		for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null;) {
			mains += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
		}
		assertEquals(1, mains);
	}

	@Test
	public void adListKeepsItsFirstAdAndAnEmptyListClearsIt() throws Exception {
		returningUser("371081", "文登");
		String[] ads = {"[{\"imgUrl\":\"/a1.png\",\"adUrl\":\"http://x.example/1.html\",\"adTitle\":\"1\"},"
				+ "{\"imgUrl\":\"/a2.png\",\"adUrl\":\"http://x.example/2.html\",\"adTitle\":\"2\"}]"};
		// A Vector is used because the server thread adds to the list while the test thread reads
		// it.
		HttpServer fake = fakeAdServer(ads, new java.util.Vector<String>());
		try {
			launch();
			assertTrue(runUntil(() -> "http://x.example/1.html".equals(SpUtils.getStringToSp(app, "home_ad_html_url"))));
			assertEquals("/a1.png", SpUtils.getStringToSp(app, "home_ad_pic_url"));
			// The next launch gets an empty list from the same running server.
			ads[0] = "[]";
			launch();
			// An empty list stores empty strings for both ad fields.
			assertTrue(runUntil(() -> SpUtils.getStringToSp(app, "home_ad_html_url").isEmpty()));
			assertEquals("", SpUtils.getStringToSp(app, "home_ad_pic_url"));
		} finally {
			fake.stop(0);
		}
	}

	@Test
	public void resolutionBucketFollowsTheScreenSize() throws Exception {
		returningUser("371081", "文登");
		final List<String> sent = new java.util.Vector<String>();
		HttpServer fake = fakeAdServer(new String[] {"[]"}, sent);
		// With mdpi, dp equals px. At width 640, height 690 gives bucket 0 and one more gives 1;
		// at height 1920, width 1080 gives 3 and 1081 gives 4.
		String[][] cases = {{"w640dp-h690dp-mdpi", "0"}, {"w640dp-h691dp-mdpi", "1"}, {"w768dp-h1280dp-mdpi", "2"},
				{"w1080dp-h1920dp-mdpi", "3"}, {"w1081dp-h1920dp-mdpi", "4"}};
		try {
			for (int i = 0; i < cases.length; i++) {
				// The new qualifiers apply to the next activity launched.
				RuntimeEnvironment.setQualifiers(cases[i][0]);
				launch();
				final int n = i + 1;
				// Each launch adds one ad request; the wait is for the n-th one, which is then
				// checked by index.
				assertTrue(runUntil(() -> sent.size() >= n));
				assertEquals(cases[i][0], cases[i][1], sent.get(i));
			}
		} finally {
			fake.stop(0);
		}
	}

	@Test
	public void newerVersionAsksThenDownloadsAndOffersTheInstall() throws Exception {
		returningUser("371081", "文登");
		setInstalledVersion(1); // the stand-in offers versionCode 2
		final SplashActivity splash = launch();
		assertTrue(runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// The check that found version 2 sets the static flag.
		assertTrue(AppContext.haveNewVersion);
		assertFalse(mainStarted(splash)); // the splash waits for the answer
		// The positive button starts UpdateService rather than an activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());

		// Robolectric does not run a started service by itself, so the download is built and
		// started here.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		final List<Intent> started = new ArrayList<Intent>();
		assertTrue(runUntil(() -> {
			// All started intents are drained each round, because the install and main can arrive
			// in either order.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				started.add(i);
			}
			return started.size() == 2; // the install, and the main screen once answered
		}));
		Intent install = Intent.ACTION_VIEW.equals(started.get(0).getAction()) ? started.get(0) : started.get(1);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match, byte for byte, the apk the backend serves.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/wendeng.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// The download notification ends with the text offering the install.
		assertEquals("下载完成，点击安装", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
	}
}
