package com.raldador.lib.util.http;

/**
 * Outcome of one request: success is HTTP 200, with its body.
 */
public class HttpResponse {
	private boolean success;
	/**
	 * null unless success.
	 */
	private String body;
	private String message;

	/**
	 * Package-private, so responses are only made within util.http.
	 */
	HttpResponse(boolean success, String body, String message) {
		this.success = success;
		this.body = body;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getBody() {
		return body;
	}

	/**
	 * What went wrong ("HTTP 404", or the exception), or "HTTP 200" on success; never null.
	 */
	public String getMessage() {
		return message;
	}
}
