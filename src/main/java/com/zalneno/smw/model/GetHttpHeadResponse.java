/*
 * Gson fills the public fields by name, so each JSON key must equal appkey, appid or citycode
 * exactly.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * Gson shape of the answer of QuestionProxy.getHttpHead: body lists each city's appid and appkey.
 */
public class GetHttpHeadResponse {

	public List<HeadItem> body;

	public static class HeadItem {
		public String appkey;
		public String appid;
		public String citycode;
	}
}
