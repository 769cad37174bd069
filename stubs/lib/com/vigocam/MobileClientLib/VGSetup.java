// Stand-in for the Vigocam network camera client library (VGSetup): settings of a viewed camera;
// the app asks none, so nothing is reported.
package com.vigocam.MobileClientLib;

public class VGSetup {

	public VGSetup(VGView view, VGSink.IVGSetupSink sink) {
	}
}
