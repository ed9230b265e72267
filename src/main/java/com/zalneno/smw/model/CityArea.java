/*
 * Plain holder for one area's name and code; both stay null until their setters are called.
 */
package com.zalneno.smw.model;

/**
 * 城市的区县（QuestionProxy.getCityAreasByCityCode 解析所得）
 */
public class CityArea {
	private String areaname;
	private String areacode;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
