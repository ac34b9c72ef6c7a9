package com.tormevik.android.megatron.app.msgutil;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The answer of the backend to a request of the older request layer ({@link ApiClient}): the same
 * fields as every backend answer (suc, errCode, message, data, total), with data left as JSON for
 * the caller to read (JsonUtil.fromJson(info.getData(), X.class)).
 */
public class RetMsgInfo {

	private boolean suc;
	private String errCode;
	private String message;
	private JsonElement data;
	private int total;
	/** Whether a list has more pages after this one. */
	private boolean isGo;

	public RetMsgInfo() {
	}

	public RetMsgInfo(boolean suc, String errCode, String message) {
		this.suc = suc;
		this.errCode = errCode;
		this.message = message;
	}

	/** Reads the fields of an answer's JSON object; what it lacks stays empty. */
	public static RetMsgInfo fromJson(JsonObject object) {
		RetMsgInfo info = new RetMsgInfo();
		info.suc = object.has("suc") && !object.get("suc").isJsonNull() && object.get("suc").getAsBoolean();
		info.errCode = string(object, "errCode");
		info.message = string(object, "message");
		info.data = object.has("data") ? object.get("data") : JsonNull.INSTANCE;
		info.isGo = object.has("isGo") && !object.get("isGo").isJsonNull() && object.get("isGo").getAsBoolean();
		if (object.has("total") && !object.get("total").isJsonNull()) {
			info.total = object.get("total").getAsInt();
		}
		return info;
	}

	private static String string(JsonObject object, String name) {
		JsonElement e = object.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	public boolean isSuc() {
		return suc;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getData() {
		return data;
	}

	public boolean isGo() {
		return isGo;
	}

	public int getTotal() {
		return total;
	}
}
