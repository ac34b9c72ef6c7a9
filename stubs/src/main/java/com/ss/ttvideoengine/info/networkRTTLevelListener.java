// Stand-in for the Volcengine video engine: hears changes of the measured network round-trip level.
package com.ss.ttvideoengine.info;

public interface networkRTTLevelListener {
}
