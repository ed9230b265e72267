/*
 * Sends every server call as a JSON POST on its own background thread and returns the answer
 * through AgentCallback. A subclass sets mRestCreator in its constructor, then calls
 * sendPostRequest with a parse type of its own. A 200 reply body goes to that creator's
 * parseResponseStr. The callback runs on the worker thread, so callers post to the UI thread
 * themselves.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有接口代理的基类：在后台线程以 POST 发送请求（参数为 JSON 对象，headparams 为 HTTP 头），
 * 应答交给各自的 RestCreator 解析后回调。无法连接时回调状态 600。
 */
public abstract class BaseAgent {
	private static final String TAG = "BaseAgent";
	/** 无网络或连接失败 */
	public static final int STATUS_NO_NETWORK = 600;
	private static final int TIMEOUT = 15000;

	/**
	 * Must be set before the first sendPostRequest, because the worker thread calls it for every
	 * 200 reply.
	 */
	protected RestCreator mRestCreator;

	public interface AgentCallback {
		public void onObjectReceived(int status, JSONObject jsonObj);
	}

	public static abstract class RestCreator {
		protected RestCreator() {
		}

		protected abstract JSONObject parseResponseStr(String responseStr, int parseType);

		/**
		 * Returns null instead of throwing when the body is not a JSON object, so the callback
		 * then gets status 200 with a null object.
		 */
		protected JSONObject parseDefault(String responseStr) {
			try {
				return new JSONObject(responseStr);
			} catch (Exception e) {
				LogUtil.log(TAG, "parse failed: " + e);
				return null;
			}
		}
	}

	/**
	 * 系统属性 smw.server（如 http://127.0.0.1:8765）设置时，用它替换地址的协议与主机。
	 */
	public static String rewriteUrl(String url) {
		String server = System.getProperty("smw.server");
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
	}

	protected void sendPostRequest(final String url, final HashMap<String, Object> params,
			final AgentCallback cb, final int flag, final ContentValues headers) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 600 only when the request throws before a response code is read. Any other
				// code reaches the callback unchanged, and json is set only for 200.
				int status = STATUS_NO_NETWORK;
				JSONObject json = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(rewriteUrl(url)).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
					// These are applied after Content-Type, so a header with that same name
					// replaces it.
					if (headers != null) {
						for (Map.Entry<String, Object> e : headers.valueSet()) {
							conn.setRequestProperty(e.getKey(), String.valueOf(e.getValue()));
						}
					}
					if (params != null) {
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(new JSONObject(params).toString().getBytes("UTF-8"));
						out.close();
					}
					status = conn.getResponseCode();
					if (status == 200) {
						json = mRestCreator.parseResponseStr(read(conn.getInputStream()), flag);
					}
					conn.disconnect();
				} catch (Exception e) {
					LogUtil.log(TAG, url + " failed: " + e);
				}
				if (cb != null) {
					cb.onObjectReceived(status, json);
				}
			}
		}).start();
	}

	/**
	 * Reads to the end of the stream, closes it and decodes all bytes as UTF-8.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
