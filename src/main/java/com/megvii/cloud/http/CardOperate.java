/*
 * Sends ID card, driving licence and vehicle licence images to the card recognition endpoints and
 * returns the raw Response. Each call builds the text fields with imageParams (credentials plus
 * any image URL or base64 text) and the file part with imageFiles. It then posts both through
 * HttpRequest.post as one multipart form. Each image source is optional here, and whichever ones
 * are given are sent together.
 */
package com.megvii.cloud.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件识别: ID card, driving licence and vehicle licence recognition on the Face++ API.
 */
public class CardOperate {
	private String apiKey = "";
	private String apiSecret = "";

	public static final String OCR_ID_CARD = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
	public static final String OCR_DRIVER_LICENSE = "https://api-cn.faceplusplus.com/cardpp/v1/ocrdriverlicense";
	public static final String OCR_VEHICLE_LICENSE = "https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense";

	public CardOperate(String key, String secret) {
		this.apiKey = key;
		this.apiSecret = secret;
	}

	/**
	 * @param legality 1 asks the server to judge whether the card is genuine, 0 does not
	 */
	public Response ocrIDcard(String url, byte[] imageFile, String base64Data, int legality) throws IOException {
		Map<String, String> params = imageParams(url, base64Data);
		// legality is sent as its decimal text, so 1 becomes the field value "1".
		params.put("legality", String.valueOf(legality));
		return HttpRequest.post(OCR_ID_CARD, params, imageFiles(imageFile));
	}

	public Response ocrDriverLicense(String url, byte[] imageFile, String base64Data) throws IOException {
		return HttpRequest.post(OCR_DRIVER_LICENSE, imageParams(url, base64Data), imageFiles(imageFile));
	}

	public Response ocrVehicleLicense(String url, byte[] imageFile, String base64Data) throws IOException {
		return HttpRequest.post(OCR_VEHICLE_LICENSE, imageParams(url, base64Data), imageFiles(imageFile));
	}

	private Map<String, String> imageParams(String url, String base64Data) {
		Map<String, String> params = new HashMap<>();
		params.put("api_key", this.apiKey);
		params.put("api_secret", this.apiSecret);
		// Null or empty image sources are left out of the form rather than sent as empty fields.
		if (!HttpRequest.isEmpty(url))
			params.put("image_url", url);
		if (!HttpRequest.isEmpty(base64Data))
			params.put("image_base64", base64Data);
		return params;
	}

	private Map<String, byte[]> imageFiles(byte[] imageFile) {
		Map<String, byte[]> files = new HashMap<>();
		// A null image gives an empty map, so post writes no file part.
		if (imageFile != null)
			files.put("image_file", imageFile);
		return files;
	}
}
