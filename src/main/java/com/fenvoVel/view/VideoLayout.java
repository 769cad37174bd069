package com.fenvoVel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvabex.config.AllSatecation;
import com.zenvabex.meimengeu.R;
import com.vigocam.MobileClientLib.CameraInfo;
import com.vigocam.MobileClientLib.DevConInfo;
import com.vigocam.MobileClientLib.DevConSuccInfo;
import com.vigocam.MobileClientLib.MediaDataInfo;
import com.vigocam.MobileClientLib.VGSetup;
import com.vigocam.MobileClientLib.VGSink;
import com.vigocam.MobileClientLib.VGView;
import com.vigocam.lib.AudioCodec;

import java.util.ArrayList;

/**
 * Hosts three stacked children (background image, progress bar, live surface), each laid out to
 * fill the group inset by MARGIN on every side.
 */
public class VideoLayout extends ViewGroup{

	//child's margin
	private static final int MARGIN = 1;
	/** 
	 * used to flag child view which is the live video surface.
	 */
	private static final int TAG_SURFACE_VIEW = 1;
	/**
	 * used to flag child view which is ImageView of video background.
	 */
	private static final int TAG_VIDEO_BG = 2;
	/** 
	 * used to flag child view which is the progress bar. 
	 */
	private static final int TAG_PROGRESS_VIEW = 3;
	
	private Context mContext = null;
	private Handler mMainActivityHandler = null;
	/**
	 * video background iamge view, it will display when the video is not living.
	 */
	private ImageView videoBackground = null;
	/**
	 * In order to notice user when live video is processing, a progress bar is used
	 */
	private TextProgressBar progressBar = null;
	/**
	 * live video display view.
	 */
	private SurfaceView mSurfaceView = null;
	/**
	 * holder of the live video surface view.
	 */
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * get video stream info from server.
	 */
	private CameraViewer cameraViewer = null;
	/**
	 * specify which camera is living now.
	 */
	private CameraInfo mCamera = null;
	/**
	 * request video data.
	 */
	private VGView requestData = null;
	/**
	 * manage living camera
	 */
	private VGSetup vgSetup = null;
	/**
	 * draws the received video frames onto the surface.
	 */
	private ImageSurfaceView mSV = null;
	/**
	 * the width of video image
	 */
	private int mWidth = 0;
	/**
	 * the height of video image
	 */
	private int mHeight = 0;
	private boolean isSelected = false;
	/**
	 * determine current video's staus, living or not.
	 */
	private boolean isVideoOn = false;
	/**
	 * blank image will display when live video is processing,in case user snapshot when live play video.
	 */
	private volatile boolean hasNextFrame = false;
	/**
	 * lib used to encode or decode audio data
	 */
	private AudioCodec audio = null;
	
	/**
	 * Runs on the thread that created this layout, so the VGView callbacks, which post here, can
	 * touch the progress bar and surface only through it. Message 2 means connected and
	 * authenticating, 3 means authenticated and waiting for media, 4 shows the surface, and 5
	 * means viewing failed.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 2:
				progressBar.setMessage(mContext.getString(R.string.waitingForCertification)+"["+mCamera.CameraName+"]"+"···");
				progressBar.show();
				break;
			case 3:
				progressBar.setMessage(mContext.getString(R.string.waitingForMedia)+"["+mCamera.CameraName+"]"+"···");
				progressBar.show();
				break;
			case 4:
				// A message 4 that arrives with isVideoOn false leaves the surface and the
				// progress bar untouched.
				if(isVideoOn){
					mSurfaceView.setVisibility(VISIBLE);
					if(null != progressBar){
						progressBar.dismiss();
					}
				}
				break;
			case 5:
				progressBar.setMessage("网络异常请稍候再试"+"["+mCamera.CameraName+"]");
				progressBar.show();
				break;
			default:
				
			}
		}
	};
	

	public VideoLayout(Context context,Handler mMainActivityHandler) {
		super(context);
		
		this.mContext = context;
		this.mMainActivityHandler = mMainActivityHandler;
		
		initViewGroup();
	}
	/**
	 * Initialized containing views.
	 */
	private void initViewGroup() {
		// Inflated with a null parent, so layout params come from this group rather than from the
		// layout file's root.
		videoBackground = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.videobackground, null);
		videoBackground.setTag(TAG_VIDEO_BG);
		
		progressBar = new TextProgressBar(mContext);
		progressBar.setTag(TAG_PROGRESS_VIEW);
				
		mSurfaceView = (SurfaceView) LayoutInflater.from(mContext).inflate(R.layout.videoimage,null);
		mSurfaceHolder = mSurfaceView.getHolder();		
		mSurfaceView.setTag(TAG_SURFACE_VIEW);
		
		
		// Children are drawn in add order, so the live surface added last draws above the
		// background and the progress bar.
		this.addView(videoBackground);
		this.addView(progressBar);
		this.addView(mSurfaceView);
		
