/*
 * Runs UserAgent's account calls against the stub, with each test registering its own phone number
 * through register() so tests share no account. Flows are chained: code() issues a captcha and
 * reads it back from the stub, the captcha is spent on the call that needs it, and detail() then
 * reads the user to confirm the change. Success is checked with ok(), while expected refusals go
 * through post() and compare only the rtnCode.
 */
package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The account calls that no screen makes. */
public class UserAgentTest extends BackendTestBase {
	private final UserAgent agent = new UserAgent();

	/**
	 * Reads the account behind a ticket, which is sent as the access_ticket header.
	 */
	private JSONObject detail(String ticket) throws Exception {
		return (JSONObject) ok(cb -> agent.getUserDetailInfo(ticket(ticket), cb));
	}

	private String code(String phone) throws Exception {
		// The agent asks for a captcha to be issued; the test then takes its value from the stub,
		// which keeps it per phone.
		ok(cb -> agent.getCaptchaCode(map("PHONE", phone), cb));
		return stub.captcha(phone);
	}

	@Test
	public void phoneExistsCaptchaUpdateAndBindPhone() throws Exception {
		// Before registration the phone is reported as "0"; after it, verifyTelphoneNum gives "1".
		assertEquals("0", ((JSONObject) ok(cb -> agent.vertifyPhoneNumExist(map("PHONE", "13900000021"), cb))).get("exist"));
		String ticket = register("13900000021", "pw");
		assertEquals("1", ((JSONObject) ok(cb -> agent.verifyTelphoneNum(map("PHONE", "13900000021"), cb))).get("exist"));

		String code = code("13900000022");
		// Sends a code sure to differ from the issued one: "111111" if the issued code is
		// "000000", otherwise "000000".
		assertEquals("100003", rtnCode(post(cb -> agent.vertifyCaptchaCode(map("PHONE", "13900000022", "CAPTCHA",
				code.equals("000000") ? "111111" : "000000"), cb))));
		ok(cb -> agent.vertifyCaptchaCode(map("PHONE", "13900000022", "CAPTCHA", code), cb));
		ok(cb -> agent.updatePhoneNum(map("PHONE", "13900000022", "CAPTCHA", code), cb, ticket(ticket)));
		assertEquals("13900000022", detail(ticket).getString("phone"));
		// Logging in with the new number and the unchanged password proves the phone moved to this
		// account.
		login("13900000022", "pw");

		String bindCode = code("13900000022");
		// A null header binds the ACCESS_TOKEN and OPENID pair to the phone's account; the userid
		// comparison below proves the ticket from that pair belongs to the same user.
		ok(cb -> agent.BindPhoneNum(map("PHONE", "13900000022", "CAPTCHA", bindCode, "ACCESS_TOKEN", "wx-token",
				"OPENID", "wx-openid"), cb, null));
		JSONObject wx = (JSONObject) ok(cb -> agent.getWeiXinLoginAccessTicket(map("ACCESS_TOKEN", "wx-token",
				"OPENID", "wx-openid"), cb));
		assertEquals(detail(ticket).getString("userid"), detail(wx.getString("access_ticket")).getString("userid"));
	}

	@Test
	public void realNameAndPasswords() throws Exception {
		String ticket = register("13900000023", "pw");
		// An ID_CARD of "123" is refused with 100006, while the 18-character number below passes.
		assertEquals("100006", rtnCode(post(cb -> agent.verifyRealName(map("REAL_NAME", "张三", "ID_CARD", "123"), cb,
				ticket(ticket)))));
		ok(cb -> agent.verifyRealName(map("REAL_NAME", "张三", "ID_CARD", "37108119900101123X"), cb, ticket(ticket)));
		assertEquals("张三", detail(ticket).getString("realname"));

		// A wrong password is refused with 100002 before the right one is accepted.
		assertEquals("100002", rtnCode(post(cb -> agent.verifyPassword(map("PASSWORD", "nope"), cb, ticket(ticket)))));
		ok(cb -> agent.verifyPassword(map("PASSWORD", "pw"), cb, ticket(ticket)));
		// This call takes the ticket inside the map as ACCESS_TICKET, not as a header.
		ok(cb -> agent.userModifyPassword(map("ACCESS_TICKET", ticket, "OLD_PASSWORD", "pw", "NEW_PASSWORD", "pw2"), cb));
		// Each login asserts success, so it proves the previous password change took effect.
		login("13900000023", "pw2");
		String code = code("13900000023");
		// The reset needs only phone and captcha, so no ticket header is sent.
		ok(cb -> agent.resetLoginPassword(map("PHONE", "13900000023", "CAPTCHA", code, "PASSWORD", "pw3"), cb, null));
		login("13900000023", "pw3");
	}

