// Stand-in for the Flutter embedding: an engine without Dart or rendering; it holds the DartExecutor (messenger) and the initial route.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private String initialRoute;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.context = context;
    }

    FlutterEngine(Context context, DartExecutor.DartEntrypoint entrypoint, String initialRoute) {
        this(context);
        this.initialRoute = initialRoute;
        dartExecutor.executeDartEntrypoint(entrypoint);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Only sets a flag here; the real Flutter engine also detaches its plugins and frees its
     * native side.
     */
    public void destroy() {
        destroyed = true;
    }
}
