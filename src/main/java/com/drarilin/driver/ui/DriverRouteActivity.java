package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;

/**
 * 路线地图: the current order's start and end on a map.
 */
public class DriverRouteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_route);
		((TextView) findViewById(R.id.route_txt_start)).setText("起点：" + Apps.order.getO_start_address());
		((TextView) findViewById(R.id.route_txt_end)).setText("终点：" + Apps.order.getO_end_address());
		BaiduMap map = ((MapView) findViewById(R.id.route_map_view)).getMap();
		map.addOverlay(new MarkerOptions().title(Apps.order.getO_start_address()).position(new LatLng(
				Double.valueOf(Apps.order.getO_start_lat()), Double.valueOf(Apps.order.getO_start_lng()))));
		map.addOverlay(new MarkerOptions().title(Apps.order.getO_end_address()).position(new LatLng(
				Double.valueOf(Apps.order.getO_end_lat()), Double.valueOf(Apps.order.getO_end_lng()))));
	}

	public void OnBack(View v) {
		finish();
	}
}
