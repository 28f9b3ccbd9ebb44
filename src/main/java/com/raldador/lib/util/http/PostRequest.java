/*
 * Builds POST connections whose form-encoded parameters are written as the body before send reads
 * the response.
 */
package com.raldador.lib.util.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * POST with the parameters as an application/x-www-form-urlencoded body.
 */
public class PostRequest extends HttpRequest {

	public PostRequest(String url) {
		super(url);
	}

	@Override
	protected HttpURLConnection open(int timeoutMillis) throws Exception {
		byte[] body = buildQuery().getBytes("utf-8");
		HttpURLConnection conn = connect(url, timeoutMillis);
		conn.setRequestMethod("POST");
		// setDoOutput must be set before getOutputStream, which otherwise refuses to open a
		// stream.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		return conn;
	}
}
