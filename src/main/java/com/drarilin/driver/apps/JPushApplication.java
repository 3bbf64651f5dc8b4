/*
 * Application subclass whose onCreate runs before any activity. It creates the process-wide Volley
 * RequestQueue, starts JPush in debug mode, and initializes Universal Image Loader with default
 * settings.
 */
package com.drarilin.driver.apps;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class JPushApplication extends Application {
	private static final String TAG = "JPush";
	public static RequestQueue requestQueue;
	@Override
	public void onCreate() {
		Log.d(TAG, "[JPushApplication] onCreate");
		super.onCreate();
		// requestQueue stays null until this line runs, and after that any class can share it
		// through the static field.
		requestQueue = Volley.newRequestQueue(this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		 
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		// ImageLoader must be initialized before any display call that uses Apps.options.
		ImageLoader.getInstance().init(configuration);
	}
}
