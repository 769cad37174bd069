// Stand-in for the Vigocam network camera client library (VGUser): a platform account; login and
// the camera list are reported to the sink from a thread of the library's own.
package com.vigocam.MobileClientLib;

public class VGUser {

	private volatile VGSink.IVGUserSink sink;
	private final VGListCache cache = new VGListCache();

	public VGUser(VGSink.IVGUserSink sink, int type) {
		this.sink = sink;
	}

	public void SetSink(VGSink.IVGUserSink sink) {
		this.sink = sink;
	}

	/**
	 * Ignores credentials; never fails, unlike the library's login.
	 */
	public void Login(String address, String name, String password) {
		run(new Runnable() {
			public void run() {
				sink.OnConnect(VGUser.this);
				sink.OnAuthenticate(VGUser.this, new UserInfo());
			}
		});
	}

	public void GetCameraList() {
		run(new Runnable() {
			public void run() {
				sink.OnNewListInfo(VGUser.this, 0, 0, true, true);
			}
		});
	}

	public VGListCache GetListCache() {
		return cache;
	}

	static void run(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
