/*
 * Holds static build settings for the city edition: the current edition, the local city's code and
 * name, drawable names, the statistics id and the login identifiers. The non-final fields can be
 * reassigned at runtime.
 */
package com.zalneno.smw.config;

/**
 * 本版本的城市与本地资源配置。
 */
public class AppConfig {

	/** 各城市版本 */
	public enum CITYLIST {DEFAULT, XUZHOU, WEIHAI, RUSHAN}

	// 当前版本：多城市版
	public static CITYLIST CURRENT_CITY = CITYLIST.DEFAULT;

	// 本地城市
	public static String localCityCode = "371081";
	public static String localCityName = "文登";
	// 启动图与登录图（drawable 名称）
	public static String localsplash = "splash_bg";
	public static String localloginic = "login_ic";
	// 统计平台的应用标识
	public static String localStatisticId = "YOUR_STATISTIC_ID";
	public static String localWelcomeContent = "智慧文登";

	// 第三方登录
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_appsecret = "YOUR_QQ_APP_SECRET";
	public static final String WeiXin_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WeiXin_appsecret = "YOUR_WEIXIN_APP_SECRET";

	/** 城市编码对应的站点号 */
	public static String getLocalSiteNo(String cityCode) {
		// Returns the code unchanged, so the site number is the city code itself.
		return cityCode;
	}
}
