package com.drarilin.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drarilin.backend.BackendServer;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.common.L;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the backend replacement from stubs/, which one server per
 * sandbox serves on 127.0.0.1; the app finds it through driver.server.url. Each test starts from a
 * fresh backend and the app's shared state at its defaults, on a device with a notification sound.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String PHONE = "13800000001";
	protected static final int DRIVER = 1;
	protected static final BackendServer server = BackendServer.start(0);

	static {
		System.setProperty("driver.server.url", server.baseUrl());
	}

	@Before
	public void resetState() throws Exception {
		server.reset();
		L.URLHeader2 = server.baseUrl();
		// the device's default notification sound, which the app plays when going online or offline
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(100, 0));
		Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
		defaultInstance.setAccessible(true);
		defaultInstance.set(null, null);
		Field inited = BaiduNaviManager.class.getDeclaredField("naviInited");
		inited.setAccessible(true);
		inited.set(null, false);
		Apps.LoginFlag = 0;
		Apps.session = "";
		Apps.Page = 1;
		Apps.userDefaultId = 0;
		Apps.neverOrderList.clear();
		Apps.hisOrderList.clear();
		Apps.walletList.clear();
		Apps.order = null;
		Apps.orderDefaultId = 0;
		Apps.driver = null;
		Apps.driverHome = null;
		Apps.driverJPushId = "";
		Apps.ali = null;
		Apps.bank = null;
		Apps.ALISTATUS = 0;
		Apps.BANKSTATUS = 0;
		Apps.myToPerInfo = 0;
		Apps.custom = "";
		Apps.isOnline = 0;
		Apps.sDriverLat = "";
		Apps.sDriverLng = "";
		Apps.firstTask = 0;
	}

	/** Cancels what the test left in flight, so that no late reply fills the next test's shared state. */
	@After
	public void dropRequestsInFlight() {
		JPushApplication.requestQueue.cancelAll(request -> true);
	}

	/** Lets Volley's replies reach the main looper until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	/** Does the action with the backend out of reach, and waits until the request it sends has failed. */
	protected static void withNetworkDown(Runnable action) throws Exception {
		String nowhere = "http://127.0.0.1:1/index.php/Home/driver/";
		AtomicInteger failed = new AtomicInteger();
		RequestQueue.RequestFinishedListener<Object> count = request -> {
			if (request.getUrl().startsWith(nowhere)) {
				failed.incrementAndGet();
			}
		};
		JPushApplication.requestQueue.addRequestFinishedListener(count);
		L.URLHeader2 = nowhere;
		try {
			action.run();
			waitFor(() -> failed.get() > 0);
		} finally {
			L.URLHeader2 = server.baseUrl();
			JPushApplication.requestQueue.removeRequestFinishedListener(count);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The dialog shown last, once it is showing. */
	protected static AlertDialog latestDialog() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the control and launches the activity it starts, which must be of that type. */
	protected static <T extends Activity> T next(Activity from, int id, Class<T> type) {
		click(from, id);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger on a PullToRefreshLayout from y = from to y = to, then lifted. */
	protected static void pull(View refresh, float from, float to) {
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
