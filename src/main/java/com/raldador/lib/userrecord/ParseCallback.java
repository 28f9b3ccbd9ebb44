/*
 * Adapts a raw HTTP callback to GLibUserRecordCB. Errors pass through unchanged, and a successful
 * body is parsed as a JSON object whose top-level entries become GLibUserRecordData.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.net.GLibHttpCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ParseCallback implements GLibHttpCallback {
	private final GLibUserRecordCB callback;

	final UserRecordManager manager;

	ParseCallback(UserRecordManager manager, GLibUserRecordCB callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onError(String message) {
		callback.onError(message);
	}

	@Override
	public void onFinished(String response) {
		try {
			JSONObject json = new JSONObject(response);
			Iterator<String> iter = json.keys();
			GLibUserRecordData data = new GLibUserRecordData();
			while (iter.hasNext()) {
				String key = iter.next();
				data.addData(key, json.getString(key));
			}
			callback.onFinished(data);
		} catch (JSONException e) {
			callback.onError("JSON格式错误");
		}
	}
}
