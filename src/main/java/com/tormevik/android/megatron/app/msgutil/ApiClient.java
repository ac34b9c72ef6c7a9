package com.tormevik.android.megatron.app.msgutil;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The older request layer: sends a request to the backend host of the developer setting
 * (HttpHelper keeps it as CommonCacheInfoUtil's http base url; a relative path is put after it) with the app's headers
 * and hands the backend's answer to a {@link RequestCallback} as a {@link RetMsgInfo}.
 * <p>
 * The form requests (request, post, submit, sendRequest, fetch...) post the params as a form;
 * get sends them in the url; postJson and sendJsonRequest post a JSON body.
 */
public class ApiClient {

	private static final int TIMEOUT = 15 * 1000;
	private static final String JSON_CONTENT_TYPE = "application/json";

	private static AsyncHttpClient client;

	protected final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	private static synchronized AsyncHttpClient client() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(TIMEOUT);
		}
		return client;
	}

	/** The same headers the Retrofit client sends (see retrofit.interceptor.HeaderInterceptor). */
	private static Header[] headers() {
		return new Header[]{
				new BasicHeader("Equipment", StringUtils.isEmptyByString(CommonCacheInfoUtil.getEquipment())),
				new BasicHeader("ClientType", StringUtils.isEmptyByString(CommonCacheInfoUtil.getClientType())),
				new BasicHeader("ClientSystem", StringUtils.isEmptyByString(CommonCacheInfoUtil.getClientSystem())),
				new BasicHeader("User-Agent", StringUtils.isEmptyByString(CommonCacheInfoUtil.getUserAgent())),
				new BasicHeader("baseuserid", StringUtils.isEmptyByString(CommonCacheInfoUtil.getPersonId())),
				new BasicHeader("accessToken", StringUtils.isEmptyByString(CommonCacheInfoUtil.getAccessToken())),
		};
	}

	/** A full url as it is; a path after the backend host (the one the Retrofit services use). */
	private static String url(String path) {
		if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
			return path;
		}
		return CommonCacheInfoUtil.getHttpBaseUrl() + path;
	}

	// ---- form posts

	public void request(String url, RequestParams params, RequestCallback callback) {
		client().post(context, url(url), headers(), params, null, new Handler(callback));
	}

	public void request(String url, RequestCallback callback) {
		request(url, new RequestParams(), callback);
	}

	public void post(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void post(String url, RequestCallback callback) {
		request(url, new RequestParams(), callback);
	}

	public void submit(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void sendRequest(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void fetch(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void sendLoginRequest(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void requestNetWithVersion(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	public void requestNetWithVersionEx(String url, RequestParams params, RequestCallback callback) {
		request(url, params, callback);
	}

	// ---- get

	public void get(String url, RequestParams params, RequestCallback callback) {
		client().get(context, url(url), headers(), params, new Handler(callback));
	}

	public void get(String url, RequestCallback callback) {
		get(url, new RequestParams(), callback);
	}

	// ---- JSON bodies

	/** Posts the JSON text as the body. */
	public void postJson(String url, String json, RequestCallback callback) {
		StringEntity entity = new StringEntity(json == null ? "" : json, "UTF-8");
		client().post(context, url(url), headers(), entity, JSON_CONTENT_TYPE, new Handler(callback));
	}

	/** Posts the params as a JSON object. */
	public void sendJsonRequest(String url, RequestParams params, RequestCallback callback) {
		params.setUseJsonStreamer(true);
		client().post(context, url(url), headers(), params, JSON_CONTENT_TYPE, new Handler(callback));
	}

	/** Reads the backend's answer and calls the callback's steps. */
	private static class Handler extends TextHttpResponseHandler {

		private final RequestCallback callback;

		Handler(RequestCallback callback) {
			super("UTF-8");
			this.callback = callback;
		}

		@Override
		public void onStart() {
			if (callback != null) callback.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (callback == null) return;
			RetMsgInfo info;
			try {
				JsonElement element = JsonParser.parseString(responseString);
				if (!element.isJsonObject()) {
					throw new JsonParseException("not an object");
				}
				info = RetMsgInfo.fromJson(element.getAsJsonObject());
			} catch (RuntimeException e) {
				callback.onFailure(new RetMsgInfo(false, HttpErrorCode.JSON_PARSE_ERROR.getValue(),
						HttpErrorCode.JSON_PARSE_ERROR.getStrValue()));
				return;
			}
			if (info.isSuc()) {
				callback.onSuccess(info);
			} else {
				callback.onFailure(info);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			if (callback == null) return;
			if (statusCode == 0 || throwable instanceof ConnectException
					|| throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
				callback.onFailure(new RetMsgInfo(false, HttpErrorCode.NETWORK_CONNECT_ERROR.getValue(),
						HttpErrorCode.NETWORK_CONNECT_ERROR.getStrValue()));
			} else {
				callback.onFailure(new RetMsgInfo(false, String.valueOf(statusCode),
						String.format("请求失败（%s）", statusCode)));
			}
		}

		@Override
		public void onFinish() {
			if (callback != null) callback.onFinish();
		}
	}
}
