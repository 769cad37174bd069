/*
 * Maps the active network to an int code. It checks the connection first, so a network that is
 * present but disconnected counts as none.
 */
package com.garvavia.core.datedeal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态: 1 WIFI, 2 移动网络 (或其它), 3 无网络
 */
public class NetWorkState {

	public static int getState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 3;
		}
		// Any connected type other than WiFi, such as Ethernet or Bluetooth, also yields 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
