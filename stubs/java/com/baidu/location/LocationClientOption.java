// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption). The stand-in client has no GPS,
// network or coordinate systems to choose from, so the settings are accepted and change nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMs) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
