// Stand-in for the Vigocam network camera client library (CameraInfo): one camera of the list.
package com.vigocam.MobileClientLib;

public class CameraInfo {

	public enum CameraType { SERVER }

	public String CameraSerialNO;
	public String CameraName;

	public CameraInfo(String serialNO, String name) {
		CameraSerialNO = serialNO;
		CameraName = name;
	}
}
