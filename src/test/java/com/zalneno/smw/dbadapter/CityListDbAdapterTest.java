/*
 * Exercises CityListDbAdapter against the app's content provider under Robolectric. The first test
 * runs insert, a partial update by city code, name and code lookups, and deletion. The second
 * swaps in KeepingProvider to check that every single-city lookup closes its cursor, on hits and
 * on misses alike.
 */
package com.zalneno.smw.dbadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.zalneno.smw.db.GlobalDatabaseProvider;
import com.zalneno.smw.db.dbtable.GlobalDatabaseURI;
import com.zalneno.smw.model.CityListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityListDbAdapterTest {

	private static CityListModel city(String code, String name, String appId, int level) {
		CityListModel m = new CityListModel();
		m.setCityCode(code);
		m.setCityName(name);
		m.setAppID(appId);
		m.setLevel(level);
		return m;
	}

	@Test
	public void insertUpdateSearchListAndDeleteThroughTheProvider() {
		CityListDbAdapter adapter = CityListDbAdapter.getInstance(RuntimeEnvironment.getApplication());
		// An empty table reads as null, not as an empty list.
		assertNull(adapter.getCityList());

		// The first city has no appId and level 2; the second has an appId and level 1.
		adapter.iUCityList(Arrays.asList(city("371081", "文登", null, 2), city("371000", "威海", "app-wh", 1)));
		// an update by code keeps the fields it does not carry
		CityListModel key = new CityListModel();
		key.setCityCode("371081");
		key.setAppID("app-wd");
		key.setAppKey("key-wd");
		// The update carries only code, appid and appkey, yet the name stays, as the lookups below
		// show.
		adapter.iUCityList(Arrays.asList(key));

		List<CityListModel> list = adapter.getCityList();
		assertEquals(2, list.size());
		// 文登, inserted first, is expected at index 0.
		assertEquals("文登", list.get(0).getCityName());
		CityListModel wd = adapter.searchSingleCity("文登");
		assertEquals("371081", wd.getCityCode());
		assertEquals("app-wd", wd.getAppID());
		assertEquals("key-wd", wd.getAppKey());
		assertEquals("威海", adapter.searchSingleCityByCode("371000").getCityName());
		// An unknown name gives null instead of throwing.
		assertNull(adapter.searchSingleCity("徐州"));

		adapter.DeleteAllCity();
		// After DeleteAllCity the list reads as null again, as it did on the empty table.
		assertNull(adapter.getCityList());
	}

	/** The app's provider, keeping each cursor it hands out. */
	public static class KeepingProvider extends GlobalDatabaseProvider {
		/**
		 * Static, so the test reads what the provider instance created by Robolectric collected;
		 * the test clears it before counting.
		 */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(c);
			return c;
		}
	}

	@Test
	public void singleCityLookupsCloseTheirCursors() {
		// Registered under the app's authority, so the adapter's queries from here on go through
		// KeepingProvider.
		Robolectric.setupContentProvider(KeepingProvider.class, GlobalDatabaseURI.AUTHORITY);
		CityListDbAdapter adapter = CityListDbAdapter.getInstance(RuntimeEnvironment.getApplication());
		adapter.iUCityList(Arrays.asList(city("371081", "文登", "app-wd", 2)));
		// Cleared after iUCityList, so only the four lookups' cursors are counted, whatever
		// queries the insert made.
		KeepingProvider.cursors.clear();
		assertEquals("371081", adapter.searchSingleCity("文登").getCityCode());
		assertNull(adapter.searchSingleCity("徐州"));
		assertEquals("文登", adapter.searchSingleCityByCode("371081").getCityName());
		assertNull(adapter.searchSingleCityByCode("320300"));
		// One query per lookup, misses included, and each must come back closed.
		assertEquals(4, KeepingProvider.cursors.size());
		for (Cursor c : KeepingProvider.cursors) {
			assertTrue(c.isClosed());
		}
	}
}
