/*
 * End-to-end tests of QuestionProxy, and of VoiceProxy for failures, against the BackendStub from
 * BackendTestBase. register and login give tickets, selectCity adds a city with the appid the stub
 * knows and marks it selected, and each callback is captured by a Rec. The tests cover publishing
 * with an image, the question lists and their local cache, and answers with replies, acceptance
 * and deletion. They also cover organisation answers, seed parsing on a custom stub, filling in
 * appid and appkey from the header call, parsing of question lists alone, and how refusals and
 * HTTP errors reach each kind of callback.
 */
package com.zalneno.smw.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityArea;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.QuestionThreadModel;
import com.zalneno.smw.model.QuestionType;
import com.zalneno.smw.model.VoiceQuestoinResModel;
import com.zalneno.smw.model.VoiceUserAnswerResModel;
import com.zalneno.smw.serveragent.BackendTestBase;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import backend.BackendStub;

public class QuestionProxyTest extends BackendTestBase {

	/**
	 * Fetched through getInstance on every call rather than kept in a field.
	 */
	private QuestionProxy proxy() {
		return QuestionProxy.getInstance(context);
	}

	/** Selects a city of the table (with the appid the stand-in knows it by). */
	private void selectCity(String code, String appid) {
		// Only code and appid are set; the test's other fields stay empty.
		CityListModel city = new CityListModel();
		city.setCityCode(code);
		city.setAppID(appid);
		CityListDbAdapter.getInstance(context).iUCityList(Arrays.asList(city));
		SpUtils.putValueToSp(context, "selected_city_code", code);
	}

	private String publish(String ticket, String title, String typeId, boolean third) throws Exception {
		Rec rec = new Rec();
		// Fixed coordinates, address and area code; the title doubles as the detail, and no image
		// is attached.
		proxy().publishQuestionOfVoice(title, title + "的详情", ticket, "122.05", "37.19", "米山路", "", "371081001",
				third, typeId, "1", "0", rec);
		return rec.ok();
	}

	@Test
	public void publishedQuestionsWithTheirImageAppearInTheListsAndTheCache() throws Exception {
		String ticket = register("13900000001", "pw1");
		selectCity("371081", "wd0001");
		// Stored as the current ticket, so the "my questions" call later resolves to this user.
		SpUtils.putValueToSp(context, "current_access_ticket", ticket);
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Rec upload = new Rec();
		proxy().uploadImageOfVoice(Base64.getEncoder().encodeToString(picture), "1", upload);
		String imageUrl = upload.ok();
		// Reading the image back from the stub's /image/get path proves the upload stored the
		// bytes unchanged.
		try (InputStream in = new URL(stub.url() + "/image/get" + imageUrl).openStream()) {
			assertTrue(Arrays.equals(picture, in.readAllBytes()));
		}
		Rec first = new Rec();
		proxy().publishQuestionOfVoice("路灯不亮", "米山路路灯不亮", ticket, "122.05", "37.19", "米山路", imageUrl,
				"371081001", false, "1", "1", "0", first);
		String id1 = first.ok();
		String id2 = publish(ticket, "公交晚点", "2", true);

		Rec list = new Rec();
		proxy().getQuestionList("1", "10", list);
		List<QuestionThreadModel> questions = list.ok();
		assertEquals(2, list.total);
		// The list is newest first: id2, published last, is at index 0.
		assertEquals(id2, questions.get(0).getEventId());
		assertEquals(id1, questions.get(1).getEventId());
		assertEquals("路灯不亮", questions.get(1).getTitle());
		assertEquals(imageUrl, questions.get(1).getImageUrl());
		// The cache is written after the list callback, so the test polls up to 100 × 20 ms = 2 s
		// before asserting.
		for (int i = 0; i < 100 && !SpUtils.getStringToSp(context, "question_list_cache_data").contains(id1); i++) {
			Thread.sleep(20);
		}
		assertTrue(SpUtils.getStringToSp(context, "question_list_cache_data").contains(id1));

		// The current ticket is still the first user's, so this question belongs to someone else.
		publish(register("13900000002", "pw2"), "别人的问题", "1", false); // not among mine
		Rec mine = new Rec();
		// Page 1 of size 1 returns only the newest of the first user's two questions, id2, while
		// total still counts both, and not the third.
		proxy().getMyQuestionList("1", "1", mine);
		assertEquals(id2, ((List<QuestionThreadModel>) mine.ok()).get(0).getEventId());
		assertEquals(2, mine.total);
	}

