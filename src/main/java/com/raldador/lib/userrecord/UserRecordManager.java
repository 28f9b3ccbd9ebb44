/*
 * Serves as the process-wide entry point for user records. init creates one instance, reads the
 * game id, report URL and version from string resources, builds a RecordHeader from device data,
 * and keeps an HttpRequestQueue. Each report method wraps one packet around the shared header and
 * hands it to sendRecord, which posts the params string. init must run before getInstance or any
 * self-building record.
 */
package com.raldador.lib.userrecord;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.net.HttpRequestQueue;
import com.raldador.lib.types.ActSubType;
import com.raldador.lib.types.ActType;
import com.raldador.lib.types.Operator;
import com.raldador.lib.types.PayChannel;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtils;

import java.util.UUID;

public class UserRecordManager {
	private Context context;
	private Operator operator;
	private PayChannel payChannel;
	private String reportUrl;
	private String gameId;

	/**
	 * The same header object is shared by every packet built here, and LoginRecord, NoticeRecord,
	 * RegRecord and TopRecord read it directly.
	 */
	protected RecordHeader header;

	private HttpRequestQueue requestQueue;
	private static UserRecordManager instance = null;

	public static UserRecordManager getInstance() {
		return instance;
	}

	/**
	 * Later calls return the existing instance and ignore their arguments. After release, the next
	 * call builds a new instance.
	 */
	public static UserRecordManager init(Context context, Operator operator,
			PayChannel payChannel) {
		if (instance == null) {
			instance = new UserRecordManager(context, operator, payChannel);
		}
		return instance;
	}

	private UserRecordManager(Context context, Operator operator,
			PayChannel payChannel) {
		this.context = context;
		this.operator = operator;
		this.payChannel = payChannel;
		this.requestQueue = new HttpRequestQueue(500);
		this.initHeader();
	}

	private void sendRecord(RecordPacket packet, GLibHttpCallback callback,
			boolean retryOnError) {
		if (packet == null)
			return;

		// Without a game id or a report URL nothing is sent, and any callback is never called.
		if (StringUtils.isEmpty(this.gameId)
				|| StringUtils.isEmpty(this.reportUrl))
			return;

		requestQueue.post(this.reportUrl, packet.buildParams(), callback,
				retryOnError);
		Log.e("userRecord", "userRecord:   " + packet.buildParams());
	}

	private void initHeader() {
		int resId = CommUtils.getResString(context.getPackageName(),
				"glib_user_record_info_game_id");
		gameId = context.getString(resId);

		resId = CommUtils.getResString(context.getPackageName(),
				"glib_user_record_info_report_url");

		reportUrl = context.getString(resId);

		header = new RecordHeader();
		header.setDpi(CommUtils.getDPI(context));
		header.setGid(gameId);
		header.setNum(CommUtils.getPhoneNumber(context));
		header.setVersion(StringUtils.toInt(context.getString(CommUtils
				.getResString(context.getPackageName(),
						"glib_app_info_version"))));

		header.setUid(loadUserId());

		header.setOp((byte) operator.getCode());
		Log.e("userRecord", "init" + reportUrl);
	}

	/**
	 * Looks for an id in this order: the stored userID, then ANDROID_ID unless it is empty or one
	 * rejected value, then the telephony device id, and finally a new random UUID. Only the UUID
	 * is written back, so only that case yields the same stored id on the next start.
	 */
	private String loadUserId() {
		String id = "";
		SharedPreferences preference = context.getSharedPreferences(
				"UserRecord_PREFS", Context.MODE_PRIVATE);
		id = preference.getString("userID", null);
		if (StringUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (StringUtils.isEmpty(id) || id.equals("9774d56d682e549c")) {
				// android_id failed try IMEI
				TelephonyManager tel = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				id = tel.getDeviceId();
				if (StringUtils.isEmpty(id)) {
					// IMEI failed use random number as last resort
					id = preference.getString("userID", "");
					if (StringUtils.isEmpty(id)) {
						id = UUID.randomUUID().toString();
						SharedPreferences.Editor edit = preference.edit();
						edit.putString("userID", id);
						edit.commit();
					}
				}
			}
		}
		return id;
	}

	/**
	 * The pay type sent is the pay channel's carrier value minus one, so carrier 1 gives
	 * paytype=0.
	 */
	public void reportFee(int feeID, String feeName, int price,
			boolean activation, boolean isSuccess) {
		FeeRecord record = new FeeRecord(header);
		record.setActivate(activation);
		record.setSuccess(isSuccess);
		record.setFeeId(feeID);
		record.setFeeName(feeName);
		record.setPrice(price);
		record.setPayType((byte) (payChannel.getCarrier() - 1));
		sendRecord(record, null, false);
	}

	/**
	 * Sends the codes of type and subType as act1id and act2id, together with the action name and
	 * the extra payload string.
	 */
	public void reportAction(ActType type, ActSubType subType, String action,
			String extra) {
		ActionRecord record = new ActionRecord(header);
		record.setAct1Id(type.getCode());
		record.setAct2Id(subType.getCode());
		record.setActName(action);
		record.setPData(extra);
		sendRecord(record, null, false);
	}

	/**
	 * When no names or only empty names are passed, no keys pair is sent. The JSON reply reaches
	 * the callback through ParseCallback.
	 */
	public void downloadRecords(GLibUserRecordCB callback, String... whiteList) {
		DownloadRecord record = new DownloadRecord(header);
		record.setKeys(whiteList);
		sendRecord(record, new ParseCallback(this, callback), false);
	}

	/**
	 * Sends the map serialized as JSON in the pdata field; data must not be null.
	 */
	public void uploadData(GLibUserRecordData data) {
		UploadRecord record = new UploadRecord(header);
		record.setPData(data.toJson());
		sendRecord(record, null, false);
	}

	/**
	 * Clears only the static reference; the request queue keeps running until stop is called.
	 */
	public void release() {
		instance = null;
	}

	/**
	 * The hasFirstRun preference marks that a first run was recorded. The first call sends first=1
	 * and writes the flag, and later calls send first=0. The flag is written before sending, so a
	 * skipped or failed send is not repeated as a first run.
	 */
	public void reportFirstRun() {
		FirstRunRecord record = new FirstRunRecord(header);
		SharedPreferences preference = context.getSharedPreferences(
				"UserRecord_PREFS", Context.MODE_PRIVATE);
		String flag = preference.getString("hasFirstRun", null);
		if (StringUtils.isEmpty(flag)) {
			record.setFirst(true);
			preference.edit().putString("hasFirstRun", "true").commit();
		} else {
			record.setFirst(false);
		}
		sendRecord(record, null, false);
	}

	public void stop() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
}
