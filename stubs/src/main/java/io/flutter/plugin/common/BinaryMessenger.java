// Stand-in for the Flutter embedding: the messenger between the program and the Dart side; here it carries MethodCall objects (no codec, no Dart).
package io.flutter.plugin.common;

import java.util.List;

public interface BinaryMessenger {

    /** Registers (or, with null, removes) the handler that answers calls coming from Dart on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the program to Dart on a channel; the stand-in keeps it so a caller can read it. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** The Dart side's place: invokes a method on the channel's handler and hands its answer to result. */
    void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result);

    /** The calls the program sent to Dart on a channel, oldest first. */
    List<MethodCall> getSentCalls(String channel);
}
