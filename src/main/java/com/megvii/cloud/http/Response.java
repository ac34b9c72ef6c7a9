package com.megvii.cloud.http;

/**
 * The answer of a Face++ API call: the HTTP status and the body bytes (the JSON text).
 */
public class Response {
	private final byte[] content;
	private final int status;

	public Response(byte[] content, int status) {
		this.content = content;
		this.status = status;
	}

	public byte[] getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}
}
