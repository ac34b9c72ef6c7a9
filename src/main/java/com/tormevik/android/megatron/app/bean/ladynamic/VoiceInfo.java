/*
 * Read-only serializable voice clip: an int duration that reads 0 when absent and a URL string
 * that reads null when absent.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

import java.io.Serializable;

public class VoiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int voiceDuration;

	private String voiceUrl;

	public int getVoiceDuration() {
		return voiceDuration;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}
}
