// Stand-in for the JPush push-notification client (CustomPushNotificationBuilder): the layout and
// ids of a custom notification, kept as given.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public final int layout, iconId, titleId, textId;
	public int statusBarDrawable;
	public String developerArg0;

	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
		this.layout = layout;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}
}
