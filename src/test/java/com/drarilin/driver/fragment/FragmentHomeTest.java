/*
 * Drives the driver home screen of MainTabHomeActivity against the shared backend. Each test seeds
 * orders for driver 1 through order(), then calls launch(), which waits until both the driver
 * record and the home summary have arrived, and then checks the figures, the task panels, the
 * online toggle and location reporting. Going online goes through tapStatusAndConfirm, which waits
 * for the status label to change, so any test that needs an online driver calls it first. Location
 * tests feed GPS fixes through the shadow LocationManager and read the reported coordinates back
 * from the backend's driver record.
 */
package com.drarilin.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.ui.MainTabHomeActivity;
import com.drarilin.driver.ui.OrderViewActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentHomeTest extends AppTestBase {

	/**
	 * Creation times are epoch seconds as strings, the form o_create_time takes. YESTERDAY is noon
	 * of the previous calendar day in the system zone, so it lands in yesterday at whatever time
	 * the test runs.
	 */
	private static final String TODAY = String.valueOf(System.currentTimeMillis() / 1000);
	private static final String YESTERDAY = String.valueOf(
			LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());

	/**
	 * Starts from the given status and creation time and overlays the extra fields, given as
	 * alternating key and value. An odd count throws ArrayIndexOutOfBoundsException on the last
	 * key, and a pair can override status or time. Returns the id the backend gave the order.
	 */
	private static int order(String status, String created, String... fields) {
		// Map.of is immutable, so it is copied into a HashMap before the extra pairs are put.
		Map<String, String> o = new HashMap<>(Map.of("o_order_status", status, "o_create_time", created));
		for (int i = 0; i < fields.length; i += 2) {
			o.put(fields[i], fields[i + 1]);
		}
		return server.offerOrder(DRIVER, o);
	}

	/**
	 * The driver id must be set before the activity is built, because the screen's requests use
	 * it. Waiting for both shared fields keeps the assertions from racing the replies.
	 */
	private static MainTabHomeActivity launch() throws Exception {
		Apps.userDefaultId = DRIVER;
		MainTabHomeActivity activity = Robolectric.buildActivity(MainTabHomeActivity.class).setup().get();
		waitFor(() -> Apps.driver != null && Apps.driverHome != null);
		return activity;
	}

	/**
	 * label is the text the status control shows after the switch. After going online it reads
	 * "下线", which is the next action, not the current state.
	 */
	private static void tapStatusAndConfirm(Activity activity, String label) throws Exception {
		click(activity, R.id.home_rl1_status);
		confirm(latestDialog());
		waitFor(() -> text(activity, R.id.home_rl1_status).equals(label));
	}

	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** The device's GPS is on and has that fix. */
	private static LocationManager deviceAt(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix(lat, lng));
		// The manager is returned so that a test can simulate later fixes on it.
		return manager;
	}

	@Test
	public void homeShowsDriverFiguresNoticesAndTasks() throws Exception {
		// Of the four orders, two were created today and two yesterday; only the completed one
		// carries a price. The test expects today's count 2, today's income "88.00" and
		// yesterday's count 2.
		order("5", TODAY, "o_total_price", "88.00");
		int direct = order("3", TODAY, "o_type", "1", "o_start_address", "直达起点");
		order("2", YESTERDAY);
		order("3", YESTERDAY, "o_type", "2", "o_end_address", "回程终点");
		MainTabHomeActivity activity = launch();
		// Name, plate and rating come from the backend's fixture for DRIVER, not from the seeded
		// orders.
		assertEquals("王师傅", text(activity, R.id.home_rl1_name));
		assertEquals("京A1**45", text(activity, R.id.home_rl1_car_num));
		assertEquals("4.8", text(activity, R.id.home_ratingBar_txt));
		assertEquals("2", text(activity, R.id.home_rl3_lay1_today_order));
		assertEquals("88.00", text(activity, R.id.home_rl3_lay1_dpercent));
		assertEquals("2", text(activity, R.id.home_rl3_lay1_yesterday_order));
		ViewGroup notices = activity.findViewById(R.id.mutil_text_layout);
		// The first notice is expected in child 1 of the notice layout, not child 0.
		assertEquals("春节期间订单较多，请注意行车安全。", ((TextView) notices.getChildAt(1)).getText().toString());
		// The type 1 order feeds the direct panel's start address, and the type 2 order feeds the
		// return panel's end address.
		assertEquals("直达起点", text(activity, R.id.home_rl4_luxian_lay_start_add));
		assertEquals("回程终点", text(activity, R.id.home_rl5_huicheng_lay_end_add));
		click(activity, R.id.home_rl4);
		assertEquals(OrderViewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Tapping the direct panel stores that order's id as the one OrderViewActivity opens.
		assertEquals(direct, Apps.orderDefaultId);
	}

	@Test
	public void refreshButtonAndPullDownReloadTheFigures() throws Exception {
		// The screen is launched before any order exists, so each reload shows one more: the
		// top-right button gives 1, and a downward drag from y 100 to 600 gives 2.
		MainTabHomeActivity activity = launch();
		order("2", TODAY);
		click(activity, R.id.rl_top_right);
		waitFor(() -> text(activity, R.id.home_rl3_lay1_today_order).equals("1"));
		order("2", TODAY);
		pull(activity.findViewById(R.id.refresh_view), 100, 600);
		waitFor(() -> text(activity, R.id.home_rl3_lay1_today_order).equals("2"));
	}

	@Test
	public void cancelRateShowsOneDecimalPercentOrBareZero() throws Exception {
		// Today has 8 orders and 1 of them is cancelled (status 0): 1/8 = 12.5%. Yesterday's
		// single order has no cancellation and shows a bare "0", not "0.0%".
		order("0", TODAY);
		for (int i = 0; i < 7; i++) {
			order("2", TODAY);
		}
		order("2", YESTERDAY);
		MainTabHomeActivity activity = launch();
		assertEquals("12.5%", text(activity, R.id.home_rl3_lay1_dcancel));
		assertEquals("0", text(activity, R.id.home_rl3_lay1_zcancel));
	}

	@Test
	public void statusLabelTapGoesOnlineThenOffline() throws Exception {
		MainTabHomeActivity activity = launch();
		tapStatusAndConfirm(activity, "下线");
		// The backend's flag follows each switch: "1" after going online and "0" after going
		// offline.
		assertEquals("1", server.driver(DRIVER).get("ud_is_online"));
		tapStatusAndConfirm(activity, "上线");
		assertEquals("0", server.driver(DRIVER).get("ud_is_online"));
	}

	@Test
	public void goingOfflineIsRefusedWhileADirectTaskRuns() throws Exception {
		// A status 3 order of type 1 counts as a direct task in progress. Once online, the second
		// tap only shows the refusal toast, and the backend still has the driver online.
		order("3", TODAY, "o_type", "1");
		MainTabHomeActivity activity = launch();
		tapStatusAndConfirm(activity, "下线");
		click(activity, R.id.home_rl1_status);
		waitForToast("您正在进行直达任务中，不能下线！");
		assertEquals("1", server.driver(DRIVER).get("ud_is_online"));
	}

	@Test
	public void onlineDriverReportsEachFixToTheServer() throws Exception {
		// The fix must be in place before launch, so it is what gets reported when the driver goes
		// online.
		LocationManager manager = deviceAt(39.9, 116.4);
		MainTabHomeActivity activity = launch();
		tapStatusAndConfirm(activity, "下线");
		waitFor(() -> "39.9".equals(server.driver(DRIVER).get("lat")));
		assertEquals("116.4", server.driver(DRIVER).get("lng"));
		shadowOf(manager).simulateLocation(fix(40.1, 116.6));
		// Advances the main looper 10 s so that the delayed location work runs. The new latitude
		// must then reach the backend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> "40.1".equals(server.driver(DRIVER).get("lat")));
	}

	@Test
	public void taskPanelsIgnoreATapBeforeTheHomeSummaryHasLoaded() throws Exception {
		// no driver is logged in, so the server refuses the summary
		MainTabHomeActivity activity = Robolectric.buildActivity(MainTabHomeActivity.class).setup().get();
		// Both task panels get a raw down and up touch at (5, 5). With the summary refused,
		// neither may start an activity.
		for (int id : new int[] { R.id.home_rl4, R.id.home_rl5 }) {
			View panel = activity.findViewById(id);
			panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aHomeViewMadeAgainLeavesOneClientReporting() throws Exception {
		LocationManager manager = deviceAt(39.9, 116.4);
		MainTabHomeActivity activity = launch();
		tapStatusAndConfirm(activity, "下线");
		FragmentManager fragments = activity.getSupportFragmentManager();
		// The fragment is captured before the detach, so mLocClient below is the client of the
		// first view.
		FragmentHome home = (FragmentHome) fragments.findFragmentById(R.id.main_tab_content);
		List<BDLocation> fromTheOldView = new ArrayList<>();
		home.mLocClient.registerLocationListener(fromTheOldView::add);
		// Detaching and then attaching rebuilds the fragment's view on the same instance.
		// executePendingTransactions makes each step take effect at once.
		fragments.beginTransaction().detach(home).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(home).commit();
		fragments.executePendingTransactions();
		shadowOf(manager).simulateLocation(fix(40.1, 116.6));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> "40.1".equals(server.driver(DRIVER).get("lat")));
		// The new fix still reaches the backend, but the old client's listener must get nothing.
		// This shows that only the rebuilt view's client reports.
		assertTrue(fromTheOldView.isEmpty());
	}
}
