/*
 * Gson fills the public fields by name. Because contents is typed as GroupResponse, each service
 * inside a group also gets the group fields, which stay null or 0 when its JSON lacks them.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * Gson shape of the service-group query's answer (ServiceProxy.queryServiceGroup): body is the
 * module's groups; a group's contents are its services, read with the ServiceInfo fields.
 */
public class QueryServiceGroupResponse {

	public List<GroupResponse> body;

	public static class GroupResponse extends ServiceInfo {
		// 分组ID
		public String contentId;
		// 分组名称，为空时不显示标题栏
		public String contentName;
		// 分组图标
		public String contentImage;
		// 首页最多展示的服务数，0表示全部展示
		public int contentShowNum;
		// 分组下的服务
		public List<GroupResponse> contents;
	}
}
