/*
 * Parameters are collected with addParam; send then asks the subclass's open for a connection that
 * already carries them, reads the status and, on 200, the whole body as UTF-8. Subclasses get
 * their timeouts from connect and the encoded pairs from buildQuery. Any exception inside send
 * becomes an unsuccessful HttpResponse instead of propagating.
 */
package com.raldador.lib.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One request over HttpURLConnection with form-encoded (UTF-8) parameters.
 */
public abstract class HttpRequest {
	protected String url;
	private ArrayList<RequestParam> params = new ArrayList<RequestParam>();

	public HttpRequest(String url) {
		this.url = url;
	}

	public void addParam(RequestParam param) {
		params.add(param);
	}

	/**
	 * The parameters as name=value&..., URL-encoded.
	 */
	protected String buildQuery() throws Exception {
		StringBuffer buffer = new StringBuffer();
		for (RequestParam param : params) {
			// The & goes only between pairs, so one parameter gives "a=1" and two give "a=1&b=2".
			if (buffer.length() > 0) {
				buffer.append('&');
			}
			buffer.append(URLEncoder.encode(param.getName(), "utf-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "utf-8"));
		}
		return buffer.toString();
	}

	/**
	 * Opens the connection and sends the parameters.
	 */
	protected abstract HttpURLConnection open(int timeoutMillis) throws Exception;

	/**
	 * Blocks for up to timeoutMillis to connect and again to read.
	 */
	public HttpResponse send(int timeoutMillis) {
		HttpURLConnection conn = null;
		try {
			conn = open(timeoutMillis);
			int code = conn.getResponseCode();
			// Any status other than 200, even another 2xx, counts as a failure, and its body is
			// not read.
			if (code != HttpURLConnection.HTTP_OK) {
				return new HttpResponse(false, null, "HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new HttpResponse(true, out.toString("utf-8"), "HTTP " + code);
		} catch (Exception e) {
			return new HttpResponse(false, null, e.toString());
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, the early non-200 return included.
				conn.disconnect();
			}
		}
	}

	protected HttpURLConnection connect(String address, int timeoutMillis) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(timeoutMillis);
		conn.setReadTimeout(timeoutMillis);
		return conn;
	}
}
