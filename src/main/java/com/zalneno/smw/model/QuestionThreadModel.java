/*
 * Plain holder for one question row and its first reply, filled through setters. Counts and ids
 * are kept as strings exactly as received, while status and the flags are ints. A new instance
 * therefore reads as not replied online, not pinned and not accepted. Its reply type is 0, which
 * is neither user nor unit, until set.
 */
package com.zalneno.smw.model;

/**
 * 问题列表中的一条问题，带它的第一条回复（QuestionProxy.parseQuestionList）
 */
public class QuestionThreadModel {
	// 问题ID
	private String eventId;
	// 回复数
	private String commentNum;
	// 提问用户
	private String userId;
	/**
	 * userName and userPhoto describe the asker whose id is userId.
	 */
	private String userName;
	private String userPhoto;
	/**
	 * title and content are the question's own text, separate from answerContent.
	 */
	private String title;
	private String content;
	/**
	 * Kept as text; no date parsing happens here.
	 */
	private String createTime;
	private String imageUrl;
	// 问题状态，见 ImageUtil.setWenDaZhuangTaiPic
	private int status;
	private String address;
	// 1 表示单位已网上答复
	private int isNetReply;
	// 1 表示置顶
	private int isTop;
	// 第一条回复：回复者类型（1 用户，2 单位）
	private int commentUserType;
	/**
	 * replierName and answerContent belong to the same first reply that commentUserType describes.
	 */
	private String replierName;
	private String answerContent;
	// 1 表示已被采纳
	private int isAccept;
	/**
	 * The m prefix carries into the accessor names getmAnswerUserId and setmAnswerUserId.
	 */
	private String mAnswerUserId;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getIsNetReply() {
		return isNetReply;
	}

	public void setIsNetReply(int isNetReply) {
		this.isNetReply = isNetReply;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getCommentUserType() {
		return commentUserType;
	}

	public void setCommentUserType(int commentUserType) {
		this.commentUserType = commentUserType;
	}

	public String getReplierName() {
		return replierName;
	}

	public void setReplierName(String replierName) {
		this.replierName = replierName;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public int getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public String getmAnswerUserId() {
		return mAnswerUserId;
	}

	public void setmAnswerUserId(String mAnswerUserId) {
		this.mAnswerUserId = mAnswerUserId;
	}
}
