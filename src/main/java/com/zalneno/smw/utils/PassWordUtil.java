/*
 * Tells whether a password holds at least one ASCII letter and one digit; null gives false, and
 * the .* around each class is needed because matches() tests the whole string.
 */
package com.zalneno.smw.utils;

public class PassWordUtil {
	/** 同时包含英文字母和数字 */
	public static boolean isContainAll(String password) {
		return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
	}
}
