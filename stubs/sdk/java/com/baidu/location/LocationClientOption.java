// Stand-in for Baidu's location SDK (com.baidu.location), which can't be had here: the options a
// LocationClient runs with.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	// Address, description, POI list, coordinate type and mode don't change a fix from
	// LocationManager, so these setters keep nothing.
	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Milliseconds between fixes while the client is started; below 1000 a start gives one fix.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode locationMode) {
	}
}
