// Stand-in for the Vigocam network camera client library (UserInfo): the logged-in account, as
// passed to IVGUserSink.OnAuthenticate.
package com.vigocam.MobileClientLib;

public class UserInfo {
}
