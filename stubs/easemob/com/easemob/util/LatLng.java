// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.util;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
