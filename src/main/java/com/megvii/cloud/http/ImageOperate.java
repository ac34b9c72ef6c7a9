/*
 * Builds image-recognition requests from the stored key and secret plus whichever image sources
 * the caller passes, and posts them through HttpRequest.post to one of two fixed endpoints. Both
 * methods follow the same steps, differ only in the endpoint, and return the response unchanged.
 */
package com.megvii.cloud.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片相关的所有操作，包括文字识别和场景识别
 */
public class ImageOperate {
	private String apiKey = "";
	private String apiSecret = "";

	public static final String TEXT_RE = "https://api-cn.faceplusplus.com/imagepp/beta/recognizetext";
	public static final String IMAGE_RE = "https://api-cn.faceplusplus.com/imagepp/beta/detectsceneandobject";

	public ImageOperate(String key, String secret) {
		this.apiKey = key;
		this.apiSecret = secret;
	}

	/**
	 * 
	 * @param url
	 *            ,图片下载地址
	 * @param imageFile
	 *            ，以byte数组格式传入的图片内容
	 * @param base64Data
	 *            ，以base64格式传入的图片内容
	 */
	public Response imageRecognition(String url, byte[] imageFile, String base64Data) throws IOException {

		Response response = null;
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();

		// The credentials travel as ordinary form fields in every request, beside the image
		// fields.
		params.put("api_key", this.apiKey);
		params.put("api_secret", this.apiSecret);

		if (!HttpRequest.isEmpty(url))
			params.put("image_url", url);

		if (!HttpRequest.isEmpty(base64Data))
			params.put("image_base64", base64Data);

		// Raw bytes go into the separate file map under image_file, while the URL and base64 go
		// into params; any mix of the three, even none, is sent as given.
		if (imageFile != null)
			files.put("image_file", imageFile);
		response = HttpRequest.post(IMAGE_RE, params, files);
		return response;
	}

	public Response textRecognition(String url, byte[] imageFile, String base64Data) throws IOException {
		Response response = null;
		Map<String, String> params = new HashMap<>();

		Map<String, byte[]> files = new HashMap<>();

		params.put("api_key", this.apiKey);
		params.put("api_secret", this.apiSecret);

		if (!HttpRequest.isEmpty(url))
			params.put("image_url", url);

		if (imageFile != null)
			files.put("image_file", imageFile);

		if (!HttpRequest.isEmpty(base64Data))
			params.put("image_base64", base64Data);

		// Any IOException from the post reaches the caller.
		response = HttpRequest.post(TEXT_RE, params, files);

		return response;
	}

}
