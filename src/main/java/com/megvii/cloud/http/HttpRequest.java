/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. It writes a random boundary,
 * one part per text field and one per file, then the closing boundary. readAll then drains either
 * the normal or the error stream, so callers get both the status code and the body on success and
 * on HTTP errors.
 */
package com.megvii.cloud.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts multipart/form-data requests to the Face++ API.
 */
public class HttpRequest {
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 50000;

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Sends the text fields and the files (field name to file bytes) as one multipart form. The
	 * body of an error answer is returned as well, so callers can read the error message.
	 */
	public static Response post(String url, Map<String, String> params, Map<String, byte[]> files) throws IOException {
		// The boundary is "----" plus a UUID with its dashes removed (32 hex characters), which
		// makes it unlikely to appear inside field or file data.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
					// A null value is written as an empty part, not skipped.
					out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, byte[]> entry : files.entrySet()) {
					out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
					// The field name doubles as the filename, for example image_file; the filename
					// attribute marks the part as a file upload.
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
							+ entry.getKey() + "\"\r\n").getBytes("UTF-8"));
					out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes("UTF-8"));
					out.write(entry.getValue());
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The trailing "--" after the last boundary ends the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			// For codes of 400 and above the body is on the error stream; getInputStream throws
			// for such codes.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new Response(readAll(in), code);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		// getErrorStream can return null when the error carries no body, and the Response then
		// holds null content.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return bos.toByteArray();
	}
}
