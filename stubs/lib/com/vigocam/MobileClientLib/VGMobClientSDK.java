// Stand-in for the Vigocam network camera client library (VGMobClientSDK): nothing to prepare.
package com.vigocam.MobileClientLib;

public class VGMobClientSDK {

	public static void MobClientSDKInit() {
	}
}
