// Stand-in for the Flutter embedding: makes engines for the program's Flutter pages and keeps the ones it made.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngineGroup {

    private final List<FlutterEngine> engines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, null, null);
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        return createAndRunEngine(context, dartEntrypoint, null);
    }

    public synchronized FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine(context,
                dartEntrypoint == null ? DartExecutor.DartEntrypoint.createDefault() : dartEntrypoint, initialRoute);
        engines.add(engine);
        return engine;
    }

    /** The engines this group made, oldest first. */
    public synchronized List<FlutterEngine> getEngines() {
        return new ArrayList<>(engines);
    }
}
