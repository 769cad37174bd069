/*
 * Parcelable holder for a menu image's URL and name, so instances can be passed through Intents
 * and Bundles.
 */
package com.garvavia.core.datedeal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 食谱图片
 */
public class WeekCookbookImage implements Parcelable {

	private String imgurl;
	private String imgname;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	/**
	 * createFromParcel reads the two strings in the same order writeToParcel writes them, url then
	 * name. Changing the order in only one of the two swaps the fields.
	 */
	public static final Parcelable.Creator<WeekCookbookImage> CREATOR = new Parcelable.Creator<WeekCookbookImage>() {

		@Override
		public WeekCookbookImage createFromParcel(Parcel source) {
			WeekCookbookImage image = new WeekCookbookImage();
			image.imgurl = source.readString();
			image.imgname = source.readString();
			return image;
		}

		@Override
		public WeekCookbookImage[] newArray(int size) {
			return new WeekCookbookImage[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgurl);
		dest.writeString(imgname);
	}

}
