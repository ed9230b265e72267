/*
 * Exercises VoiceProxy against the backend stub from BackendTestBase. A Rec is passed as each
 * callback, and its recorded value is read once the proxy answers. The news test lists a city's
 * channels and stores one user's choice. It then checks that only that user sees the narrowed
 * list, while another user still sees both channels. The question test first publishes a question
 * through QuestionAgent so later listings have a row to find. It then saves and reads back a
 * device's channel choice and filters questions by channel id.
 */
package com.zalneno.smw.proxy;

import static org.junit.Assert.assertEquals;

import com.zalneno.smw.serveragent.BackendTestBase;
import com.zalneno.smw.serveragent.QuestionAgent;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class VoiceProxyTest extends BackendTestBase {

	/**
	 * Parses the JSON array string that a proxy handed to onSuccess(String); Rec.ok() fails the
	 * test first if the callback reported a failure instead.
	 */
	private static JSONArray array(Rec rec) throws Exception {
		return new JSONArray((String) rec.ok());
	}

	/**
	 * Same as array(), for answers whose rows sit under "resultList" inside an object.
	 */
	private static JSONArray rows(Rec rec) throws Exception {
		return new JSONObject((String) rec.ok()).getJSONArray("resultList");
	}

	@Test
	public void newsChannelsArticlesAndAUsersChoiceOfChannels() throws Exception {
		SpUtils.putValueToSp(context, "selected_city_code", "371081");
		VoiceProxy voice = VoiceProxy.getInstance(context);
		Rec all = new Rec();
		voice.getNewsChannelList("371081", "news", all);
		assertEquals(2, array(all).length());
		Rec update = new Rec();
		voice.updateNewsChannelInfo("u9", "dev1", "371081", "102", update);
		// Only asserts that the save succeeded; the value it returns is not used.
		update.ok();
		Rec mine = new Rec();
		voice.getChannelInfo("u9", "dev1", "371081", "371081", "news", mine);
		JSONArray chosen = array(mine);
		assertEquals(1, chosen.length());
		assertEquals("民生", chosen.getJSONObject(0).getString("channelTitle"));
		Rec someoneElse = new Rec();
		// User "u8" has saved no choice, so the full list of two channels comes back.
		voice.getChannelInfo("u8", "dev1", "371081", "371081", "news", someoneElse);
		assertEquals(2, array(someoneElse).length());

		Rec articles = new Rec();
		// The channel name here is the city code followed by "news", as the listing expects, and
		// page "1" of size "10" holds the article.
		voice.getArticleList("371081", "371081news", "1", "10", articles);
		assertEquals("老城区道路改造完工", rows(articles).getJSONObject(0).getString("title"));
	}

	@Test
	public void questionChannelsAndTheQuestionsOfEach() throws Exception {
		String ticket = register("13900000011", "pw");
		ok(cb -> new QuestionAgent().publishQuestionOfVoice(map("TOKEN", ticket, "TITLE", "堵车", "CONTENT", "早高峰堵车",
				"TYPE_ID", "2", "SOURCE", "wd0001"), false, cb, "371081", null));
		VoiceProxy voice = VoiceProxy.getInstance(context);
		Rec channels = new Rec();
		voice.getQuestionChannelList("371081", channels);
		JSONArray list = array(channels);
		assertEquals(2, list.length());
		assertEquals("交通出行", list.getJSONObject(1).getString("channelTitle"));
		Rec update = new Rec();
		voice.updateQuestionChannelInfo(null, "dev2", "371081", "2", update);
		update.ok();
		Rec info = new Rec();
		// The choice was saved for device "dev2" with a null user, and reading it back with an
		// empty user id still finds it.
		voice.getQuestionChannelInfo("", "dev2", "371081", info);
		assertEquals("2", array(info).getJSONObject(0).getString("channelId"));
		assertEquals(1, array(info).length());

		// Each case is {channel id, expected row count}: the question was published with TYPE_ID
		// 2, so channel 2 holds one row and channel 1 none, while the unknown id 55555 is expected
		// to give that one row as well.
		String[][] cases = {{"2", "1"}, {"1", "0"}, {"55555", "1"}};
		for (String[] c : cases) {
			Rec questions = new Rec();
			voice.getQuestionInfoList("1", "10", "371081", c[0], questions);
			JSONArray rows = rows(questions);
			// The channel id is the assertion message, so a failing case names itself.
			assertEquals(c[0], Integer.parseInt(c[1]), rows.length());
			if (rows.length() > 0) {
				assertEquals("堵车", rows.getJSONObject(0).getString("title"));
			}
		}
	}
}
