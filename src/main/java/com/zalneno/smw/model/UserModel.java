/*
 * Holds the logged-in account. UserProxy.getUserDetailInfo fills it, and
 * AccountsDbAdapter.saveActiveAccount writes it as the active row. getActiveAccount rebuilds it,
 * with null for every column that was never stored.
 */
package com.zalneno.smw.model;

/**
 * 登录用户信息
 */
public class UserModel {
	private String mUserid;
	private String mUserName;
	private String mNickName;
	private String mPhone;
	private String mPhoto;
	private String mRealName;
	/**
	 * Set from the ticket the details were requested with, not from the response body.
	 */
	private String mAccessTicket;

	public String getmUserid() {
		return mUserid;
	}

	public void setmUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmPhoto() {
		return mPhoto;
	}

	public void setmPhoto(String mPhoto) {
		this.mPhoto = mPhoto;
	}

	public String getmRealName() {
		return mRealName;
	}

	public void setmRealName(String mRealName) {
		this.mRealName = mRealName;
	}

	public String getmAccessTicket() {
		return mAccessTicket;
	}

	public void setmAccessTicket(String mAccessTicket) {
		this.mAccessTicket = mAccessTicket;
	}
}
