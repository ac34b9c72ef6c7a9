// Stand-in for the Flutter embedding: locates the Dart bundle; here only its conventional asset path.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
