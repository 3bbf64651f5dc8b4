// Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter), which can't be had here (it
// needs native libraries and Baidu's servers). A navigation engine isn't rebuilt: init reports the
// key check as refused, since no licence server can be reached, and otherwise completes once its
// folder exists; launchNavigator takes the nodes as the route plan and calls the listener back on
// the main thread; the guide view shows that plan as text.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean naviInited;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BNRoutePlanNode> routePlan = new ArrayList<BNRoutePlanNode>();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return naviInited;
	}

	/** No native library is loaded here. */
	public void setNativeLibraryPath(String path) {
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback) {
		listener.initStart();
		listener.onAuthResult(1, "无法连接授权服务器");
		File folder = new File(sdcardRootPath, appFolderName);
		if (folder.isDirectory() || folder.mkdirs()) {
			naviInited = true;
			listener.initSuccess();
		} else {
			listener.initFailed();
		}
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener) {
		routePlan.clear();
		routePlan.addAll(nodes);
		final boolean planned = naviInited && nodes.size() >= 2;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (planned) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return planned;
	}

	/**
	 * The guidance for the last route plan: its points in order and the straight-line distance.
	 */
	public View createGuideView(Activity activity) {
		StringBuilder text = new StringBuilder();
		double km = 0;
		for (int i = 0; i < routePlan.size(); i++) {
			BNRoutePlanNode node = routePlan.get(i);
			text.append(i == 0 ? "起点：" : (i == routePlan.size() - 1 ? "终点：" : "途经：")).append(node.getName()).append('\n');
			if (i > 0) {
				km += distanceKm(routePlan.get(i - 1), node);
			}
		}
		text.append(String.format("直线距离约 %.1f 公里", km));
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextSize(18);
		view.setPadding(24, 24, 24, 24);
		return view;
	}

	private static double distanceKm(BNRoutePlanNode a, BNRoutePlanNode b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
