/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): the error handed to
 * UMAuthListener.onError.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	private static final long serialVersionUID = 1L;

	public SocializeException(String msg) {
		super(msg);
	}
}
