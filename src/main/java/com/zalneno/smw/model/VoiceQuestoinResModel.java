/*
 * Field names equal the snake_case JSON keys because Gson maps by name; status stays 0 when
 * absent.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * Gson shape of the body of QuestionProxy.getVoiceOrgAnswer: the question and the answers its
 * organisations gave.
 */
public class VoiceQuestoinResModel {
	public String event_id;
	public String title;
	public String content;
	public String user_name;
	public String create_time;
	public String address;
	public String image_url;
	// 问题状态，见 ImageUtil.setWenDaZhuangTaiPic
	public int status;
	/**
	 * Null, not an empty list, when the JSON has no answers key.
	 */
	public List<OrgAnswer> answers;

	public static class OrgAnswer {
		// 答复单位
		public String org_name;
		public String answer_content;
		public String answer_time;
	}
}
