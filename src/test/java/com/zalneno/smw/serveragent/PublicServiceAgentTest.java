/*
 * Calls PublicServiceAgent's weather and shopping requests for city 371081 against the stub and
 * checks the fields that come back. A city with no weather kept must return rtnCode 100005 rather
 * than a body.
 */
package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PublicServiceAgentTest extends BackendTestBase {
	private final PublicServiceAgent agent = new PublicServiceAgent();

	@Test
	public void weatherFiveDaysAndShopping() throws Exception {
		JSONObject today = (JSONObject) ok(cb -> agent.getWeatherInfo(map("CITY_CODE", "371081"), cb));
		assertEquals("文登", today.getString("cityName"));
		assertEquals("晴", today.getString("weather"));
		JSONArray days = (JSONArray) ok(cb -> agent.getFiveDaysWeatherInfos(map("CITY_CODE", "371081"), cb));
		assertEquals(5, days.length());
		// The fifth entry (index 4) is dated four days after today, so the list starts with today.
		assertEquals(LocalDate.now().plusDays(4).toString(), days.getJSONObject(4).getString("date"));
		assertEquals("小雨", days.getJSONObject(2).getString("weather"));
		JSONArray shops = (JSONArray) ok(cb -> agent.getShoppingInfo(map("CITY_CODE", "371081"), cb));
		assertEquals("文登商业街", shops.getJSONObject(0).getString("name"));
		assertEquals("100005", rtnCode(post(cb -> agent.getWeatherInfo(map("CITY_CODE", "371083"), cb)))); // no weather kept
	}
}
