package com.zalneno.smw.dbadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalneno.smw.model.CityListModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		assertNull(adapter.getCityList());

		adapter.iUCityList(Arrays.asList(city("371081", "文登", null, 2), city("371000", "威海", "app-wh", 1)));
		// an update by code keeps the fields it does not carry
		CityListModel key = new CityListModel();
		key.setCityCode("371081");
		key.setAppID("app-wd");
		key.setAppKey("key-wd");
		adapter.iUCityList(Arrays.asList(key));

		List<CityListModel> list = adapter.getCityList();
		assertEquals(2, list.size());
		assertEquals("文登", list.get(0).getCityName());
		CityListModel wd = adapter.searchSingleCity("文登");
		assertEquals("371081", wd.getCityCode());
		assertEquals("app-wd", wd.getAppID());
		assertEquals("key-wd", wd.getAppKey());
		assertEquals("威海", adapter.searchSingleCityByCode("371000").getCityName());
		assertNull(adapter.searchSingleCity("徐州"));

		adapter.DeleteAllCity();
		assertNull(adapter.getCityList());
	}
}
