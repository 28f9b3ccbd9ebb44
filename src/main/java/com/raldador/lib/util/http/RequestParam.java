/*
 * Holds one name and value; a null value goes out as an empty string in HttpRequest.buildQuery.
 */
package com.raldador.lib.util.http;

public class RequestParam {
	private String name;
	private String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
