// Stand-in for the JPush push-notification client (JPushInterface): the push service cannot be
// reached here, so it only keeps the settings the app makes and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	public static boolean debugMode;
	public static boolean inited;
	public static int latestNotificationNumber = 1;
	public static Set<Integer> pushDays = new HashSet<Integer>();
	public static int pushStartHour, pushEndHour;
	public static CustomPushNotificationBuilder builder;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		inited = true;
	}

	public static void setLatestNotifactionNumber(Context context, int maxNum) {
		latestNotificationNumber = maxNum;
	}

	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
		pushDays = new HashSet<Integer>(weekDays);
		pushStartHour = startHour;
		pushEndHour = endHour;
	}

	public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder b) {
		builder = b;
	}
}
