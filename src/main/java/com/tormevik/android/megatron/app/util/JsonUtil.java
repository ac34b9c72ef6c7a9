package com.tormevik.android.megatron.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON of the older request layer (msgutil.RetMsgInfo's data). Field names are read with
 * {@link YunmaiFieldNamingPolicy} (a field "UserName" is the key "userName"). What can't be read
 * gives null.
 */
public class JsonUtil {

	private static final Gson gson = new GsonBuilder()
			.setFieldNamingStrategy(YunmaiFieldNamingPolicy.ADATPER_FOR_OLD_CASE)
			.create();

	private static final JsonUtil instance = new JsonUtil();

	public static JsonUtil getInstance() {
		return instance;
	}

	public static Gson getGson() {
		return gson;
	}

	public static <T> T fromJson(JsonElement json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T fromJson(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A JSON array as a list of the type; null when it can't be read. */
	public static <T> List<T> jsonToList(JsonElement json, Class<T> type) {
		return instance.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
	}

	/** The JSON as the (generic) type, e.g. new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType(). */
	public <T> T fromJson(JsonElement json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public <T> T parse(JsonElement json, Class<T> type) {
		return fromJson(json, type);
	}

	public <T> T parse(JsonElement json, Type type) {
		return fromJson(json, type);
	}
}
