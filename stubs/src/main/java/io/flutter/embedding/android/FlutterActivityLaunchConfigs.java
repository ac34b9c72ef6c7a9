// Stand-in for the Flutter embedding: launch settings of a FlutterActivity (the background mode extra).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_INITIAL_ROUTE = "route";

    public enum BackgroundMode {
        opaque,
        transparent
    }

    private FlutterActivityLaunchConfigs() {
    }
}
