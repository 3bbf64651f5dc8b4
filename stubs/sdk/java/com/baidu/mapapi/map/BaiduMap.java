// Stand-in for Baidu's map SDK (com.baidu.mapapi), which can't be had here: holds what is added
// to a MapView.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final MapView mapView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void addOverlay(MarkerOptions marker) {
		markers.add(marker);
		mapView.invalidate();
	}
}
