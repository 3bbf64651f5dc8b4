/*
 * Checks OrderViewActivity against orders seeded in the stub backend for the seeded driver, one
 * per open call, through each stage of an order: offered, taken, in service, awaiting payment and
 * paid. open stores the new order's id in orderId and waits until the screen has loaded that order
 * into Apps.order, so serverStatus and the other backend lookups must come after it. Tests click
 * the two status buttons, the phone and route rows and the navigation button, then check the
 * labels, the order's stored fields, the started activities and services, and the shared
 * Apps.firstTask flag that marks a running task.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.service.PlayService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderViewActivityTest extends AppTestBase {

	/**
	 * Id of the order the latest open call created, read by serverStatus and the backend lookups.
	 */
	private int orderId;

	private OrderViewActivity open(String status, String confirmed) throws Exception {
		Apps.userDefaultId = DRIVER;
		Map<String, String> o = new HashMap<>();
		o.put("o_order_status", status);
		o.put("o_confirm_money", confirmed);
		orderId = server.offerOrder(DRIVER, o);
		Apps.orderDefaultId = orderId;
		// Cleared so the wait below cannot pass on an order loaded earlier; the id check also
		// rules out the order of a previous row in the table test.
		Apps.order = null;
		OrderViewActivity a = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
		waitFor(() -> Apps.order != null && Apps.order.getO_id() == orderId);
		return a;
	}

	/**
	 * Returns the visibility boxed as Object so assertEquals compares it with the table's Object
	 * cells through the Object overload.
	 */
	private static Object shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	private void waitForButton(OrderViewActivity a, String label) throws Exception {
		waitFor(() -> label.equals(text(a, R.id.order_view_btn_status2)));
	}

	private String serverStatus() {
		return server.order(orderId).get("o_order_status");
	}

	@Test
	public void buttonsAndNavigationFollowTheOrderState() throws Exception {
		// Each row: order status, o_confirm_money, visibility and label of the left button (null
		// when it is hidden and so not checked), label of the right button, and visibility of the
		// navigation button. For example, status 4 keeps the left button hidden until
		// o_confirm_money is 1, and only status 3 shows navigation.
		Object[][] table = {
				{ "1", "0", VISIBLE, "不接", "接单", GONE },
				{ "2", "0", VISIBLE, "取消订单", "开始服务", GONE },
				{ "3", "0", INVISIBLE, null, "已完成送货", VISIBLE },
				{ "4", "0", INVISIBLE, null, "确认金额", GONE },
				{ "4", "1", VISIBLE, "线下确认金额", "等待对方付款", GONE },
				{ "5", "1", INVISIBLE, null, "对方已支付，订单结束", GONE } };
		for (Object[] row : table) {
			OrderViewActivity a = open((String) row[0], (String) row[1]);
			// Prefixes each failure message, e.g. "4/1", so the failing row can be told apart.
			String state = row[0] + "/" + row[1];
			assertEquals(state, row[2], shown(a, R.id.order_view_btn_status1));
			if (row[3] != null) {
				assertEquals(state, row[3], text(a, R.id.order_view_btn_status1));
			}
			assertEquals(state, VISIBLE, shown(a, R.id.order_view_btn_status2));
			assertEquals(state, row[4], text(a, R.id.order_view_btn_status2));
			assertEquals(state, row[5], shown(a, R.id.rl_top_right));
		}
	}

	@Test
	public void takingAnOfferedOrderShowsItTaken() throws Exception {
		OrderViewActivity a = open("1", "0");
		click(a, R.id.order_view_btn_status2);
		waitForButton(a, "开始服务");
		assertEquals("取消订单", text(a, R.id.order_view_btn_status1));
		// Taking the order moves it to status 2 on the backend and swaps both labels to those of a
		// taken order.
		assertEquals("2", serverStatus());
	}

	@Test
	public void decliningAnOfferedOrderClosesTheScreenAndDropsTheOrder() throws Exception {
		OrderViewActivity a = open("1", "0");
		click(a, R.id.order_view_btn_status1);
		waitFor(a::isFinishing);
		// Declining clears the driver, o_driver_id "0", while cancelling a taken order below sets
		// the status to 0 instead.
		assertEquals("0", server.order(orderId).get("o_driver_id"));
	}

	@Test
	public void cancellingATakenOrderClosesTheScreen() throws Exception {
		OrderViewActivity a = open("2", "0");
		click(a, R.id.order_view_btn_status1);
		waitFor(a::isFinishing);
		assertEquals("0", serverStatus());
	}

	@Test
	public void startingTheServiceStartsPlayServiceAndSendsThePosition() throws Exception {
		OrderViewActivity a = open("2", "0");
		// A position must be set before starting; without one the confirmation is refused, as the
		// next test shows.
		Apps.sDriverLat = "39.95";
		Apps.sDriverLng = "116.40";
		click(a, R.id.order_view_btn_status2);
		confirm(latestDialog());
		waitForButton(a, "已完成送货");
		// Waits on the backend's stored end position before checking status 3, the longitude sent
		// as set, and firstTask set to 1 for the running task.
		waitFor(() -> "39.9834".equals(server.driver(DRIVER).get("ud_end_lat")));
		assertEquals("3", serverStatus());
		assertEquals("116.40", server.driver(DRIVER).get("lng"));
		assertEquals(1, Apps.firstTask);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void startingTheServiceIsRefusedWhileATaskRunsOrWithoutAFix() throws Exception {
		OrderViewActivity a = open("2", "0");
		// firstTask 1 stops the click before any dialog; after resetting it to 0 the dialog
		// appears, but with the position still empty from the base reset the confirmation is
		// refused and no service starts.
		Apps.firstTask = 1;
		click(a, R.id.order_view_btn_status2);
		assertEquals("您有当前任务在执行，请先完成", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Apps.firstTask = 0;
		click(a, R.id.order_view_btn_status2);
		confirm(latestDialog());
		assertEquals("当前定位错误，稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void finishingTheDeliveryConfirmsTheAmountAndStopsPlayService() throws Exception {
		OrderViewActivity a = open("3", "0");
		// Set as if a task were running, so the test can see finishing clear it to 0 and stop
		// PlayService.
		Apps.firstTask = 1;
		click(a, R.id.order_view_btn_status2);
		waitForButton(a, "等待对方付款");
		// Finishing moves the order to status 4 and confirms the amount in one step, reaching the
		// same waiting-for-payment label that confirmingTheAmountWaitsForPayment reaches from
		// status 4.
		assertEquals("4", serverStatus());
		assertEquals("1", server.order(orderId).get("o_confirm_money"));
		assertEquals("18", server.order(orderId).get("o_km"));
		assertEquals(0, Apps.firstTask);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(PlayService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void confirmingTheAmountWaitsForPayment() throws Exception {
		OrderViewActivity a = open("4", "0");
		click(a, R.id.order_view_btn_status2);
		waitForButton(a, "等待对方付款");
		assertEquals("1", server.order(orderId).get("o_confirm_money"));
		assertEquals("18", server.order(orderId).get("o_km"));
	}

	@Test
	public void confirmingTheOfflinePaymentEndsTheOrder() throws Exception {
		OrderViewActivity a = open("4", "1");
		click(a, R.id.order_view_btn_status1);
		confirm(latestDialog());
		waitForButton(a, "对方已支付，订单结束");
		assertEquals("5", serverStatus());
	}

	@Test
	public void callingTheShipperOrReceiverShowsTheMaskedNumberAndDials() throws Exception {
		OrderViewActivity a = open("2", "0");
		// Each pair is a number on the order and its masked form, with the middle four digits
		// starred, e.g. 13900000002 becomes 139****0002; the dialog shows the masked one, the dial
		// intent the full one.
		String[][] calls = { { "13900000002", "139****0002" }, { "13700000003", "137****0003" } };
		int[] views = { R.id.order_view_rl_main_user_lay_phone, R.id.order_view_rl_main_user_lay2_phone };
		for (int i = 0; i < 2; i++) {
			click(a, views[i]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().endsWith(calls[i][1]));
			confirm(dialog);
			Intent call = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + calls[i][0], call.getDataString());
		}
	}

	@Test
	public void callingOrRoutingAPaidOrderIsRefused() throws Exception {
		OrderViewActivity a = open("5", "1");
		for (int id : new int[] { R.id.order_view_rl_main_user_lay_phone, R.id.order_view_rl_main_user_lay2_phone,
				R.id.order_view_rl_main_luxian_lay_luxian }) {
			// Clears the toast record so each control's own toast is checked, not the previous
			// control's.
			ShadowToast.reset();
			click(a, id);
			assertEquals("订单已结束", ShadowToast.getTextOfLatestToast());
		}
		// None of the three controls opens a dialog once the order is paid.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theRouteOpensTheMapWithTheOrdersStartAndEnd() throws Exception {
		OrderViewActivity a = open("2", "0");
		click(a, R.id.order_view_rl_main_luxian_lay_luxian);
		confirm(latestDialog());
		Intent route = shadowOf(a).getNextStartedActivity();
		assertEquals(DriverRouteActivity.class.getName(), route.getComponent().getClassName());
		// Launching the route screen from the intent the order screen built checks that both
		// addresses travel in it.
		DriverRouteActivity map = Robolectric.buildActivity(DriverRouteActivity.class, route).setup().get();
		assertEquals("起点：北京市朝阳区建国路88号", text(map, R.id.route_txt_start));
		assertEquals("终点：北京市海淀区中关村大街27号", text(map, R.id.route_txt_end));
	}

	@Test
	public void navigationPlansFromTheOrderAndOpensTheGuidance() throws Exception {
		// Storage is reported mounted before the screen opens, so the navigation click runs with
		// it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OrderViewActivity a = open("3", "0");
		click(a, R.id.rl_top_right);
		Intent guide = shadowOf(a).getNextStartedActivity();
		assertEquals(BNGuideActivity.class.getName(), guide.getComponent().getClassName());
		BNRoutePlanNode start = (BNRoutePlanNode) guide.getSerializableExtra(OrderViewActivity.ROUTE_PLAN_NODE);
		// The start node carries the order's coordinates, compared to within 1e-9.
		assertEquals(116.4716, start.getLongitude(), 1e-9);
		assertEquals(39.9087, start.getLatitude(), 1e-9);
		BNGuideActivity screen = Robolectric.buildActivity(BNGuideActivity.class, guide).setup().get();
		assertEquals("从 北京市朝阳区建国路88号 出发", text(screen, R.id.bn_guide_txt_route));
	}
}
