package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.ByteArrayEntity;

/**
 * 名称：http请求工具类<br>
 * 提供post/get请求下载数据到byte，文件，String，Json
 */
public class HttpUtil {
	
	/**
	 * Shared by every static method below, so settings made on it apply to all requests sent
	 * through this class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();// 实例话对象

	/** Names of the headers that setHeaderValue put on the shared client. */
	private static final Set<String> addedHeaders = new HashSet<String>();

	static {
		// 15 * 1000 = 15000 milliseconds, set once when the class is loaded.
		client.setTimeout(15 * 1000);
	}
	
	public HttpUtil(){}
	
	/**
	 * get请求，下载数据可直接转换String，文件，Json
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler 
	 */
	public static void get(String url, List<Map<String, String>> heard, AsyncHttpResponseHandler responseHandler){
		// A null header list skips the header step. An empty list adds nothing.
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
        client.get(url, responseHandler);
	}
	
	/**
	 * get请求，下载文件到byte
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler 
	 */
	public static void get(String url, List<Map<String, String>> heard, BinaryHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
        client.get(url, responseHandler);
	}
	
	/**
	 * get请求，下载Json
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler 
	 */
	public static void get(String url, List<Map<String, String>> heard, JsonHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
        client.get(url, responseHandler);
	}
	
	/**
	 * get请求，下载数据可直接转换String，文件，Json，带请求参数
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param params
	 * @param responseHandler
	 */
	public static void get(String url, List<Map<String, String>> heard, RequestParams params, AsyncHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
        client.get(url, params, responseHandler);
	}
	
	public static AsyncHttpClient getClient() {
		return client;
	}
	
	/**
	 * post请求，无请求参数，下载返回数据可转换为String，文件，Json
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler
	 */
	public static void post(String url, List<Map<String, String>> heard, AsyncHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		client.post(url, responseHandler);
	}
	
	/**
	 * post请求，无请求参数，下载数据先转换到byte
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler 
	 */
	public static void post(String url, List<Map<String, String>> heard, BinaryHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		client.post(url, responseHandler);
	}
	
	/**
	 * post请求，无请求参数，下载Json
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param responseHandler 
	 */
	public static void post(String url, List<Map<String, String>> heard, JsonHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		client.post(url, responseHandler);
	}
	
	/**
	 * post请求，下载数据可直接转换String，文件，Json，带请求参数
	 * @param url 请求路径
	 * @param heard 请求头
	 * @param params
	 * @param responseHandler
	 */
	public static void post(String url, List<Map<String, String>> heard, RequestParams params, AsyncHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		client.post(url, params, responseHandler);
	}
	
	/**
	 * post请求，带请求参数为Json格式，下载返回数据可转换String，文件，Json
	 * @param url
	 * @param heard
	 * @param json
	 * @param responseHandler
	 */
	public static void post(String url, List<Map<String, String>> heard, String json, AsyncHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		// UTF-8 is supported on every Java platform, so the catch is not reached in practice and
		// data is set before the post.
		ByteArrayEntity data = null;
		try {
			data = new ByteArrayEntity(json.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The first argument is the context, passed as null. The body is sent with content type
		// application/json.
		client.post(null, url, data, "application/json", responseHandler);
	}
	
	/**
	 * post请求，带请求参数为Json格式，下载返回数据可转换String，文件，Json
	 * @param url
	 * @param heard
	 * @param data
	 * @param responseHandler
	 */
	public static void post(String url, List<Map<String, String>> heard, ByteArrayEntity data, AsyncHttpResponseHandler responseHandler){
		clearHeaderValue();
		if(heard != null) {
			setHeaderValue(heard);
		}
		// The entity is sent as given with content type application/json, whatever its bytes hold.
		client.post(null, url, data, "application/json", responseHandler);
	}
	
	/**
	 * Hands each map to the shared client in list order. heard must not be null here.
	 */
	protected static void setHeaderValue(List<Map<String, String>> heard) {
		for(int i=0; i<heard.size(); i++){
			for (Map.Entry<String, String> entry : heard.get(i).entrySet()) {
				client.addHeader(entry.getKey(), entry.getValue());//设置头信息和值
				addedHeaders.add(entry.getKey());
			}
		}
	}

	private static void clearHeaderValue() {
		for (String name : addedHeaders) {
			client.removeHeader(name);
		}
		addedHeaders.clear();
	}
}
