/*
 * Two static helpers take a PreRenderListener and never read it: getEngine always returns null,
 * and prepareEngine leaves the given engine untouched.
 */
package app.prerender;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.strategy.prerender.PreRenderListener;

public final class PreRenderHelper {
    public static TTVideoEngine getEngine(PreRenderListener listener) {
        return null;
    }
    public static void prepareEngine(PreRenderListener listener, TTVideoEngine engine) {
    }
}
