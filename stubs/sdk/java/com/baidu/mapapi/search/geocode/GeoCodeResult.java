// Stand-in for Baidu's search SDK (com.baidu.mapapi.search), which can't be had here: an address
// lookup's result (GeoCoder here only makes reverse lookups).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private LatLng location;

	public LatLng getLocation() {
		return location;
	}
}
