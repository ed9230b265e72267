/*
 * Holds one city's row. UserProxy.getCityList fills these with Gson from the server's body array,
 * so JSON keys must match these field names exactly, such as cityCode and level. Unmatched keys
 * are ignored, and absent fields stay null, or 0 for level. initCityParam builds one by hand with
 * only the code and name set.
 */
package com.zalneno.smw.model;

/**
 * 城市信息
 */
public class CityListModel {
	private String cityCode;
	private String cityName;
	private String appID;
	private String appKey;
	private String cityNameKey;
	private int level;
	private String serviceTel;
	private String openState;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getCityNameKey() {
		return cityNameKey;
	}

	public void setCityNameKey(String cityNameKey) {
		this.cityNameKey = cityNameKey;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public String getOpenState() {
		return openState;
	}

	public void setOpenState(String openState) {
		this.openState = openState;
	}
}
