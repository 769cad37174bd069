// Stand-in for the Vigocam network camera client library (DevConInfo): a connection in progress,
// as passed to IVGViewSink.OnConnectInfo.
package com.vigocam.MobileClientLib;

public class DevConInfo {
}
