/*
 * Derives an avatar file name from a phone number through SHA1; an empty phone gives "".
 */
package com.zalneno.smw.utils;

public class FileUtil {
	/** 头像文件名：手机号的 SHA-1 */
	public static String getHeadPhoneName(String phone) {
		return SHA1.getDigestOfString(phone.getBytes());
	}
}
