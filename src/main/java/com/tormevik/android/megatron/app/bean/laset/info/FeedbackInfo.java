/*
 * Serializable feedback payload of content text, an image list, a timestamp string, a signature
 * string and a user id, all write-only through setters.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	private List<String> images;

	private String timestamp;

	private String signature;

	public void setContent(String content) {
		this.content = content;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	/**
	 * The timestamp is held as an unparsed String; nothing in this class checks its format or ties
	 * it to the signature.
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
