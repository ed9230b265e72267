/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize), which no package registry serves:
 * the platforms a user can sign in with.
 */
package com.umeng.socialize.bean;

/**
 * This stub has only three platforms, whereas the public Umeng enum has many more, such as QZONE
 * and WEIXIN_CIRCLE.
 */
public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN
}
