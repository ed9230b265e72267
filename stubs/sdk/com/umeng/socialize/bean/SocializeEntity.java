/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): the entity handed to a
 * SocializeClientListener; it names the service descriptor the request was made for.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}
}
