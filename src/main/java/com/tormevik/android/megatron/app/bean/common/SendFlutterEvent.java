/*
 * Wraps a map of data sent as an event to Flutter pages.
 */
package com.tormevik.android.megatron.app.bean.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送事件给Flutter界面
 */
public class SendFlutterEvent {
    private HashMap map;

    /**
     * A HashMap argument resolves here and is kept as the same instance, so later changes to it
     * show through getMap().
     */
    public SendFlutterEvent(HashMap map) {
        this.map = map;
    }

    public HashMap getMap() {
        return map;
    }

    /**
     * Any other Map is copied into a new HashMap. A null Map throws NullPointerException.
     */
    public SendFlutterEvent(Map map) {
        this.map = new HashMap(map);
    }
}
