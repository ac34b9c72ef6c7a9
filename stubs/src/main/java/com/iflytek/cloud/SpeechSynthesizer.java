// Stand-in for the iFlytek MSC speech SDK: no speech engine or cloud here, so speaking makes no sound, but the listener hears the utterance begin and complete, in order, on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    /** Creates the synthesizer; the listener hears on the main thread that it is ready. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Sets a parameter; SpeechConstant.PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Speaks text (silently here); stops whatever was being spoken. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (destroyed) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        if (text == null || text.isEmpty()) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        mainHandler.removeCallbacksAndMessages(null);
        speaking = true;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                    listener.onSpeakProgress(100, 0, 0);
                }
            });
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                speaking = false;
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        mainHandler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        if (synthesizer == this) {
            synthesizer = null;
        }
        return true;
    }
}
