// Stand-in for the Flutter embedding: the Application base class of a Flutter host app; nothing to start here.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
