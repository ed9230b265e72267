/*
 * Checks the layout rules of two home modules, DoubleServiceGroupView and ActiveView, inside a
 * BaseActivity built by Robolectric with a BaseFragment added as host. smw.server points at port 1
 * on localhost, so any request the views make fails, and the property is cleared after each test.
 * Clicks and fragment transactions run on the main looper, so each step that needs their effect
 * idles the looper before looking. group() builds a named service group of a given size and show
 * limit, and fill() builds and fills a DoubleServiceGroupView from it.
 */
package com.zalneno.smw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.service.module.ActiveView;
import com.zalneno.smw.service.module.DoubleServiceGroupView;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.adapter.ActiveAdapter;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.wendeng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home modules' rules, on a bare BaseActivity; requests go to a closed port and fail. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {
	private BaseActivity activity;
	private BaseFragment host;

	@Before
	public void setUp() {
		// Set before the activity is built, so every request made from here on goes to the closed
		// port.
		System.setProperty("smw.server", "http://127.0.0.1:1");
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// The container gets the id that clickMore reads back the opened fragment from.
		container.setId(R.id.fragment_container);
		activity.setContentView(container);
		host = new BaseFragment();
		activity.getSupportFragmentManager().beginTransaction().add(host, "host").commit();
		// commit() is asynchronous; idling the looper runs it, so host is attached before the
		// views use it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		System.clearProperty("smw.server");
	}

	/**
	 * For example, group("G", 4, 6) gives services s0 to s5 with a show limit of 4.
	 */
	private static GroupResponse group(String name, int showNum, int count) {
		GroupResponse g = new GroupResponse();
		g.contentId = "g1";
		g.contentName = name;
		g.contentShowNum = showNum;
		g.contents = new ArrayList<GroupResponse>();
		for (int i = 0; i < count; i++) {
			GroupResponse s = new GroupResponse();
			s.serviceName = "s" + i;
			g.contents.add(s);
		}
		return g;
	}

	private DoubleServiceGroupView fill(GroupResponse g, String from) {
		DoubleServiceGroupView view = new DoubleServiceGroupView(activity, from);
		// The host is set before fillData so the view has a fragment to open from when the more
		// icon is clicked.
		view.fragment = host;
		view.fillData(g, 1080);
		return view;
	}

	private Fragment clickMore(DoubleServiceGroupView view) {
		view.getView().findViewById(R.id.iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives whatever fragment the click placed in the container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void fillDataCutsTheGridAndOffersMore() {
		DoubleServiceGroupView cut = fill(group("G", 4, 6), "m01");
		View root = cut.getView();
		// A limit of 4 with 6 services puts 4 in the grid and shows the more icon.
		assertEquals(4, ((GridView) root.findViewById(R.id.gv_content)).getAdapter().getCount());
		assertEquals(View.VISIBLE, root.findViewById(R.id.iv_more).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.top_title_bar).getVisibility());
		Fragment detail = clickMore(cut);
		assertTrue(detail instanceof ServiceDetailFragment);
		// The detail fragment lists all 6 services.
		assertEquals(6, ((GridView) detail.getView().findViewById(R.id.gv_detail)).getAdapter().getCount());

		// The same group filled with from "m02" opens MoreServieFragment instead.
		assertTrue(clickMore(fill(group("G", 4, 6), "m02")) instanceof MoreServieFragment);

		// not over the limit, and a limit of 0: every service, no more icon
		for (int showNum : new int[] {6, 0}) {
			View whole = fill(group("G", showNum, 6), "m01").getView();
			assertEquals(6, ((GridView) whole.findViewById(R.id.gv_content)).getAdapter().getCount());
			assertEquals(View.INVISIBLE, whole.findViewById(R.id.iv_more).getVisibility());
		}
		// An empty group name hides the title bar entirely.
		assertEquals(View.GONE, fill(group("", 4, 6), "m01").getView().findViewById(R.id.top_title_bar).getVisibility());

		// a view filled again: the icon hidden for a group without an image shows for one with it
		DoubleServiceGroupView reused = fill(group("G", 4, 6), "m01");
		View icon = reused.getView().findViewById(R.id.tv_icon);
		// With no contentImage the icon is GONE; the same view filled again with an image sets it
		// VISIBLE, so fillData must reset visibility on every fill.
		assertEquals(View.GONE, icon.getVisibility());
		GroupResponse withImage = group("G", 4, 6);
		withImage.contentImage = "/icon.png";
		reused.fillData(withImage, 1080);
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	@Test
	public void setItemCountSizesThePages() {
		ActiveView view = new ActiveView(activity);
		View pages = view.getRoot().findViewById(R.id.fl_container);
		int height = pages.getLayoutParams().height;
		view.setItemCount(0);
		view.setItemCount(3);
		// Setting 0 and then 3 leaves the pages' height as built, and the count is 3.
		assertEquals(height, pages.getLayoutParams().height);
		assertEquals(3, view.getItemCount());
		view.setItemCount(2);
		// Two items resize the pages to 134 dp, converted to pixels by CommonUtil.dip2px.
		assertEquals(CommonUtil.dip2px(activity, 134), pages.getLayoutParams().height);
		assertEquals(2, view.getItemCount());
	}

	private static int line(ActiveView view, int tab) {
		// hsv_content has one child per tab, each holding its own tab_line underline.
		ViewGroup tabs = (ViewGroup) view.getRoot().findViewById(R.id.hsv_content);
		return tabs.getChildAt(tab).findViewById(R.id.tab_line).getVisibility();
	}

	private static void tap(ActiveView view, int tab) {
		((ViewGroup) view.getRoot().findViewById(R.id.hsv_content)).getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsKeepUnderlineAndPanelInStep() {
		ActiveView view = new ActiveView(activity);
		activity.setContentView(view.getRoot());
		String[] names = {"c0", "c1", "c2", "c3", "c4"};
		List<ActiveAdapter.Channel> channels = new ArrayList<ActiveAdapter.Channel>();
		for (String n : names) {
			ActiveAdapter.Channel c = new ActiveAdapter.Channel();
			c.channelId = n;
			c.channelTitle = n;
			channels.add(c);
		}
		// page 1 never loaded, page 2 loaded empty, the others loaded with rows
		view.initTab(names, 3, 0, 0);
		// The overrides make page 1 unloaded and page 2 loaded with no rows; every other page has
		// three rows.
		view.setViewPagerAdapter(new ActiveAdapter(view, channels) {
			@Override
			public boolean isLoaded(int position) {
				return position != 1;
			}

			@Override
			public int getChildCount(int position) {
				return position == 2 ? 0 : 3;
			}
		});
		View panel = view.getRoot().findViewById(R.id.no_more_data_panel);
		// The tab passed to initTab starts underlined.
		assertEquals(View.VISIBLE, line(view, 0));

		tap(view, 2);
		assertEquals(2, view.getViewPager().getCurrentItem());
		assertEquals(View.VISIBLE, line(view, 2));
		assertEquals(View.INVISIBLE, line(view, 0));
		// Tab 2 is loaded but empty, so no_more_data_panel shows; tab 1 is unloaded and tab 4 has
		// rows, so the panel is hidden on both.
		assertEquals(View.VISIBLE, panel.getVisibility());
		tap(view, 1);
		assertEquals(View.INVISIBLE, line(view, 2));
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// Moving the pager directly also moves the underline, so tabs and pager stay in step in
		// both directions.
		view.getViewPager().setCurrentItem(4);
		assertEquals(View.VISIBLE, line(view, 4));
		assertEquals(View.INVISIBLE, line(view, 1));
		assertEquals(View.INVISIBLE, panel.getVisibility());

		// fewer tabs: the remembered tab is clamped to the last one
		view.initTab(new String[] {"a", "b"}, 2, 0, 0);
		// Tab 4 was selected before, and with two tabs the underline lands on index 1.
		assertEquals(View.INVISIBLE, line(view, 0));
		assertEquals(View.VISIBLE, line(view, 1));
	}
}
