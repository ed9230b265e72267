/*
 * Gson fills body by field name, so item keys must be imgUrl, adUrl and adTitle exactly.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 频道广告列表的应答（Gson 映射）
 */
public class RecommADListResponse {
	public List<AdItem> body;

	public static class AdItem {
		public String imgUrl;
		public String adUrl;
		public String adTitle;
	}
}
