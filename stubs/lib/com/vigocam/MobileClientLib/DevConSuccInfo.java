// Stand-in for the Vigocam network camera client library (DevConSuccInfo): a made connection, as
// passed to IVGViewSink.OnConnect.
package com.vigocam.MobileClientLib;

public class DevConSuccInfo {
}
