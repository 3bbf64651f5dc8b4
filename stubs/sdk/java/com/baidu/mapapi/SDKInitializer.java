// Stand-in for Baidu's map SDK (com.baidu.mapapi), which can't be had here: it keeps the
// application context that GeoCoder's lookups use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context applicationContext;

	public static void initialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return applicationContext;
	}
}
