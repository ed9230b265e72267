/*
 * Field names equal the JSON keys because Gson maps by name. Absent ints stay 0, so is_accept 0
 * reads as not accepted.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * Gson shape of the body of QuestionProxy.getVoiceUserAnswer: one page of the users' answers to a
 * question, each with the replies to it.
 */
public class VoiceUserAnswerResModel {
	public int totalPage;
	public int totalRecord;
	public List<UserAnswer> resultList;

	public static class UserAnswer {
		public String comment_id;
		public String user_id;
		public String user_name;
		public String user_photo;
		public int user_type;
		public String answer_content;
		public String create_time;
		// 1 表示已被采纳
		public int is_accept;
		/**
		 * Replies nest one level only, since Reply has no reply list of its own.
		 */
		public List<Reply> reply;
	}

	public static class Reply {
		public String comment_id;
		public String user_id;
		public String user_name;
		// 被回复的用户
		public String comment_userid;
		/**
		 * Name of the user being replied to, paired with comment_userid.
		 */
		public String comment_username;
		public String answer_content;
		public String create_time;
	}
}
