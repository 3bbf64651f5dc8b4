// Stand-in for Baidu's search SDK (com.baidu.mapapi.search), which can't be had here. A reverse
// lookup hands on to android.location.Geocoder off the main thread and reports on the main thread:
// NO_ERROR when an address was found, RESULT_NOT_FOUND otherwise.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option.location == null) {
			return false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
				try {
					if (Geocoder.isPresent()) {
						List<Address> addresses = new Geocoder(SDKInitializer.getContext()).getFromLocation(
								option.location.latitude, option.location.longitude, 1);
						if (addresses != null && !addresses.isEmpty()) {
							error = ERRORNO.NO_ERROR;
						}
					}
				} catch (IOException e) {
					error = ERRORNO.RESULT_NOT_FOUND;
				}
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(error);
				handler.post(new Runnable() {
					@Override
					public void run() {
						OnGetGeoCoderResultListener current = listener;
						if (current != null) {
							current.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	/**
	 * After destroy no result is reported any more.
	 */
	public void destroy() {
		listener = null;
	}
}
