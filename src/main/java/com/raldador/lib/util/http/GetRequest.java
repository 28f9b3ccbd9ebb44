/*
 * Builds GET connections that carry their parameters in the URL query.
 */
package com.raldador.lib.util.http;

import java.net.HttpURLConnection;

/**
 * GET with the parameters appended to the URL's query.
 */
public class GetRequest extends HttpRequest {

	public GetRequest(String url) {
		super(url);
	}

	@Override
	protected HttpURLConnection open(int timeoutMillis) throws Exception {
		String query = buildQuery();
		String address = url;
		if (query.length() > 0) {
			// Adds & when the URL already holds a '?': "a?x=1" with "y=2" gives "a?x=1&y=2".
			address += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = connect(address, timeoutMillis);
		conn.setRequestMethod("GET");
		return conn;
	}
}
