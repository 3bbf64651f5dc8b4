// Stand-in for Baidu's search SDK (com.baidu.mapapi.search), which can't be had here: a reverse
// lookup's result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	ReverseGeoCodeResult(ERRORNO error) {
		this.error = error;
	}
}
