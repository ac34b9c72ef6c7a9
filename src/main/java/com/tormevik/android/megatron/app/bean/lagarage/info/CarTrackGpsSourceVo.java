package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * Read-only pair of a source string and a key string; nothing here assigns them, so both stay null
 * unless deserialization fills them.
 */
public class CarTrackGpsSourceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String source;

	private String key;

	public String getSource() {
		return source;
	}

	public String getKey() {
		return key;
	}
}