	@Test
	public void answerReplyAcceptAndDelete() throws Exception {
		String asker = register("13900000003", "pw");
		selectCity("371081", "wd0001");
		String event = publish(asker, "噪音扰民", "1", false);
		String helper = register("13900000004", "pw");
		Rec answer = new Rec();
		proxy().AnswerQuestion(event, "可以拨打热线", helper, answer);
		String answerId = answer.ok();
		Rec reply = new Rec();
		// The reply names its answer by answerId; u1 and u2 are arbitrary user ids.
		proxy().replyAnswer(event, "谢谢", "u1", "提问者", "u2", "热心人", answerId, reply);
		String replyId = reply.ok();

		Rec answers = new Rec();
		proxy().getVoiceUserAnswer(event, "1", "10", answers);
		VoiceUserAnswerResModel page = answers.ok();
		// The reply is nested under its answer and not counted as a record of its own.
		assertEquals(1, page.totalRecord);
		assertEquals("可以拨打热线", page.resultList.get(0).answer_content);
		assertEquals("谢谢", page.resultList.get(0).reply.get(0).answer_content);
		assertEquals("热心人", page.resultList.get(0).reply.get(0).comment_username);

		Rec accept = new Rec();
		proxy().acceptVoiceUserAnswer(event, answerId, accept);
		accept.ok();
		Rec list = new Rec();
		proxy().getQuestionList("1", "10", list);
		QuestionThreadModel question = ((List<QuestionThreadModel>) list.ok()).get(0);
		// Accepting sets status 8 and isAccept 1, and the accepted answer's text shows in the list
		// item.
		assertEquals(8, question.getStatus());
		assertEquals(1, question.getIsAccept());
		assertEquals("可以拨打热线", question.getAnswerContent());

		Rec deleteReply = new Rec();
		// The test passes "0" to delete the reply and "1" to delete the answer; once both are
		// gone, no records remain.
		proxy().deleteAnswer(replyId, "0", deleteReply);
		deleteReply.ok();
		Rec deleteAnswer = new Rec();
		proxy().deleteAnswer(answerId, "1", deleteAnswer);
		deleteAnswer.ok();
		Rec after = new Rec();
		proxy().getVoiceUserAnswer(event, "1", "10", after);
		assertEquals(0, ((VoiceUserAnswerResModel) after.ok()).totalRecord);
	}

	@Test
	public void organisationAnswerIsTheQuestionWithItsOfficialReplies() throws Exception {
		String asker = register("13900000005", "pw");
		selectCity("371081", "wd0001");
		String event = publish(asker, "道路积水", "1", false);
		// Login takes the SHA-1 hex of the password, the same digest SHA1 produces, for an
		// organisation account seeded in the stub.
		String office = login("gov", SHA1.getDigestOfString("gov12345".getBytes())); // seeded organisation
		Rec answer = new Rec();
		proxy().AnswerQuestion(event, "已安排排水", office, answer);
		answer.ok();
		Rec org = new Rec();
		proxy().getVoiceOrgAnswer(event, org);
		VoiceQuestoinResModel model = org.ok();
		assertEquals("道路积水", model.title);
		// An organisation answer leaves status 7, not the 8 of an accepted user answer.
		assertEquals(7, model.status);
		assertEquals("文登区政务服务中心", model.answers.get(0).org_name);
		assertEquals("已安排排水", model.answers.get(0).answer_content);
	}

	/** Fields may come in any order; only the first two (three) are read; a value keeps its colons. */
	@Test
	public void areaAndTypeParsingRules() throws Exception {
		// The custom seed is written to a temporary folder, and that folder is also given to the
		// stub as its data directory.
		File dir = Files.createTempDirectory("seed").toFile();
		File seed = new File(dir, "seed.json");
		Files.write(seed.toPath(), ("{\"cities\":[{\"cityCode\":\"1\",\"areas\":[{\"areacode\":\"A:1\",\"areaname\":\"甲\"},"
				+ "{\"areaname\":\"乙\",\"areacode\":\"2\",\"note\":\"x\"}],\"questionTypes\":[{\"orderid\":2,"
				+ "\"eventName\":\"噪音\",\"id\":\"7\",\"note\":\"x\"}]},{\"cityCode\":\"2\"}]}").getBytes("UTF-8"));
		// The default stub is replaced, and smw.server is pointed at the new stub's port.
		stub.stop();
		stub = BackendStub.start(0, seed, dir);
		System.setProperty("smw.server", stub.url());
		Rec areas = new Rec();
		proxy().getCityAreasByCityCode("1", areas);
		List<CityArea> list = areas.ok();
		assertEquals("甲", list.get(0).getAreaname());
		// The colon inside the value is kept, and the extra note field is ignored.
		assertEquals("A:1", list.get(0).getAreacode());
		assertEquals("乙", list.get(1).getAreaname());
		assertEquals("2", list.get(1).getAreacode());
		Rec types = new Rec();
		proxy().getQuestionTypeByCityCode("1", types);
		QuestionType type = ((List<QuestionType>) types.ok()).get(0);
		assertEquals("7", type.id);
		assertEquals("噪音", type.eventName);
		// A numeric orderid is read as the string "2".
		assertEquals("2", type.orderid);
		Rec none = new Rec();
		proxy().getQuestionTypeByCityCode("2", none);
		// A city without questionTypes gives an empty list instead of a failure.
		assertTrue(((List<?>) none.ok()).isEmpty());
	}

