/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): its log switch.
 */
package com.umeng.socialize.utils;

public class Log {
	/**
	 * Setting this changes nothing, as this stub writes no logs; in the SDK it switches the SDK's
	 * own logging on or off.
	 */
	public static boolean LOG = false;
}
