/*
 * Stand-in for the statistics SDK's start parameters (com.dc.statistic), which no package
 * registry serves: it only carries the values SplashActivity hands to StatisticProxy.init.
 */
package com.dc.statistic.bean;

public class InitParameter {
	private String appid;
	private String appkey;
	private String version;
	private String url;
	private String dl;
	private String logDirPath;
	private String mfv;
	private String staAppkey;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public void setLogDirPath(String logDirPath) {
		this.logDirPath = logDirPath;
	}

	public void setMfv(String mfv) {
		this.mfv = mfv;
	}

	public void setStaAppkey(String staAppkey) {
		this.staAppkey = staAppkey;
	}

	@Override
	public String toString() {
		return "appid=" + appid + ", appkey=" + appkey + ", version=" + version + ", url=" + url
				+ ", dl=" + dl + ", logDirPath=" + logDirPath + ", mfv=" + mfv + ", staAppkey=" + staAppkey;
	}
}
