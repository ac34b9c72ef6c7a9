/*
 * Read-only name and videoId pair for a video; neither field is assigned anywhere in this class.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnPublicBenefitStudyVideoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String videoId;

	public String getName() {
		return name;
	}

	public String getVideoId() {
		return videoId;
	}
}
