/*
 * Comment record holding an id, a nickname, an integer uid, a time, the text content and an image
 * URL string, made Parcelable so Android can pass it between components. writeToParcel writes the
 * six fields in one fixed order, and CREATOR reads them back in exactly that order. The two
 * sequences must stay in step, since a Parcel carries no field names.
 */
package com.garvavia.core.datedeal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoWallCommentEntity implements Parcelable {
	private String id;
	private String cmnickname;
	private int cmuid;
	private String cmtime;
	private String content;
	private String cmuimgurl;
	

	/**
	 * Leaves every String field null and cmuid 0.
	 */
	public PhotoWallCommentEntity() {
		
	}
	
	public PhotoWallCommentEntity(String id, String cmnickname,
			int cmuid, String cmtime, String content, String cmuimgurl) {
		super();
		this.id = id;
		this.cmnickname = cmnickname;
		this.cmuid = cmuid;
		this.cmtime = cmtime;
		this.content = content;
		this.cmuimgurl = cmuimgurl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCmnickname() {
		return cmnickname;
	}
	public void setCmnickname(String cmnickname) {
		this.cmnickname = cmnickname;
	}
	public int getCmuid() {
		return cmuid;
	}
	public void setCmuid(int cmuid) {
		this.cmuid = cmuid;
	}
	public String getCmtime() {
		return cmtime;
	}
	public void setCmtime(String cmtime) {
		this.cmtime = cmtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCmuimgurl() {
		return cmuimgurl;
	}
	public void setCmuimgurl(String cmuimgurl) {
		this.cmuimgurl = cmuimgurl;
	}


	/**
	 * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<PhotoWallCommentEntity> CREATOR = new Parcelable.Creator<PhotoWallCommentEntity>() {

		@Override
		public PhotoWallCommentEntity createFromParcel(Parcel source) {
			// The placeholder values never survive, because every field is overwritten by the
			// reads that follow.
			PhotoWallCommentEntity comment = new PhotoWallCommentEntity("", "", 0, "", "", "");
			comment.cmnickname = source.readString();
			// cmuid is the second value written, so it must be read second; reading it at any
			// other position would take the wrong bytes as the int.
			comment.cmuid = source.readInt();
			comment.id = source.readString();
			comment.content = source.readString();
			comment.cmtime = source.readString();
			comment.cmuimgurl = source.readString();
			

			return comment;
		}

		@Override
		public PhotoWallCommentEntity[] newArray(int size) {
			return new PhotoWallCommentEntity[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cmnickname);
		dest.writeInt(cmuid);
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(cmtime);
		dest.writeString(cmuimgurl);

	}

	
}
