/*
 * Wraps a raw map payload as an event.
 */
package com.tormevik.android.megatron.app.bean.flutter;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送给flutter的事件
 *
 */
public class SendFlutterEvent {

    private HashMap map;


    public HashMap getMap() {
        return map;
    }

    public SendFlutterEvent(HashMap map){
        this.map = map;
    }

    /**
     * Copies its argument. A HashMap argument selects the other constructor, which stores the same
     * reference.
     */
    public SendFlutterEvent(Map map) {
        this.map = new HashMap(map);
    }
}
