// Stand-in for the Vigocam network camera client library (VGView): viewing a camera. The camera
// here is a plain one: after connecting it sends a few gradient frames from a thread of its own.
package com.vigocam.MobileClientLib;

public class VGView {

	static final int WIDTH = 320, HEIGHT = 240, FRAMES = 10, FRAME_MS = 200;
	private final VGSink.IVGViewSink sink;

	public VGView(VGUser user, VGSink.IVGViewSink sink) {
		this.sink = sink;
	}

	/**
	 * Serial ignored: any camera gives these frames, unlike the library.
	 */
	public void ViewCamera(String serialNO, int a, int b, int c) {
		VGUser.run(new Runnable() {
			public void run() {
				sink.OnConnectInfo(VGView.this, new DevConInfo(), new DevConInfo());
				sink.OnConnect(VGView.this, new DevConSuccInfo());
				sink.OnAuthenticate(VGView.this);
				for (int f = 0; f < FRAMES; f++) {
					int[] px = new int[WIDTH * HEIGHT];
					for (int y = 0; y < HEIGHT; y++)
						for (int x = 0; x < WIDTH; x++)
							px[y * WIDTH + x] = 0xFF000000 | (x * 255 / WIDTH) << 16 | (y * 255 / HEIGHT) << 8 | (f * 255 / FRAMES);
					sink.OnVideoData(VGView.this, new MediaDataInfo(WIDTH, HEIGHT, px));
					try {
						Thread.sleep(FRAME_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
	}
}
