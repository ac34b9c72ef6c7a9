package com.tormevik.android.common.retrofit.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    /**
     * A new Gson serialises the map into a UTF-8 JSON body. A null map becomes "null".
     */
    public static RequestBody createJsonRequest(Map<String, Object> paramsMap) {
        String jsonStr = new Gson().toJson(paramsMap);
        return RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
    }
}
