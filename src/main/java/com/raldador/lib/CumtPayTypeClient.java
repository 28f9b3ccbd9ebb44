/*
 * Asks a server which pay type the game should use and keeps the answer both in memory and in
 * PreferenceStore. requestPayType must run first, because it saves the activity and IMSI and reads
 * the server URL from a string resource. postRequest then builds a JSON body, encrypts it and
 * queues it on the HTTP client, with this object as the callback. onFinished stores the reply, so
 * getCachedPayType can return a value from an earlier launch, while getPayType only reflects a
 * reply received in this process.
 */
package com.raldador.lib;

import android.app.Activity;
import android.util.Log;

import com.raldador.lib.crypto.DesUtil;
import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.net.HttpRequestQueue;
import com.raldador.lib.storage.PreferenceStore;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.CryptoUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CumtPayTypeClient implements GLibHttpCallback {

	private static CumtPayTypeClient instance = null;

	private String serverUrl = "";
	private String secretKey = "DES_KEY_PLACEHOLDER";
	private String imsi = null;
	private Activity activity = null;
	private String payType = null;
	private String payTypeTimestamp = null;
	private HttpRequestQueue httpClient = null;

	private CumtPayTypeClient() {
		httpClient = new HttpRequestQueue(500);
	}

	public static CumtPayTypeClient getInstance() {
		if (instance == null) {
			instance = new CumtPayTypeClient();
		}

		return instance;
	}

	/**
	 * 加密
	 *
	 * @param message 要加密的数据
	 */
	private String encrypt(String message) {
		String encryptString = null;
		try {
			// The message is encoded as UTF-8 before DES encryption, and CryptoUtils turns the
			// cipher bytes into text; any failure is only printed and null is returned.
			byte[] encryptBytes = DesUtil.encrypt(message.getBytes("utf-8"), secretKey);
			encryptString = CryptoUtils.encode(encryptBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}

	/**
	 * 设置支付方式
	 *
	 * @param payType 支付方式
	 */
	private void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 设置时间戳
	 *
	 * @param timestamp 时间戳
	 */
	private void setPayTypeTimestamp(String timestamp) {
		this.payTypeTimestamp = timestamp;
	}

	/**
	 * 构建请求JSON数据
	 */
	private String buildRequestJson() {
		JSONObject obj = new JSONObject();
		String jsonString;

		try {
			obj.put("game_id", activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_user_record_info_game_id")));
			obj.put("imsi", imsi);
			// Client time in milliseconds since the epoch, sent under the key "timetamp" as
			// spelled; onFinished reads the reply under the same key.
			obj.put("timetamp", (new Date()).getTime());
			jsonString = obj.toString();
		} catch (JSONException e) {
			// 不会出现json异常
			e.printStackTrace();
			// On failure an empty string is returned, and postRequest still encrypts and sends it.
			return "";
		}

		return jsonString;
	}


	/**
	 * 发送请求获取支付方式
	 *
	 * @param act  Activity
	 * @param imsi 运营商的IMSI
	 */
	public void requestPayType(Activity act, String imsi) {
		this.activity = act;
		this.imsi = imsi;
		serverUrl = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_cmutw_url"));

		Log.v( "GLib.GLibCumtServer.requestServer", ((null != serverUrl && serverUrl.length() > 0) ? serverUrl
				: ""));

		PreferenceStore.getInstance().init(activity);

		try {
			postRequest();
			// Blocks the calling thread for 500 ms after the request is queued; an interruption or
			// any exception from postRequest is only logged.
			Thread.sleep(500);
		} catch (Exception e) {
			Log.v( "GLibCumtServer.requestServerCumtPayType",
					e.getMessage());
		}
	}

	public String getCachedPayType() {
		return PreferenceStore.getInstance().get("glib_game_paytype");
	}

	/**
	 * POST请求
	 */
	public void postRequest() {

		Log.i("GLib.cumtServer.post.start", String.valueOf(System
				.currentTimeMillis()));
		String postData = encrypt(buildRequestJson());
		httpClient.post(serverUrl, postData, this,true);
		Log.i("GLib.cumtServer.post.end", String.valueOf(System
				.currentTimeMillis()));
	}

	public String getPayType() {

		return payType;
	}
	@Override
	public void onError(String msg) {
		Log.e("GLibCumtServer.requestOnError", msg);
	}

	@Override
	public void onFinished(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String type = obj.getString("pay_type");
			setPayType(type);
			// If "timetamp" is missing, payType is already set in memory but neither value is
			// persisted: {"pay_type":"x"} leaves payType "x" and the stored preference unchanged.
			long timestamp = obj.getLong("timetamp");
			String timestampText = String.valueOf(timestamp);
			setPayTypeTimestamp(timestampText);
			PreferenceStore.getInstance().put("glib_game_paytype", type);
			PreferenceStore.getInstance().put("glib_game_paytype_server_timestamp", timestampText);
		} catch (Exception e) {
			Log.e("GLibCumtServer.onFinish", e.getMessage());
		}

	}
}
