/*
 * Checks LaunchaThirdAppUtil's launches on a Robolectric activity, reading each started intent
 * back from the activity's shadow. It covers the fixed yueban deep link, launching another package
 * only once it is installed with a launcher activity, the Alipay download page, and parseScheme's
 * text match.
 */
package com.zalneno.smw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchaThirdAppUtilTest {
	private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
	private final LaunchaThirdAppUtil util = new LaunchaThirdAppUtil();

	@Test
	public void opensOtherApps() {
		util.openLaunchaApp(app);
		Intent yueban = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, yueban.getAction());
		assertEquals("yueban://com/youban/yuebanclient?data=mydata", yueban.getDataString());

		assertFalse(util.isInstallApp("com.example.other", app));
		util.startUpApplication("com.example.other", app);
		// When the package is not installed, nothing is started and no exception escapes.
		assertNull(shadowOf(app).getNextStartedActivity());

		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		pm.installPackage(info);
		// A launcher activity with a MAIN/LAUNCHER filter is added so that the package's launch
		// intent resolves to it; the started intent must name that component.
		ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Home");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addActivityIfNotPresent(launcher);
		pm.addIntentFilterForActivity(launcher, filter);
		assertTrue(util.isInstallApp("com.example.other", app));
		util.startUpApplication("com.example.other", app);
		assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

		// Only the page and the browsable category are checked, so the second argument's value
		// plays no part here.
		util.openAliPay(app, "ignored");
		Intent alipay = shadowOf(app).getNextStartedActivity();
		assertTrue(alipay.getDataString().startsWith("https://mobilecodec.alipay.com/client_download.htm"));
		assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
	}

	@Test
	public void parseSchemeFindsTheAlipayMarker() {
		// parseScheme is true whenever platformapi/startapp appears anywhere in the string,
		// whatever the scheme; platformapi/start alone is not enough.
		assertTrue(util.parseScheme("alipays://platformapi/startapp?appId=20000067"));
		assertTrue(util.parseScheme("https://x.example/?u=platformapi/startapp"));
		assertFalse(util.parseScheme("https://x.example/platformapi/start"));
	}
}
