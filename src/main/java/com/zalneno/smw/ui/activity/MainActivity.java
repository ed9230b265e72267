/*
 * Main screen: lays out activity_main, optionally shows an ad web view over it, and hosts
 * HomeFragment in fragment_container. HomeFragment lists the selected city's service groups for
 * two modules and shows a login button only while no account is active. It loads the question
 * channels into an ActiveView whose pages ActiveAdapter fills. Proxy replies are posted to the
 * main looper before any view is touched.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.service.module.ActiveView;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.ui.adapter.ActiveAdapter;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.LoginFragment;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.List;

/**
 * The main screen: the home page (HomeFragment) in fragment_container; started with the "url"
 * extra it first shows that page (the home ad) over it, until Back.
 */
public class MainActivity extends BaseActivity {

	View llAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResUtil res = ResUtil.getResofR(this);
		llMainContainer.addView(localinflater.inflate(res.getLayout("activity_main"), null),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		llAd = findViewById(res.getId("ll_ad"));
		String url = getIntent().getStringExtra("url");
		// An absent or empty url leaves the overlay as the layout declares it. A given url goes
		// through rewriteUrl, so a set smw.server property also redirects the ad page.
		if (url != null && !url.isEmpty()) {
			((TextView) findViewById(res.getId("tv_ad_title"))).setText(getIntent().getStringExtra("hometitle"));
			((WebView) findViewById(res.getId("wv_ad"))).loadUrl(BaseAgent.rewriteUrl(url));
			llAd.setVisibility(View.VISIBLE);
		}
		// On recreation the restored HomeFragment is kept, so a second one is not added.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(res.getId("fragment_container"), new HomeFragment()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// While the ad is showing, the first Back only hides it and the next one leaves.
		if (llAd.getVisibility() == View.VISIBLE) {
			llAd.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
	}

	/**
	 * The home page: the selected city's service groups of modules "m01" and "m02", the question
	 * channels in an ActiveView, and a login button while nobody is logged in; the button opens a
	 * LoginFragment here, with this page as its listener.
	 */
	public static class HomeFragment extends BaseFragment implements AccessTicketProxy.OnAccessTicketAvaible {

		static final String MODULE = "m01", MORE_MODULE = "m02";
		View btnLogin;
		ActiveView activeView;
		/**
		 * Bound to the main looper, so channel results reach the views on the UI thread whatever
		 * thread the proxy answers on.
		 */
		final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("fragment_home"), container, false);
		}

		@Override
		protected void findView() {
			// Uses getView(), so it must run after onCreateView has returned the layout. It also
			// starts the channel request for the city saved under "selected_city_code".
			ResUtil res = ResUtil.getResofR(mContext);
			btnLogin = getView().findViewById(res.getId("btn_login"));
			activeView = new ActiveView(getActivity());
			activeView.setTitle(getString(res.getString("main_question_title")));
			((ViewGroup) getView().findViewById(res.getId("fl_active"))).addView(activeView.getRoot());
			MoreServieFragment.showGroups(this, MODULE, (ViewGroup) getView().findViewById(res.getId("ll_groups")), false);
			MoreServieFragment.showGroups(this, MORE_MODULE, (ViewGroup) getView().findViewById(res.getId("ll_groups_m02")), false);
			loadQuestionChannels(SpUtils.getStringToSp(mContext, "selected_city_code"));
		}

		@Override
		protected void setListener() {
			btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pushFragment(new LoginFragment(HomeFragment.this));
				}
			});
		}

		@Override
		public void onTakenTicket(String accessTicket) {
			// Hides the button at once; the next onResume decides again from the account table.
			btnLogin.setVisibility(View.GONE);
		}

		@Override
		public void onLoginCancel() {
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reads the account table on each resume, so the button reappears after a logout and
			// disappears after a login done elsewhere.
			boolean logined = AccountsDbAdapter.getInstance(mContext).getActiveAccount() != null;
			btnLogin.setVisibility(logined ? View.GONE : View.VISIBLE);
		}

		private void loadQuestionChannels(String cityCode) {
			VoiceProxy.getInstance(mContext).getQuestionChannelList(cityCode, new BaseProxy.DefaultRequestCallback() {

				@Override
				public void onSuccess(String body) {
					final List<ActiveAdapter.Channel> channels = new Gson().fromJson(body,
							new TypeToken<List<ActiveAdapter.Channel>>() {}.getType());
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The reply may arrive after the fragment was removed, or may hold no
							// channels. In both cases the ActiveView is left without tabs.
							if (!isAdded() || channels == null || channels.isEmpty()) {
								return;
							}
							String[] names = new String[channels.size()];
							for (int i = 0; i < names.length; i++) {
								names[i] = channels.get(i).channelTitle;
							}
							// initTab gets every title: six channels give 4 visible tabs and three
							// give 3. The selected and normal tab colours come from
							// main_tab_selected and main_text.
							ResUtil res = ResUtil.getResofR(mContext);
							// 一屏最多四个频道
							activeView.initTab(names, Math.min(names.length, 4),
									getResources().getColor(res.getColor("main_tab_selected")),
									getResources().getColor(res.getColor("main_text")));
							// The adapter fetches each channel's questions when that channel's
							// page is first built.
							activeView.setViewPagerAdapter(new ActiveAdapter(activeView, channels));
						}
					});
				}

				// A failed channel request leaves the section with only its title.
				@Override
				public void onFail(String rtnCode, String rtnMsg) {
				}
			});
		}
	}
}
