// Stand-in for the Vigocam network camera client library (VGListCache): the cameras of the account,
// taken from the system property "vigocam.cameras" ("SERIAL:Name,SERIAL2:Name2").
package com.vigocam.MobileClientLib;

import java.util.ArrayList;

public class VGListCache {

	public ArrayList<CameraInfo> GetCameraList(int a, int b, int c, int d, boolean e, boolean f) {
		ArrayList<CameraInfo> list = new ArrayList<CameraInfo>();
		for (String item : System.getProperty("vigocam.cameras", "").split(",")) {
			if (item.trim().length() == 0) continue;
			int colon = item.indexOf(':');
			String serial = (colon < 0 ? item : item.substring(0, colon)).trim();
			list.add(new CameraInfo(serial, colon < 0 ? serial : item.substring(colon + 1).trim()));
		}
		return list;
	}
}
