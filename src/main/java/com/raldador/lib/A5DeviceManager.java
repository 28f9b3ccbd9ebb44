/*
 * Produces a device identifier and keeps it in shared preferences. The first call after init
 * builds a source string from the SIM serial, the Wi-Fi MAC address or a random UUID, hashes it
 * into a UUID string and stores it; later calls return the stored value. init must be given an
 * Activity first, or getDeviceID returns "".
 */
package com.raldador.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class A5DeviceManager {
	private static Activity mActivity = null;
	
	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static String getDeviceID() {
		if (mActivity == null)
			return "";

		String strRet = "";
		final SharedPreferences prefs = mActivity.getSharedPreferences("a5_device_id", Context.MODE_PRIVATE);
		strRet = prefs.getString("device_id", "");
		// A stored id is returned as is, so the value stays stable across calls and restarts.
		if (strRet.length() != 0){
			return strRet;
		}

		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);

		if (strRet.length() == 0) {
			// Any failure, such as a missing permission, is logged, and the next source is tried.
			try {
				String sim = tm.getSimSerialNumber();
				if (sim != null && sim.length() != 0) {
					strRet += "sn";
					strRet += sim;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (strRet.length() == 0) {
			try {
				WifiManager wifiService = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiService.getConnectionInfo();
				String macAddress = wifiInfo.getMacAddress();
				if (macAddress != null && macAddress.length() != 0) {
					strRet += "wifi";
					strRet += macAddress;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (strRet.length() == 0) {
			String uuid = UUID.randomUUID().toString();
			if (uuid != null && uuid.length() != 0) {
				strRet += "uuid";
				strRet += uuid;
			}
		}
		try {
			// The prefixed source, e.g. "sn" plus the SIM serial, becomes a name-based UUID of its
			// UTF-8 bytes, so the same source always yields the same 36-character id.
			strRet = UUID.nameUUIDFromBytes(strRet.getBytes("utf8")).toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("device_id", strRet);
		// commit writes synchronously, so the id is stored before it is returned.
		edit.commit();
		
		return strRet;
	}
}
