// Stand-in for Baidu's location SDK (com.baidu.location), which can't be had here: a fix taken
// from Android's own LocationManager by LocationClient.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * No address lookup is made for a fix here, so there is none.
	 */
	public String getAddrStr() {
		return null;
	}
}
