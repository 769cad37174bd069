// Stand-in for the Vigocam network camera client library (MediaDataInfo): one decoded video frame,
// width x height ARGB pixels, row by row.
package com.vigocam.MobileClientLib;

public class MediaDataInfo {

	public final int width;
	public final int height;
	public final int[] pixels;

	public MediaDataInfo(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
}