		// Built after mSurfaceView so it can take the holder of the surface that is already in the
		// view tree.
		mSV = new ImageSurfaceView(mContext, mSurfaceHolder);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children must be measured before layout; onLayout only positions them using the bounds
		// given here.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			// Unboxing requires every child to carry an Integer tag; a child added without one
			// throws a NullPointerException here.
			switch ((Integer) child.getTag()) {
			case TAG_VIDEO_BG:
			case TAG_PROGRESS_VIEW:
			case TAG_SURFACE_VIEW:
				// Coordinates are relative to this group, so a 200x100 group gives each child the
				// box from (1,1) to (199,99).
				child.layout(MARGIN, MARGIN, r - l - MARGIN, b - t - MARGIN);
				break;

			default:
				break;
			}

		}
		
	}
	
	public boolean isSelectedVideo() {
		return isSelected;
	}
	/**
	 * set camera which is living now.
	 * @param camera
	 */
	public void setCamera(CameraInfo camera){
		this.mCamera = camera;
	}
	
	public CameraInfo getCamera(){
		return mCamera;
	}
	/**
	 * Start video living.
	 * @param camera
	 */
	public void startVideo(CameraInfo camera) {
		this.mCamera = camera;
		// The constructor of CameraViewer shows the progress bar and starts viewing at once, so
		// mCamera must already be set above it.
		cameraViewer = new CameraViewer();
		mSV.startRun();
		// Set only after the viewer and surface have started, so handler message 4 shows the surface
		// only once this flag is true.
		isVideoOn = true;
	}
	public boolean isVideoOn(){
		return isVideoOn;
	}
	
	public Bitmap getBitmap() {
		// Returns null until hasNextFrame is true.
		if(!hasNextFrame){  // has not next frame
			return null;
		}
		// Builds an ARGB_8888 bitmap from the pixel array of mSV at the video size mSV reports.
		return Bitmap.createBitmap(mSV.getpicture(), mSV.getAVIwidth(), mSV.getAVIheight(), Bitmap.Config.ARGB_8888);
	}
	
	public String getCameraName(){
		return mCamera.CameraName;
	}
	/**
	 * Starts viewing the camera and receives its connection, authentication and media callbacks.
	 *
	 */
	private class CameraViewer implements VGSink.IVGViewSink, VGSink.IVGSetupSink{
		   
		/**
		 * Runs on the caller's thread and issues the camera request
		 * from the constructor.
		 */
		public CameraViewer() {
			Log.d("VideoLayout","CameraViewer started");
	
			progressBar.setMessage(mContext.getString(R.string.waitingForConnection));
			progressBar.show();
			play();
		}
		
		public void play(){
			requestData = new VGView(AllSatecation.mUser,this);
			// mCamera must be non-null here, or this throws before vgSetup is created.
			requestData.ViewCamera(mCamera.CameraSerialNO, 0,  0,  0);
			vgSetup = new VGSetup(requestData,this);
		}
		@Override
		public int OnConnectInfo(VGView view, DevConInfo cameraCon, DevConInfo relayCon) {
			System.out.println("正在连接-----");
			return 0;
		}
		@Override
		public int OnConnect(VGView view, DevConSuccInfo devConSuccInfo) {
			System.out.println("连接成功正在认证---------");
			Message mes = new Message();
			mes.what = 2;
			handler.sendMessage(mes);
			return 0;
		}
		@Override
		public int OnAuthenticate(VGView view) {
			System.out.println("认证成功-----------");
			// The handler is given to mSV only after authentication, so earlier frames cannot post
			// to it from mSV.
			mSV.setHandler(handler);
			Message mes = new Message();
			mes.what = 3;
			handler.sendMessage(mes);
			return 0;
		}
		@Override
		public int OnGetDayInfo(VGSetup setup, ArrayList<Integer> days) {
			return 0;
		}
		@Override
		public int OnGetHourInfo(VGSetup setup, int day, ArrayList<Byte> hours) {
			return 0;
		}
		@Override
		public int OnGetMinuteInfo(VGSetup setup, int day, int hour,
				ArrayList<Byte> minutes) {
			return 0;
		}
		@Override
		public int OnGetQuality(VGSetup setup, byte fpsValue, byte resolution, int bps) {
			return 0;
		}
		@Override
		public int OnSetupError(VGSetup setup, int errNo) {
			return 0;
		}
		@Override
		public int OnViewError(VGView view, int errNo) {
			handler.sendEmptyMessage(5);
			return 0;
		}
		@Override
		public int OnVideoData(VGView view, MediaDataInfo vd) {
			// Reads the current surface size on each frame so that drawing follows any relayout;
			// before the first layout both values are 0.
			mWidth = mSurfaceView.getWidth();
			mHeight = mSurfaceView.getHeight();
			// A fixed frame rate is passed to mSV for every frame, whatever the stream reports.
			int fps = 5;
			mSV.updateImageItem(vd,fps,mCamera.CameraName,mWidth,mHeight);
			hasNextFrame = true;
			return 0;
		}
		@Override
		public int OnAudioData(VGView view, MediaDataInfo ad) {
			return 0;
		}
		@Override
		public int OnPlaybackFinished(VGView vgView) {
		    return 0;
		}	  
	}

}
