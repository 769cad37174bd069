/*
 * Logs into a camera service and plays one camera in a grid of video cells. onCreate builds a
 * one-cell grid, then posts username and classid from "MAIN" to DateDealConfig.shiPing. A success
 * reply supplies account, password, server address and camera serial; these log in a VGUser, which
 * is also stored in AllSatecation.mUser. The activity implements the sink callbacks:
 * OnAuthenticate posts 100 and OnNewListInfo posts 102 to handler. On 100 it requests or reads the
 * camera list; on 102 it finds the camera whose serial matches, caches it in the application and
 * plays it in a grid cell.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.zenvabex.config.AllSatecation;
import com.fenvoVel.view.VideoLayout;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vigocam.MobileClientLib.CameraInfo;
import com.vigocam.MobileClientLib.UserInfo;
import com.vigocam.MobileClientLib.VGListCache;
import com.vigocam.MobileClientLib.VGSink;
import com.vigocam.MobileClientLib.VGUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends Activity  implements VGSink.IVGUserSink{
	 
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private Context mContext = null;
	
	/**
	 * Cell that new playback goes to; never set back to null once a cell exists.
	 */
	public VideoLayout mSelectedVideo = null;
	/**
	 * The grid is this many rows by this many columns, with cells addressed row-major; 0 until
	 * initVideoChannel runs.
	 */
	private int mSideLengthOfVideoChannels = 0;
	TableLayout videoTableLayout = null;
	VGUser mUser = null;
	VGListCache cache = null;
	VGUser mUser2 = null;
	/**
	 * name, password, address and camerano are filled only by a successful shiPing reply.
	 */
	private String username, classid, camerano, name, password, address;
	private SharedPreferences preferences;
	
	/**
	 * Created with the activity on the main thread, so messages posted from the sink callbacks are
	 * handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 100:
				AllSatecation.login = name;
				// An account named exactly "User" leads to this activity being relaunched and the
				// current one finished, instead of loading cameras.
				if(!AllSatecation.login.equals("User")){
					mUser2 = AllSatecation.mUser;
					mUser2.SetSink(LiveActivity.this);
					
					// Asks the server for the list when AllSatecation.allCamera is empty;
					// otherwise it only reads the existing cache here, without starting playback.
					if(AllSatecation.allCamera.size() == 0){
						mUser2.GetCameraList();
					}else{
						cache = mUser2.GetListCache();
					}
				}else{
					Intent intent = new Intent(LiveActivity.this, LiveActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case 102:
				cache = mUser2.GetListCache();
				List<CameraInfo> Cameras = cache.GetCameraList(0, 0, 0, 0, false,false);
				for(CameraInfo camera :Cameras){
					// Compares against the serial from the shiPing reply; every matching camera is
					// cached and played.
					if (camerano.equals(camera.CameraSerialNO))
					{
						AllSatecation app = (AllSatecation)getApplication(); 
						app.cacheCamera(camera);
						app.cacheSelectCamera(camera,CameraInfo.CameraType.SERVER);
						videoStopThenPlay();
					}
				}
				break;
				

			}
			
			
		};
	
		
	};

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		
		mContext = this;
		videoTableLayout = (TableLayout)findViewById(R.id.videoTableLayout);

		initializeComponents();
		preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		username = preferences.getString("username", "");
		classid = preferences.getString("classid", "");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("username", username);
		params.addQueryStringParameter("classid", classid);
		http.send(HttpRequest.HttpMethod.POST,DateDealConfig.shiPing,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					String msg = jsonObject.getString("msg");
					// Only code 0 together with msg "success" proceeds to login; anything else
					// shows the server's msg.
					if(code == 0 && msg.equals("success") ){
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						name = jsonObject2.getString("username");
						password = jsonObject2.getString("password");
						address = jsonObject2.getString("address");
						camerano = jsonObject2.getString("camerano");
						
						mUser = new VGUser(LiveActivity.this,0);

						//登陆
						 mUser.Login(address,name,password);
						 // Shared through AllSatecation.mUser, which case 100 reads back once
						 // authentication arrives.
						 AllSatecation.mUser = mUser;
					}else{
						Toast.makeText(LiveActivity.this, msg, Toast.LENGTH_LONG).show();
						// Closes the screen two seconds after the server's message toast, unless
						// it is already finishing.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								if(!isFinishing()){
									finish();
								}
							}
						}, 2000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LiveActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
					finish();
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LiveActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				finish();
			}
		});
		
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initializeComponents() {
		initVideoChannel();
	}

	/**
	 * Plays the camera the application currently holds, if any: it picks a cell, makes it the
	 * selected one and starts the video there.
	 */
	private void videoStopThenPlay() {
		CameraInfo camera = ((AllSatecation)getApplication()).getCamera();
		if (camera != null) {
			VideoLayout videoChannel = getVideoChannelToPlay(camera);
			setSelectedVideo(videoChannel);
			startVideo(camera);
		}
	}

	private void startVideo(CameraInfo camera) {
		mSelectedVideo.startVideo(camera);
	}

	/**
	 * Choice order: a cell already playing this camera, then the selected cell if idle, then the
	 * first idle cell in row-major order, else the selected cell. Example: in the one-cell grid,
	 * if cell 0 plays another camera, nothing matches and nothing is idle, so cell 0 is returned
	 * and reused.
	 */
	private VideoLayout getVideoChannelToPlay(CameraInfo camera) {
		VideoLayout videoChannel, videoTmp = null;

		if (!mSelectedVideo.isVideoOn()) {
		videoTmp = mSelectedVideo;
		}

		for (int i = 0; i < mSideLengthOfVideoChannels * mSideLengthOfVideoChannels; i++) {
			videoChannel = getVideoChannel(i);

			if (videoChannel.isVideoOn()) {
				if (camera.equals(videoChannel.getCamera())) {
					return videoChannel;
				}
			} else {
				if (!videoChannel.isVideoOn() && videoTmp == null) {
					videoTmp = videoChannel;
				} 
				if(camera.equals(videoChannel.getCamera()) && videoTmp == null) {
					videoTmp = videoChannel;
				}
			}
		}

		if (videoTmp != null) {
			return videoTmp;
		} else {
			return mSelectedVideo;
		}
	}

	private void initVideoChannel() {
		// Zeroing the side first makes the difference 1, so exactly one new cell is built and then
		// selected.
		mSideLengthOfVideoChannels = 0;

		mSideLengthOfVideoChannels = changeVideoChannels(1);
		setSelectedVideo(getVideoChannel(0, 0));
	}

	/**
	 * Rebuilds the grid at toSideLength per side, placing playing cells first in row-major order
	 * and then idle or new ones, and returns the new side.
	 */
	private int changeVideoChannels(int toSideLength) {
		// With a side of 1 or less this does nothing, so on the first build the still-null
		// selected cell is not touched.
		setVideoZoom(false);

		List<VideoLayout> allVideos = getAllVideoChannels();
		List<VideoLayout> paramsVideos = new ArrayList<VideoLayout>();
		List<VideoLayout> removeVideos = new ArrayList<VideoLayout>();

		// Splits the existing cells into playing ones, placed first, and idle ones, reused after
		// them.
		for (VideoLayout video : allVideos) {
			if (video.isVideoOn()) {
				paramsVideos.add(video);
			} else {
				removeVideos.add(video);
			}
		}

		allVideos.clear();

		int dif = toSideLength - mSideLengthOfVideoChannels;
		if (dif != 0) {
			if (dif > 0) {
				// Adds only the missing cells: going from side 1 to side 2 creates 4 - 1 = 3
				// cells.
				for (int i = 0; i < toSideLength * toSideLength - mSideLengthOfVideoChannels * mSideLengthOfVideoChannels; i++) {
					VideoLayout video = new VideoLayout(mContext, handler);
					
					video.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							setSelectedVideo((VideoLayout)v);
							// Returning false lets the touch continue to the cell's own handling
							// after selecting it.
							return false;
						}
					});

					removeVideos.add(video);
				}

				// Makes sure rows 0 to toSideLength-1 exist and empties them before they are
				// refilled below.
				for (int x = 0; x < toSideLength; x++) {
					TableRow tableRow = (TableRow)videoTableLayout.getChildAt(x);
					if (tableRow == null) {
						tableRow = new TableRow(mContext);

						videoTableLayout.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					}
					tableRow.removeAllViews();
				}

				for (int x = 0; x < toSideLength; x++) {
					TableRow tableRow = (TableRow)videoTableLayout.getChildAt(x);

					for (int y = 0; y < toSideLength; y++) {
						VideoLayout video = null;

						if (paramsVideos.size() > 0) {
							video = paramsVideos.get(0);
							paramsVideos.remove(0);
						} else {
							if (removeVideos.size() > 0) {
								video = removeVideos.get(0);
								removeVideos.remove(0);
							}
						}

						tableRow.addView(video, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					}
				}
			} else if (dif < 0) {
				// Empties every old row from the bottom up and drops rows at or beyond the new
				// side; removing from the end leaves the indices of earlier rows unchanged.
				for (int x = mSideLengthOfVideoChannels - 1; x >= 0; x--) {
					TableRow tableRow = (TableRow)videoTableLayout.getChildAt(x);
					tableRow.removeAllViews();

					if (x >= toSideLength) {
						videoTableLayout.removeView(tableRow);
					}
				}

				// Refills the remaining rows; cells that do not fit stay in the lists and leave
				// the grid.
				for (int x = 0; x < toSideLength; x++) {
					TableRow tableRow = (TableRow)videoTableLayout.getChildAt(x);
					for (int y = 0; y < toSideLength; y++) {
						VideoLayout video = null;

						if (paramsVideos.size() > 0) {
							video = paramsVideos.get(0);
							paramsVideos.remove(0);
						} else if (removeVideos.size() > 0) {
							video = removeVideos.get(0);
							removeVideos.remove(0);
						}

						tableRow.addView(video, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					}
				}
			}
		}

		// If the selected cell is still in either list at this point, the selection moves to cell
		// (0,0).
		for (VideoLayout video : paramsVideos) {
			if (video == mSelectedVideo) {
				setSelectedVideo(getVideoChannel(0, 0));
			}
		}

		paramsVideos.clear();

		for (VideoLayout video : removeVideos) {
			if (video == mSelectedVideo) {
				setSelectedVideo(getVideoChannel(0, 0));
			}
		}

		removeVideos.clear();

		// Updated last, so the lookups above still use the old side.
		mSideLengthOfVideoChannels = toSideLength;

		return toSideLength;
	}

	/**
	 * Row x, column y; returns null when either is outside the current side.
	 */
	private VideoLayout getVideoChannel(int x, int y) {
		VideoLayout videoChannel = null;

		if (x < mSideLengthOfVideoChannels && y < mSideLengthOfVideoChannels) {
			TableRow tableRow = (TableRow)videoTableLayout.getChildAt(x);
			videoChannel = (VideoLayout)tableRow.getChildAt(y);
		}

		return videoChannel;
	}

	private VideoLayout getVideoChannel(int index) {
		VideoLayout videoChannel = null;

		if (index < mSideLengthOfVideoChannels * mSideLengthOfVideoChannels) {
			// Row-major: with side 2, index 3 gives row 1, column 1.
			int x = index / mSideLengthOfVideoChannels;
			int y = index % mSideLengthOfVideoChannels;
			videoChannel = getVideoChannel(x, y);
		}

		return videoChannel;
	}

	private List<VideoLayout> getAllVideoChannels() {
		List<VideoLayout> videos = new ArrayList<VideoLayout>();

		for (int x = 0; x < mSideLengthOfVideoChannels; x++) {
			for (int y = 0; y < mSideLengthOfVideoChannels; y++) {
				videos.add(getVideoChannel(x, y));
			}
		}

		return videos;
	}

	/**
	 * Applies weight 0 when zoomOut is true and 1 otherwise, to the selected cell and to its row;
	 * grids of side 1 or less are left alone.
	 */
	private void setVideoZoom(boolean zoomOut) {
		if (mSideLengthOfVideoChannels > 1) {
			float weightSum = zoomOut ? 0 : 1;
			mSelectedVideo.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weightSum));

			TableRow tableRow = (TableRow)mSelectedVideo.getParent();
			tableRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weightSum));
		}
	}

	/**
	 * null is ignored, so once set the selection can only move to another cell; returns the
	 * current selection.
	 */
	private VideoLayout setSelectedVideo(VideoLayout video) {
		if (mSelectedVideo != video) {
			if (video != null) {
				mSelectedVideo = video;
			}
		}

		return mSelectedVideo;
	}



	/**
	 * Connection and error callbacks do nothing and return 0.
	 */
	@Override
	public int OnConnect(VGUser user) {
		return 0;
	}

	@Override
	public int OnAuthenticate(VGUser user, UserInfo tInfo) {
		// Posted through handler so the camera-list work runs on the main thread.
		Message mes = new Message();
		mes.what=100;
		handler.sendMessage(mes);
		
	

		return 0;
	}
	@Override
	public int OnNewListInfo(VGUser user, int nListType, int dwPlatformID, boolean bThisFinish, boolean bAllFinish) 
	{ 
	    	// Every list update, finished or not, posts one 102, and each 102 scans the whole
	    	// cache again.
	    	Message mes = new Message();
			mes.what=102;
			handler.sendMessage(mes);
	return 0; 
	}

	@Override
	public int OnUserError(VGUser user, int nErrNo) {
		return 0;
	}

}
