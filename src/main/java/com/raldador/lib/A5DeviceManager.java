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
		Context context = (Context) mActivity;
		final SharedPreferences mShare = mActivity.getSharedPreferences("a5_device_id", Context.MODE_PRIVATE);
		strRet = mShare.getString("device_id", "");
		if (strRet.length() != 0){
			return strRet;
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if (strRet.length() == 0) {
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
				WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiService.getConnectionInfo();
				String temp = wifiInfo.getMacAddress();
				if (temp != null && temp.length() != 0) {
					strRet += "wifi";
					strRet += temp;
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
			strRet = UUID.nameUUIDFromBytes(strRet.getBytes("utf8")).toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor edit = mShare.edit();
		edit.putString("device_id", strRet);
		edit.commit();
		
		return strRet;
	}
}
