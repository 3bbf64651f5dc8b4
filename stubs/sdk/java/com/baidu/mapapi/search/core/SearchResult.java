// Stand-in for Baidu's search SDK (com.baidu.mapapi.search), which can't be had here: the outcome
// of a lookup.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
