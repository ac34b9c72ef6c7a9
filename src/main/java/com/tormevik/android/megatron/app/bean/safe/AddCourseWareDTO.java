/*
 * Request body for adding courseware: a type code, enterprise and person IDs, a name, a picture
 * URL and a list of nested video entries. Each value is set only through a setter.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.util.List;

import java.io.Serializable;

public class AddCourseWareDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String entId;

	private String personId;

	private String name;

	public void setType(int type) {
		this.type = type;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Nested entry that pairs a video ID with its picture URL. Like the outer class, it exposes
	 * setters only.
	 */
	public static class VideoListVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String hsVideoId;

		private String picUrl;

		public void setHsVideoId(String hsVideoId) {
			this.hsVideoId = hsVideoId;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
}

	private String picUrl;

	/**
	 * The list reference is stored as passed, null included. No copy is made, so later changes to
	 * the caller's list show up here.
	 */
	private List<AddCourseWareDTO.VideoListVO> videoList;

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setVideoList(List<AddCourseWareDTO.VideoListVO> videoList) {
		this.videoList = videoList;
	}
}
