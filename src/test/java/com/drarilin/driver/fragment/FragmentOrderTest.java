/*
 * Tests the order tab's list, which pages through the backend's offered orders ten rows at a time
 * and keeps the page number in the shared Apps.Page. openTab finds the tab's page and its ListView
 * and waits for an exact row count. pullUpAtTheEnd scrolls to the last row and drags upward to ask
 * for the next page. The tests cover row contents, the pull-down reload, next-page loading, the
 * step back after an empty or failed page, and the reload of page one after an order is taken.
 */
package com.drarilin.driver.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.ui.MainTabHomeActivity;
import com.drarilin.driver.ui.OrderViewActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FragmentOrderTest extends AppTestBase {

	/**
	 * Set by openTab and shared by the helpers below, so openTab must run first.
	 */
	private MainTabHomeActivity tab;
	private View page;
	private ListView list;

	private int offer(String createTime) {
		Map<String, String> o = new HashMap<>();
		o.put("o_create_time", createTime);
		return server.offerOrder(DRIVER, o);
	}

	private void openTab(int rows) throws Exception {
		Apps.userDefaultId = DRIVER;
		tab = Robolectric.buildActivity(MainTabHomeActivity.class).setup().get();
		click(tab, R.id.main_tab_order);
		ViewGroup tabs = tab.findViewById(R.id.main_tab_content);
		// The order page is taken as the tab container's last child, the one the tab click just
		// added.
		page = tabs.getChildAt(tabs.getChildCount() - 1);
		list = page.findViewById(R.id.content_view);
		waitForRows(rows);
	}

	private void waitForRows(int rows) throws Exception {
		// Any count other than rows keeps it waiting until waitFor fails after 10 s.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private void pullUpAtTheEnd() {
		// Selecting the last row puts the list at its end, so the drag from 600 up to -400 asks
		// for more instead of reloading.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		pull(page.findViewById(R.id.refresh_view), 600, -400);
	}

	private String rowText(int row, int id) {
		// The row is built fresh from the adapter, so rows that are not laid out can be read too.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowTheOrderAndATapOpensIt() throws Exception {
		int id = offer("1700000000");
		openTab(1);
		// The creation time 1700000000 s, times 1000 for Date, is formatted in the default zone to
		// minutes.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L)),
				rowText(0, R.id.order_item_create_time));
		assertEquals("北京市朝阳区建国路88号", rowText(0, R.id.order_item_rl2_start_add));
		assertEquals("北京市海淀区中关村大街27号", rowText(0, R.id.order_item_rl2_end_add));
		assertEquals("可接单", rowText(0, R.id.order_item_txt_order_status));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(OrderViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, Apps.orderDefaultId);
	}

	@Test
	public void pullingDownReloadsTheList() throws Exception {
		offer("1700000000");
		openTab(1);
		offer("1700000100");
		pull(page.findViewById(R.id.refresh_view), 100, 600);
		waitForRows(2);
	}

	@Test
	public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 11; i++) {
			offer(String.valueOf(1700000000 + i));
		}
		// 11 orders fill page one with 10 rows. The pull-up fetches the 11th and leaves Apps.Page
		// at 2.
		openTab(10);
		pullUpAtTheEnd();
		waitForRows(11);
		assertEquals(2, Apps.Page);
	}

	@Test
	public void anEmptyOrFailedPageStepsBackSoTheNextPullAsksForItAgain() throws Exception {
		for (int i = 0; i < 10; i++) {
			offer(String.valueOf(1700000000 + i));
		}
		openTab(10);
		// With exactly 10 orders, page 2 comes back empty and Apps.Page steps back to 1. A failed
		// page 2 request must leave it at 1 too.
		pullUpAtTheEnd();
		waitFor(() -> Apps.Page == 1);
		// Advances the looper 1 s so the previous pull's delayed work has run before the next pull
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		withNetworkDown(this::pullUpAtTheEnd);
		assertEquals(1, Apps.Page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// The list is newest first, so this older order is the only one on page 2: 11 rows and
		// Page 2.
		offer("1600000000");
		pullUpAtTheEnd();
		waitForRows(11);
		assertEquals(2, Apps.Page);
	}

	@Test
	public void takingAnOrderAfterLoadingMoreReloadsPageOne() throws Exception {
		int newest = 0;
		for (int i = 0; i < 11; i++) {
			newest = offer(String.valueOf(1700000000 + i));
		}
		openTab(10);
		pullUpAtTheEnd();
		waitForRows(11);
		// The newest order is row 0. After it is taken, the list must return to page one's 10 rows
		// with row 0 showing the new status.
		Apps.orderDefaultId = newest;
		OrderViewActivity order = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
		waitFor(() -> Apps.order != null);
		click(order, R.id.order_view_btn_status2);
		waitFor(() -> "可接货".equals(rowText(0, R.id.order_item_txt_order_status)));
		assertEquals(10, list.getAdapter().getCount());
	}
}
