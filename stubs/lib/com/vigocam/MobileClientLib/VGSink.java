// Stand-in for the Vigocam network camera client library (VGSink): the callbacks of a user, a
// camera view and a camera setup.
package com.vigocam.MobileClientLib;

import java.util.ArrayList;

public class VGSink {

	public interface IVGUserSink {
		int OnConnect(VGUser user);
		int OnAuthenticate(VGUser user, UserInfo tInfo);
		int OnNewListInfo(VGUser user, int nListType, int dwPlatformID, boolean bThisFinish, boolean bAllFinish);
		int OnUserError(VGUser user, int nErrNo);
	}

	public interface IVGViewSink {
		int OnConnectInfo(VGView view, DevConInfo cameraCon, DevConInfo relayCon);
		int OnConnect(VGView view, DevConSuccInfo devConSuccInfo);
		int OnAuthenticate(VGView view);
		int OnViewError(VGView view, int errNo);
		int OnVideoData(VGView view, MediaDataInfo vd);
		int OnAudioData(VGView view, MediaDataInfo ad);
		int OnPlaybackFinished(VGView vgView);
	}

	public interface IVGSetupSink {
		int OnGetDayInfo(VGSetup setup, ArrayList<Integer> days);
		int OnGetHourInfo(VGSetup setup, int day, ArrayList<Byte> hours);
		int OnGetMinuteInfo(VGSetup setup, int day, int hour, ArrayList<Byte> minutes);
		int OnGetQuality(VGSetup setup, byte fpsValue, byte resolution, int bps);
		int OnSetupError(VGSetup setup, int errNo);
	}
}