	@Test
	public void httpHeadWritesAppidAndAppkeyOnlyForCitiesTheAnswerCompletes() throws Exception {
		CityListDbAdapter table = CityListDbAdapter.getInstance(context);
		// Three cities without appid or appkey, inserted one at a time.
		for (String code : new String[] {"371081", "371002", "999999"}) {
			CityListModel city = new CityListModel();
			city.setCityCode(code);
			city.setCityName("c" + code);
			table.iUCityList(Arrays.asList(city));
		}
		Rec head = new Rec();
		proxy().getHttpHead(head);
		head.ok();
		// The stub's answer gives 371081 both an appid and an appkey.
		assertEquals("wd0001", table.searchSingleCityByCode("371081").getAppID());
		assertEquals("wdkey-7f3a", table.searchSingleCityByCode("371081").getAppKey());
		assertTrue(TextUtils.isEmpty(table.searchSingleCityByCode("371002").getAppID())); // answered with an empty appid
		assertTrue(TextUtils.isEmpty(table.searchSingleCityByCode("999999").getAppKey())); // not in the answer
		// Filling in the header fields keeps the rest of the row, such as the name.
		assertEquals("c371002", table.searchSingleCityByCode("371002").getCityName());
		// A successful header call records last_head_datetime.
		assertTrue(!SpUtils.getStringToSp(context, "last_head_datetime").isEmpty());
	}

	@Test
	public void parseQuestionListRules() throws Exception {
		// Null input, and an object without resultList, both give null.
		assertNull(proxy().parseQuestionList(null));
		assertNull(proxy().parseQuestionList(new JSONObject("{\"totalPage\":1}")));
		// The non-object entry 1 is skipped, so three entries give two models. Each model's
		// replier fields come from the first comment, and an empty comment array leaves the answer
		// null.
		List<QuestionThreadModel> list = proxy().parseQuestionList(new JSONObject("{\"resultList\":[1,"
				+ "{\"event_id\":\"9\",\"status\":3,\"comment\":[{\"user_name\":\"甲\",\"answer_content\":\"一\","
				+ "\"user_type\":2,\"is_accept\":1},{\"user_name\":\"乙\",\"answer_content\":\"二\"}]},"
				+ "{\"event_id\":\"10\",\"comment\":[]}]}"));
		assertEquals(2, list.size());
		assertEquals("9", list.get(0).getEventId());
		assertEquals(3, list.get(0).getStatus());
		assertEquals("甲", list.get(0).getReplierName());
		assertEquals("一", list.get(0).getAnswerContent());
		assertEquals(2, list.get(0).getCommentUserType());
		assertEquals(1, list.get(0).getIsAccept());
		assertNull(list.get(1).getAnswerContent());
	}

	/** A refused rtnCode and a non-200 status, as each kind of callback receives them. */
	@Test
	public void refusalsAndHttpErrorsReachEachCallback() throws Exception {
		selectCity("371081", "wd0001");
		QuestionProxy p = proxy();
		// Seven callbacks of different kinds are issued first and checked afterwards, in order.
		Rec[] refused = new Rec[7];
		for (int i = 0; i < refused.length; i++) {
			refused[i] = new Rec();
		}
		p.AnswerQuestion("1", "x", "bad-ticket", refused[0]);
		p.publishQuestionOfVoice("t", "c", "bad-ticket", "", "", "", "", "", false, "1", "", "", refused[1]);
		p.getMyQuestionList("1", "10", refused[2]);
		p.getVoiceOrgAnswer("404404", refused[3]);
		p.acceptVoiceUserAnswer("404404", "1", refused[4]);
		p.getVoiceUserAnswer("404404", "1", "10", refused[5]);
		VoiceProxy.getInstance(context).getChannelInfo("", "d", "000000", "000000", "news", refused[6]);
		// The expected outcomes show what each proxy forwards on a refusal: some the server's
		// message, some its rtnCode, and getMyQuestionList "200".
		String[] expected = {"fail:请先登录", "fail:100001", "fail:200", "fail:问题不存在", "fail:问题不存在",
				"fail:问题不存在", "fail:100005"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals("refusal " + i, expected[i], refused[i].get().outcome);
		}

		System.setProperty("smw.server", stub.url() + "/nowhere"); // every path unknown: 404
		Rec[] failed = new Rec[7];
		for (int i = 0; i < failed.length; i++) {
			failed[i] = new Rec();
		}
		p.AnswerQuestion("1", "x", "t", failed[0]);
		p.uploadImageOfVoice("AAAA", null, failed[1]);
		p.getQuestionList("1", "10", failed[2]);
		p.getHttpHead(failed[3]);
		p.getCityAreasByCityCode("371081", failed[4]);
		p.getVoiceOrgAnswer("1", failed[5]);
		VoiceProxy.getInstance(context).getQuestionChannelList("371081", failed[6]);
		// With every path unknown, each kind of callback reports the HTTP status 404.
		expected = new String[] {"fail:404", "fail:404", "fail:404", "fail:404", "fail:404", "fail:404", "fail:404"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals("status " + i, expected[i], failed[i].get().outcome);
		}
		// On failure the channel-list callback also receives an empty value string.
		assertEquals("", failed[6].value);
	}
}
