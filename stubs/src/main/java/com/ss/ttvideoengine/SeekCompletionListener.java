// Stand-in for the Volcengine video engine: hears that a seek ended.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {

    void onCompletion(boolean success);
}
