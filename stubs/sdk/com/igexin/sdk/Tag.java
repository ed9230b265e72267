/*
 * Stand-in for the push SDK's tag (com.igexin.sdk), which no package registry serves: a name.
 */
package com.igexin.sdk;

public class Tag {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
