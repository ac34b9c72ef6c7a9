package cn.rongcloud.im.server.network.http;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of one IM server request; Serializable so it can travel in an Intent.
 */
public class RequestParams implements Serializable {
    private final HashMap<String, Object> urlParams = new HashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public Map<String, Object> getUrlParams() {
        return urlParams;
    }

    /** The value of a field as text, or null. */
    public String getString(String key) {
        Object value = urlParams.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
