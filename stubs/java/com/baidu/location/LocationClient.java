// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). No device is rebuilt: start() and
// requestLocation() report, on the main looper, the place set in the system properties baidu.location.city,
// baidu.location.province, baidu.location.addr, baidu.location.latitude and baidu.location.longitude (numbers,
// 0 when unset); without baidu.location.city nothing is reported. There is one report per call, no periodic scan.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** See LocationClientOption: the options change nothing here. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a report is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		final String city = System.getProperty("baidu.location.city");
		if (city == null) {
			return;
		}
		final BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("baidu.location.latitude", "0")),
				Double.parseDouble(System.getProperty("baidu.location.longitude", "0")),
				System.getProperty("baidu.location.province"), city, System.getProperty("baidu.location.addr"));
		mainHandler.post(() -> {
			if (started) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
