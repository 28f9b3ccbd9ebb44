/*
 * Holds a string-to-string map that carries parsed download results and also serves as the upload
 * payload, serialized as a JSON object.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GLibUserRecordData {
	public Map<String, String> data = new HashMap<String, String>();

	protected String toJson() {
		return new JSONObject(data).toString();
	}

	public void addData(String key, String value) {
		// Null or empty keys are dropped silently, and a duplicate key overwrites the earlier
		// value.
		if (!StringUtils.isEmpty(key))
			data.put(key, value);
	}

	public String getData(String key) {
		return data.get(key);
	}
}
