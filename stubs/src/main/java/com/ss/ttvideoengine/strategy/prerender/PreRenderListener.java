// Stand-in for the Volcengine video engine: hears about engines prepared ahead of time for the next video.
package com.ss.ttvideoengine.strategy.prerender;

public interface PreRenderListener {
}
