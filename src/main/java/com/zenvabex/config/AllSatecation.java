/*
 * Application subclass that initialises the camera SDK when it is constructed. In onCreate it sets
 * up JPush with a custom notification layout and a push schedule chosen from the "tuisongkaiguan"
 * value in the "MAIN" preferences. Static fields hold the camera list, login label and user for
 * the whole process. cachedCamera and myCam each hold one camera per instance, for other screens
 * to set and read back. getVersionName reads the installed package's version name through
 * getInstance().
 */
package com.zenvabex.config;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.easemob.DemoApplication;
import com.zenvabex.meimengeu.R;
import com.vigocam.MobileClientLib.CameraInfo;
import com.vigocam.MobileClientLib.VGMobClientSDK;
import com.vigocam.MobileClientLib.VGUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AllSatecation extends DemoApplication {

	
	//享有用户的权限
	public static ArrayList<CameraInfo> allCamera = new ArrayList<CameraInfo>();
	
	public static String login = "User";
	public static VGUser mUser = null;
	
	/**
	 * Runs when the system instantiates the application, so the camera SDK is initialised before
	 * onCreate and before any component starts.
	 */
	public AllSatecation() {//摄像头sdk的初始化
		VGMobClientSDK.MobClientSDKInit();
	}
	
	private CameraInfo cachedCamera = null;
	public void cacheCamera( CameraInfo data )
	{
		cachedCamera = data;
	}
	
	public CameraInfo getCamera()
	{
		return cachedCamera;
	}
	
	private CameraInfo myCam = null;
	/**
	 * Stores data for getSelectCamera and replaces any earlier selection.
	 */
	public void cacheSelectCamera( CameraInfo data, final CameraInfo.CameraType type )
	{
		myCam = data;
	}
	
	public CameraInfo getSelectCamera()
	{
		return myCam;
	}

	@Override
	public void onCreate(){
	    super.onCreate();
	    JPushInterface.setDebugMode(false); 	//正式用的时候改为false
	    JPushInterface.init(getApplicationContext());
	    //显示通知条数默认一条，如果需要查看更多，传入更多显示条数可以查看
	    JPushInterface.setLatestNotifactionNumber(this, 1);
	    
	    //设置自定义的通知样式
	    CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getApplicationContext(), R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
	    
	    //指定状态栏显示的通知图标
        builder.statusBarDrawable = R.drawable.icon_customer_120x120;  
          
        //传给SDK的自定义参数
        builder.developerArg0 = "developerArg2";
          
        //将builder设置给SDK  
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        
        //设置通知的状态
        SharedPreferences mPreferences_tuisongkaiguan = this.getSharedPreferences("MAIN", MODE_PRIVATE);
		SharedPreferences.Editor edit = mPreferences_tuisongkaiguan.edit();
		
		// Null means the key was never written, which is the first launch. That branch schedules
		// pushes for every day and stores "kai", so later launches take the "kai" branch. A stored
		// value other than null, "guan" or "kai" matches no branch and leaves the push time
		// untouched.
		String tishikaiali = mPreferences_tuisongkaiguan.getString("tuisongkaiguan",null);
		if (tishikaiali == null) {
			//设置通知的时间
			Set<Integer> pushDays = new HashSet<Integer>();
			pushDays.add(1);
			pushDays.add(2);
			pushDays.add(3);
			pushDays.add(4);
			pushDays.add(5);
			pushDays.add(6);
			pushDays.add(0);//代表周日
			// Days 0 to 6 cover the whole week, and hours 0 to 23 cover the whole day.
			JPushInterface.setPushTime(this.getApplicationContext(), pushDays, 0, 23);
			edit.putString("tuisongkaiguan", "kai");
			edit.commit();
		}else  if (tishikaiali.equals("guan")) {
			//设置通知的时间
			Set<Integer> pushDays = new HashSet<Integer>();
			// The "guan" state passes an empty day set with start and end hour 0, then rewrites
			// the same value back.
			JPushInterface.setPushTime(this.getApplicationContext(), pushDays, 0, 0);
			edit.putString("tuisongkaiguan", "guan");
			edit.commit();
		}else if (tishikaiali.equals("kai")) {
			//设置通知的时间
			Set<Integer> pushDays = new HashSet<Integer>();
			pushDays.add(1);
			pushDays.add(2);
			pushDays.add(3);
			pushDays.add(4);
			pushDays.add(5);
			pushDays.add(6);
			pushDays.add(0);//代表周日
			JPushInterface.setPushTime(this.getApplicationContext(), pushDays, 0, 23);
		    // Only this branch raises the notification count to 10. The first-launch branch keeps
		    // the 1 set above, so the higher count applies from the second launch on.
		    JPushInterface.setLatestNotifactionNumber(this.getApplicationContext(), 10);
			edit.putString("tuisongkaiguan", "kai");
			edit.commit();
		}
	    
	}
	
	
	
	/**
	 * 获取当前版本号
	 */
	public static String getVersionName() {
		// 获取packagemanager的实例
		String version = null;
		// Any exception, including a package lookup failure, is printed, and the method then
		// returns null.
		try {
			PackageManager packageManager = AllSatecation.getInstance()
					.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(AllSatecation
					.getInstance().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
}
