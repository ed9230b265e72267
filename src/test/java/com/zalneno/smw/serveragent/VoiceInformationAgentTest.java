/*
 * Calls VoiceInformationAgent's article listing, detail and comment requests against the stub.
 * Listings are read through rows(), which takes the "resultList" array from the answer body. The
 * comment test builds two top-level comments and one reply, lists them oldest first, then deletes
 * the first and checks that only the second remains.
 */
package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class VoiceInformationAgentTest extends BackendTestBase {
	private final VoiceInformationAgent agent = new VoiceInformationAgent();

	/**
	 * optJSONArray gives null when "resultList" is missing, so a later length() call would throw
	 * NullPointerException.
	 */
	private static JSONArray rows(Object body) {
		return ((JSONObject) body).optJSONArray("resultList");
	}

	@Test
	public void articleListsByCityChannelAndTop() throws Exception {
		// City 371081, page 1 of size 10; its first article is a1.
		JSONArray byCity = rows(ok(cb -> agent.getVoiceInformationList(cb, "371081", "1", "1", "10", "371081")));
		assertEquals("a1", byCity.getJSONObject(0).getString("articleId"));
		JSONObject newApi = (JSONObject) ok(cb -> agent.getVoiceInformationListNewApi(cb, "371081", "371081news", "1",
				"1", "10", "1"));
		assertEquals("a2", rows(newApi).getJSONObject(0).getString("articleId"));
		assertEquals(0, newApi.getJSONArray("recommendList").length()); // a2 is not on top
		assertEquals(1, rows(ok(cb -> agent.getVoiceInformationListByChannelName(cb, "371081", "371081news", "1", "1",
				"10", "371081"))).length());
		assertEquals(1, rows(ok(cb -> agent.getVoiceInformationListByChannel(cb, "371081", "news", "1", "1", "10",
				"371081", ""))).length());
		// The same call with "1" as its last argument returns no rows, in line with the empty
		// recommendList above.
		assertEquals(0, rows(ok(cb -> agent.getVoiceInformationListByChannel(cb, "371081", "news", "1", "1", "10",
				"371081", "1"))).length());
	}

	@Test
	public void articleDetailsAndComments() throws Exception {
		JSONObject article = (JSONObject) ok(cb -> agent.getVoiceInformationArticleDetail2(cb, "a2"));
		assertEquals("经过两个月施工，三条道路恢复通行。", article.getString("content"));
		JSONObject images = (JSONObject) ok(cb -> agent.getVoiceInformationImageArticleDetail2(cb, "a2"));
		assertEquals("改造后的道路", images.getJSONArray("images").getJSONObject(0).getString("desc"));

		// The id returned for the first comment is reused as parentId, which makes the next
		// comment a reply to it.
		String first = ((JSONObject) ok(cb -> agent.commitVoiceInfoArticlComment(cb,
				map("articleId", "a2", "content", "终于修好了", "userId", "u1", "userName", "甲"), "371081"))).getString("id");
		ok(cb -> agent.commitVoiceInfoArticlComment(cb,
				map("articleId", "a2", "content", "是的", "userId", "u2", "userName", "乙", "parentId", first), "371081"));
		String second = ((JSONObject) ok(cb -> agent.commitVoiceInfoArticlComment(cb,
				map("articleId", "a2", "content", "路面平整", "userId", "u3", "userName", "丙"), "371081"))).getString("id");
		// The reply sits under its parent's "replies" object rather than as a top-level row, so
		// only two rows are listed.
		JSONArray comments = rows(ok(cb -> agent.getVoiceInfoArticlCommentList(cb, "a2", "1", "10", "1", "5", "1")));
		assertEquals(2, comments.length()); // oldest first for sortType 1
		assertEquals("终于修好了", comments.getJSONObject(0).getString("content"));
		assertEquals("是的", rows(comments.getJSONObject(0).getJSONObject("replies")).getJSONObject(0).getString("content"));

		ok(cb -> agent.deleteVoiceInfoArticlComment(cb, first, "371081"));
		// After the delete, the list (now with sortType "0") holds one row, and its id is the
		// second comment's.
		comments = rows(ok(cb -> agent.getVoiceInfoArticlCommentList(cb, "a2", "1", "10", "1", "5", "0")));
		assertEquals(1, comments.length());
		assertEquals(second, comments.getJSONObject(0).getString("id"));
	}
}
