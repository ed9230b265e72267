/*
 * Hashes bytes with SHA-1 and writes each of the 20 digest bytes as two lowercase hex digits,
 * giving 40 characters; the caller must not pass null.
 */
package com.zalneno.smw.utils;

import java.security.MessageDigest;

/**
 * SHA-1 摘要，十六进制小写；空输入得到 ""。
 */
public class SHA1 {
	public static String getDigestOfString(byte[] input) {
		if (input.length == 0) {
			return "";
		}
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(input);
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns a negative byte such as -1 into 255, so it prints as "ff" instead
				// of a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
