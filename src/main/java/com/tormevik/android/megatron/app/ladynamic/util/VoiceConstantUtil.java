/*
 * Holds the maximum voice duration, 60, as a shared constant.
 */
package com.tormevik.android.megatron.app.ladynamic.util;

public class VoiceConstantUtil {

    /** 语音最大时长 */
    public final static int VOICE_MAX_DURATION = 60;
}
