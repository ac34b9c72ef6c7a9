package com.tormevik.android.megatron.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * JSON helpers: a plain Gson, and "my" Gson that also writes null fields and keeps characters
 * like '=' and '&' unescaped (texts kept on the device and handed to web pages). What can't be
 * read gives null.
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	private static final Gson myGson = new GsonBuilder()
			.serializeNulls()
			.disableHtmlEscaping()
			.create();

	public static Gson getGson() {
		return gson;
	}

	public static Gson getMyGson() {
		return myGson;
	}

	public static <T> T toObject(JsonElement json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T toObject(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
