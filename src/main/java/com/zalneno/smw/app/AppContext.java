/*
 * Runs once when the app process starts. It records itself for getInstance and initializes
 * ServerConfig. It sets up the shared ImageLoader so every network image URL first passes through
 * BaseAgent.rewriteUrl. It then fills the public location fields from the newest last-known fix,
 * reverse-geocoded to an address line and a locality. Those fields stay null when no enabled
 * provider has a fix or a step throws.
 */
package com.zalneno.smw.app;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：初始化服务器配置、图片加载，并读取设备位置。
 */
public class AppContext extends Application {
	private static final String TAG = "AppContext";
	/** 已检查到新版本 */
	public static boolean haveNewVersion = false;

	/**
	 * Boxed so that null means no fix was found. Both are set before geocoding, so they can be
	 * non-null while address and locationCity stay null.
	 */
	public Double Latitude;
	public Double Longitude;
	public String address;
	public String locationCity;
	private static AppContext sInstance;

	public static AppContext getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		ServerConfig.init(this);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(BaseAgent.rewriteUrl(imageUri), extra);
					}
				}).build();
		ImageLoader.getInstance().init(config);
		initLocation();
	}

	/** 最近一次定位及其地址（城市） */
	public void initLocation() {
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = null;
			// Only enabled providers are scanned, and the fix with the largest getTime wins; for
			// example, fixes at times 100 and 250 keep the one at 250.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			}
			if (location == null) {
				return;
			}
			Latitude = location.getLatitude();
			Longitude = location.getLongitude();
			// Asks for one result only. Any exception here or above, such as a missing location
			// permission or an unavailable geocoder, ends in the catch and is only logged.
			List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocation(Latitude, Longitude, 1);
			if (list != null && !list.isEmpty()) {
				address = list.get(0).getAddressLine(0);
				locationCity = list.get(0).getLocality();
			}
		} catch (Exception e) {
			LogUtil.log(TAG, "location: " + e);
		}
	}

	public boolean getNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
