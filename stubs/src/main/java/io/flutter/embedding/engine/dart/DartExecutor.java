// Stand-in for the Flutter embedding: the engine's Dart side; no Dart runs, it holds the channel handlers and records what the program sends.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * Only stores the entrypoint, and a later call replaces it; the real executor starts the Dart
     * code and ignores a second call once Dart is running.
     */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public synchronized MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
        return handlers.get(channel);
    }

    @Override
    public synchronized void send(String channel, MethodCall call, MethodChannel.Result callback) {
        List<MethodCall> calls = sent.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            sent.put(channel, calls);
        }
        calls.add(call);
        // No Dart side answers here.
        if (callback != null) {
            callback.notImplemented();
        }
    }

    @Override
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = getMethodCallHandler(channel);
        if (handler == null) {
            if (result != null) {
                result.notImplemented();
            }
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    @Override
    public synchronized List<MethodCall> getSentCalls(String channel) {
        List<MethodCall> calls = sent.get(channel);
        return calls == null ? new ArrayList<MethodCall>() : new ArrayList<>(calls);
    }
}
