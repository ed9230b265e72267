/*
 * Pager adapter for an ActiveView that turns each channel into a vertical LinearLayout page. Built
 * pages are tracked in pageViews by position and replies are cached in loadedPages.
 * instantiateItem fills a page from the cache or starts a request, and a reply that arrives after
 * its page was destroyed is still cached for the next visit. Replies are posted to the main looper
 * before they touch the views or the no-more panel.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.service.module.ActiveView;
import com.zalneno.smw.utils.ImageUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of an ActiveView: one page a channel, holding the first questions of that channel
 * (VoiceProxy.getQuestionInfoList), as many as the view shows rows. A page counts as loaded once
 * its answer came, even an empty one.
 */
public class ActiveAdapter extends PagerAdapter {

	/** A question channel as the channel list gives it. */
	public static class Channel {
		/**
		 * Filled by Gson from the channel-list reply by matching field names.
		 */
		public String channelId;
		public String channelTitle;
	}

	// 资讯频道为 true，问答频道为 false
	public boolean isNews;
	ActiveView activeView;
	Context context;
	List<Channel> channels;
	/**
	 * Maps position to rows. An entry exists once a reply came, even an empty one, and it survives
	 * destroyItem, so revisiting a page does not fetch it again.
	 */
	HashMap<Integer, List<JSONObject>> loadedPages = new HashMap<Integer, List<JSONObject>>();
	/**
	 * Holds only the pages currently in the pager. destroyItem removes them, so late replies fill
	 * live pages only.
	 */
	HashMap<Integer, LinearLayout> pageViews = new HashMap<Integer, LinearLayout>();
	Handler handler = new Handler(Looper.getMainLooper());

	public ActiveAdapter(ActiveView activeView, List<Channel> channels) {
		this.activeView = activeView;
		this.context = activeView.getContext();
		this.channels = channels;
	}

	public Channel getItem(int position) {
		return channels.get(position);
	}

	public boolean isLoaded(int position) {
		return loadedPages.containsKey(position);
	}

	/**
	 * Returns 0 both before the reply and for an empty page.
	 */
	public int getChildCount(int position) {
		List<JSONObject> rows = loadedPages.get(position);
		return rows == null ? 0 : rows.size();
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		container.addView(page);
		pageViews.put(position, page);
		List<JSONObject> rows = loadedPages.get(position);
		if (rows != null) {
			fillPage(page, rows);
		} else {
			loadPage(position);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		pageViews.remove(position);
	}

	private void loadPage(final int position) {
		String cityCode = SpUtils.getStringToSp(context, "selected_city_code");
		// Requests page "1" with as many rows as activeView.getItemCount(), for the city saved
		// under "selected_city_code" and this channel's id.
		VoiceProxy.getInstance(context).getQuestionInfoList("1", String.valueOf(activeView.getItemCount()),
				cityCode, getItem(position).channelId, new BaseProxy.DefaultRequestCallback() {

					@Override
					public void onSuccess(String body) {
						final List<JSONObject> rows = new ArrayList<JSONObject>();
						try {
							JSONArray list = new JSONObject(body).optJSONArray("resultList");
							// Entries that are not JSON objects are skipped, and a missing
							// resultList gives an empty page.
							for (int i = 0; list != null && i < list.length(); i++) {
								if (list.optJSONObject(i) != null) {
									rows.add(list.optJSONObject(i));
								}
							}
						} catch (Exception e) {
							// 应答无法解析时按空页处理
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Stored on the main thread, the same thread that reads
								// loadedPages in instantiateItem.
								loadedPages.put(position, rows);
								LinearLayout page = pageViews.get(position);
								if (page != null) {
									fillPage(page, rows);
								}
								// The no-more panel follows only the page being viewed; replies
								// for neighbouring pages leave it alone.
								if (activeView.getViewPager().getCurrentItem() == position) {
									activeView.setNomorePanelVisible(rows.isEmpty());
								}
							}
						});
					}

					// Nothing is cached, so the position stays unloaded and is requested again
					// when the pager rebuilds that page.
					@Override
					public void onFail(String rtnCode, String rtnMsg) {
						// 未加载的页面不显示“暂无数据”
					}
				});
	}

	private void fillPage(LinearLayout page, List<JSONObject> rows) {
		ResUtil res = ResUtil.getResofR(context);
		page.removeAllViews();
		for (JSONObject row : rows) {
			// Inflated against page without attaching, so the row gets LinearLayout parameters
			// before it is added below.
			View item = LayoutInflater.from(context).inflate(res.getLayout("active_question_item"), page, false);
			TextView title = (TextView) item.findViewById(res.getId("tv_question_title"));
			String text = row.optString("title");
			// optString gives "" for a missing title, so such rows show their content instead.
			title.setText(text.isEmpty() ? row.optString("content") : text);
			ImageView status = (ImageView) item.findViewById(res.getId("iv_question_status"));
			// A missing status reads as 0.
			ImageUtil.setWenDaZhuangTaiPic(context, status, row.optInt("status"));
			page.addView(item);
		}
	}
}
