package com.zalneno.smw.model;

/**
 * 服务信息类
 */
public class ServiceInfo {

	// 服务ID
	public String serviceId;

	// 服务名称
	public String serviceName;

	// 服务类型
	public String serviceType;

	// 服务描述
	public String serviceDescription;

	// 服务访问权限
	public String accessAuthority;

	// 服务标签
	public String serviceTag;

	// 服务提供者
	public String serviceProvider;

	// 服务访问地址(超级标题图)
	public String contentUrl;

	// 区域编码
	public String areaId;

	// 服务机构图标大图地址
	public String serviceImage;
	
	/**
	 * Unlike contentUrl above, this field carries no description. Like every field here, it is a
	 * raw String with no validation.
	 */
	public String serviceUrl;
	
	//服务超级标题字段
	// 超级标题类型
	public String superState;

	// 服务超级标题图片
	public String serviceSuperImage;

	// 服务超级标题跳转url
	public String serviceSuperUrl;

	// 标题认证描述
	public String serviceSuperNav;

	// 超级标题描述
	public String serviceSuperDes;

	// 超级标题分享描述
	public String serviceSuperShareDes;
	
}