	@Test
	public void userInfoPhotoAndCancelledTicket() throws Exception {
		String ticket = register("13900000024", "pw");
		ok(cb -> agent.changeUserInfo(map("NICKNAME", "小文"), cb, ticket(ticket)));
		byte[] photo = {1, 2, 3, 4};
		JSONObject uploaded = (JSONObject) ok(cb -> agent.updatePhotoByBase64(
				map("PHOTO", Base64.getEncoder().encodeToString(photo)), cb, ticket(ticket)));
		JSONObject user = detail(ticket);
		assertEquals("小文", user.getString("nickname"));
		// The photo path returned by the upload is the one stored on the user.
		assertEquals(uploaded.getString("photo"), user.getString("photo"));
		// Fetching the stub's "/image/get" plus that path returns the exact uploaded bytes.
		try (InputStream in = new URL(stub.url() + "/image/get" + user.getString("photo")).openStream()) {
			assertArrayEquals(photo, in.readAllBytes());
		}
		ok(cb -> agent.cancelAccessTicket(map("ACCESS_TICKET", ticket), cb));
		// After cancellation the same ticket is refused with 100001.
		assertEquals("100001", rtnCode(post(cb -> agent.getUserDetailInfo(ticket(ticket), cb))));
	}

	@Test
	public void appListCollectionsAndFeedback() throws Exception {
		// Seven apps come back without any login.
		assertEquals(7, ((JSONArray) ok(cb -> agent.getAppList(cb))).length());
		String ticket = register("13900000025", "pw");
		ok(cb -> agent.collectionService(map("SERVICE_ID", "s2"), cb, ticket(ticket)));
		assertEquals("1", ((JSONObject) ok(cb -> agent.isServiceCollected(map("SERVICE_ID", "s2"), cb, ticket(ticket))))
				.getString("collected"));
		JSONArray list = (JSONArray) ok(cb -> agent.getCollectionList(map(), cb, ticket(ticket)));
		assertEquals("水电缴费", list.getJSONObject(0).getString("serviceName"));
		ok(cb -> agent.cancelCollection(map("SERVICE_ID", "s2"), cb, ticket(ticket)));
		assertEquals("0", ((JSONObject) ok(cb -> agent.isServiceCollected(map("SERVICE_ID", "s2"), cb, ticket(ticket))))
				.getString("collected"));
		// Cancelling a collection that was already cancelled is refused with 100005.
		assertEquals("100005", rtnCode(post(cb -> agent.cancelCollection(map("SERVICE_ID", "s2"), cb, ticket(ticket)))));
		JSONObject feedback = (JSONObject) ok(cb -> agent.publishFeedback(map("CONTENT", "希望增加夜班车"), cb, ticket(ticket)));
		assertFalse(feedback.getString("id").isEmpty());
	}

	@Test
	public void pushDeviceMessagesAndClear() throws Exception {
		String ticket = register("13900000026", "pw");
		String userId = detail(ticket).getString("userid");
		ok(cb -> agent.uploadDeviceData(map("USER_ID", userId, "DEVICE_CODE", "dev-26", "DEVICE_TYPE", "1"), cb,
				ticket(ticket)));
		// The device is registered but has no messages yet, so an empty array comes back.
		assertEquals(0, ((JSONArray) ok(cb -> agent.getPushMessage(map("DEVICE_CODE", "dev-26"), cb, null))).length());
		QuestionAgent questions = new QuestionAgent();
		String event = ((JSONObject) ok(cb -> questions.publishQuestionOfVoice(map("TOKEN", ticket, "TITLE", "井盖缺失"),
				false, cb, "371081", null))).getString("event_id");
		String helper = register("13900000027", "pw");
		// A second user answers the question, which gives the asker's device a message whose
		// content is the question title.
		ok(cb -> questions.sendAnswer(map("TOKEN", helper, "EVENT_ID", event, "ANSWER_CONTENT", "已上报"), "371081", cb, null));
		JSONArray messages = (JSONArray) ok(cb -> agent.getPushMessage(map("DEVICE_CODE", "dev-26"), cb, null));
		assertEquals("井盖缺失", messages.getJSONObject(0).getString("content"));
		ok(cb -> agent.clearDeviceCode(map("DEVICE_CODE", "dev-26"), cb, null));
		// After clearDeviceCode the device code is no longer known, and the request for its
		// messages is refused.
		assertEquals("100005", rtnCode(post(cb -> agent.getPushMessage(map("DEVICE_CODE", "dev-26"), cb, null))));
	}
}
