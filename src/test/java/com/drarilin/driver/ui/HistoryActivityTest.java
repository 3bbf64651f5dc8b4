/*
 * Tests HistoryActivity, the driver's order history list, against the shared backend. Orders are
 * seeded with a status, a confirmed-money flag and a creation time. openHistory builds the
 * activity from an optional intent and waits for an exact row count. The tests check how the
 * screen is reached, the status labels and phone icon for each order state, the call to the
 * shipper, and that failed page loads are asked for again.
 */
package com.drarilin.driver.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends AppTestBase {

	/**
	 * confirmed fills o_confirm_money. It decides the label for status 4, as the table below
	 * shows.
	 */
	private static int offer(String status, String confirmed, long createTime) {
		Map<String, String> o = new HashMap<>();
		o.put("o_order_status", status);
		o.put("o_confirm_money", confirmed);
		o.put("o_create_time", String.valueOf(createTime));
		return server.offerOrder(DRIVER, o);
	}

	private HistoryActivity history;
	private ListView list;

	/**
	 * Sets history and list for the helpers, so it runs before any row is read.
	 */
	private void openHistory(Intent intent, int rows) throws Exception {
		history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
		list = history.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private static String label(View row) {
		return ((TextView) row.findViewById(R.id.order_item_txt_order_status)).getText().toString();
	}

	@Test
	public void historyListsTheOrdersAndThePhoneIconCallsTheShipper() throws Exception {
		offer("5", "1", 1700000000);
		offer("3", "0", 1700000100);
		Apps.userDefaultId = DRIVER;
		MainTabHomeActivity tab = Robolectric.buildActivity(MainTabHomeActivity.class).setup().get();
		click(tab, R.id.main_tab_order);
		// Child 1 of the tab content is taken as the orders page, and its top-right button opens
		// the history.
		View orders = ((ViewGroup) tab.findViewById(R.id.main_tab_content)).getChildAt(1);
		orders.findViewById(R.id.rl_top_right).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
		openHistory(intent, 2);
		// getChildAt needs the row laid out on screen, because its icon is clicked, not just read.
		View row = list.getChildAt(0);
		// The status 3 order is newer, so it is row 0.
		assertEquals("运送中", label(row));
		row.findViewById(R.id.order_item_rl2_map).performClick();
		AlertDialog dialog = latestDialog();
		// The dialog shows the shipper's number masked, while the call intent dials the full
		// number.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("139****0002"));
		confirm(dialog);
		Intent call = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	@Test
	public void statusLabelsAndThePhoneIconFollowTheOrderState() throws Exception {
		// Columns: order status, o_confirm_money, expected label, expected phone icon visibility.
		// Status 4 reads differently when money is confirmed.
		Object[][] table = { { "0", "0", "已取消", INVISIBLE }, { "1", "0", "可接单", VISIBLE },
				{ "2", "0", "可接货", VISIBLE }, { "3", "0", "运送中", VISIBLE }, { "4", "0", "已送达", VISIBLE },
				{ "4", "1", "待支付", VISIBLE }, { "5", "1", "已完成", INVISIBLE }, { "6", "1", "已结束", INVISIBLE } };
		for (int i = 0; i < table.length; i++) {
			// Creation times fall as i rises, so a newest-first list puts table row i at list row
			// i.
			offer((String) table[i][0], (String) table[i][1], 1700000000 - i);
		}
		Apps.userDefaultId = DRIVER;
		// A null intent builds the activity as if it were opened with no extras.
		openHistory(null, table.length);
		for (int i = 0; i < table.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String state = table[i][0] + "/" + table[i][1];
			assertEquals(state, table[i][2], label(row));
			assertEquals(state, table[i][3], row.findViewById(R.id.order_item_rl2_map).getVisibility());
		}
	}

	@Test
	public void aFailedPageIsAskedForAgainAndAFailedFirstPageStillLoadsMore() throws Exception {
		for (int i = 0; i < 11; i++) {
			// 11 orders give a first page of 10.
			offer("5", "1", 1700000000 + i);
		}
		Apps.userDefaultId = DRIVER;
		openHistory(null, 10);
		// After row 9 is selected, an upward drag from 600 to 100 asks for page 2. With the
		// network down it fails, and the next pull must ask again and reach 11.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		withNetworkDown(() -> pull(history.findViewById(R.id.refresh_view), 600, 100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pull(history.findViewById(R.id.refresh_view), 600, 100);
		waitFor(() -> list.getCount() == 11);
		// This instance's first page fails. A pull-up must still get an adapter filled.
		withNetworkDown(() -> history = Robolectric.buildActivity(HistoryActivity.class).setup().get());
		ListView fresh = history.findViewById(R.id.content_view);
		pull(history.findViewById(R.id.refresh_view), 600, 100);
		waitFor(() -> fresh.getAdapter() != null);
	}
}
