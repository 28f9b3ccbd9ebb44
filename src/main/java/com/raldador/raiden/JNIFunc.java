/*
 * Static helpers for the game. They report package, memory, CPU, display and network details,
 * measure text, list, hash, copy and delete files, and hand out persistent device identifiers.
 * init stores the activity and its AssetManager in static fields that the other methods read, so
 * it must run first. getNetworkState, getNetworkStateName and list guard against a missing init,
 * while other activity-based methods dereference it directly. The two text measures share one
 * Paint. The identifiers are kept in SharedPreferences, so later calls can return stored values.
 */
package com.raldador.raiden;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

public class JNIFunc {

	public static String TAG = "JNIFunc";
	/**
	 * Shared by both text measures; each call sets the text size before measuring.
	 */
	private static Paint paint = new Paint();
	private static Paint.FontMetricsInt fontMetrics;

	private static Activity mainActivity = null;
	private static AssetManager assetManager = null;

	/**
	 * list strips everything up to and including this marker to turn a full path into an
	 * AssetManager-relative one.
	 */
	private static String assetsStr = "assets/";

	public static Activity getMainActivity() {
		return mainActivity;
	}

	public static void init(Activity activity) {
		// A null activity leaves the earlier state unchanged.
		if (activity != null) {
			mainActivity = activity;
			assetManager = activity.getAssets();
			Log.i(TAG, "init");
		}
	}

	/**
	 * 获得当前版本名字
	 * @return
	 */
	public static String getApplicationVersion() {
		// Returned as-is if the package lookup fails.
		String versionName = "100";

		try {
			PackageManager pm = mainActivity.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
			
			Log.v("A5GameLib", "versionName: "+versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	// 获取数字
	private static String getNumber(String arg) {
		// Removes every non-digit, e.g. 'MemTotal:  3882540 kB' becomes '3882540'.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(arg).replaceAll("").trim();
	}

	// 获取总内存
	public static long getTotalMemory() {
		String infoFilePath = "/proc/meminfo";
		String memoryInfoString;
		String memoryNumberString;
		long totalMemory = 0;

		try {
			FileReader fileReader = new FileReader(infoFilePath);
			BufferedReader reader = new BufferedReader(fileReader, 8192);

			/* get total memory */
			memoryInfoString = reader.readLine();
			memoryNumberString = getNumber(memoryInfoString);
			// Uses only the first line of /proc/meminfo, taken as the total in kB, and scales it
			// to bytes: 3882540 kB gives 3975720960. An IOException leaves 0.
			totalMemory = Long.valueOf(memoryNumberString) * 1024;

			reader.close();

			Log.i("getTotalMemory", memoryNumberString + " -> " + totalMemory);
		} catch (IOException e) {
		}

		return totalMemory;
	}

	// 获取剩余内存
	public static long getAvailMemory() {
		ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	// 重启app，记得安全退出
	public static void restartApp() {
		if (!mainActivity.isFinishing()) {
            try {
                mainActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// Finishes the activity if needed, then ends the process; nothing here starts a new
		// activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static void createDirForFile(final String filePath) {
		// Creates the missing parent directories of filePath, not the path itself.
		new File(filePath).getParentFile().mkdirs();
	}

	public static void deleteFileOnExist(final String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * For a directory, hashes the concatenated contents of its direct regular files in sorted path
	 * order, skipping subdirectories. For a file, hashes that file alone. Returns '' if the path
	 * does not exist or on any error.
	 */
	public static String getFileMD5(final String dirOrFilePath) {
		File file = new File(dirOrFilePath);
		if (!file.exists()) {
			return "";
		}
		try {
			File[] files = file.isDirectory() ? file.listFiles() : new File[] { file };
			Arrays.sort(files);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					FileInputStream in = new FileInputStream(files[i]);
					int len;
					while ((len = in.read(buffer)) != -1) {
						md.update(buffer, 0, len);
					}
					in.close();
				}
			}
			// Zero-padded to 32 hex digits, since BigInteger drops leading zeros.
			return String.format("%032x", new BigInteger(1, md.digest()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getNetworkState() {

		if (mainActivity != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// 1 for Wi-Fi, 2 for any other available connection type, 0 when there is none or init
			// has not run.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				switch (activeNetInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						return 1;
					default:
						return 2;
				}
			}
	
			return 0;
		} else {
			return 0;
		}
	}

	// device
	public static String getDeviceName(){
		String deviceName = Build.MODEL;
		Log.i(TAG, "Device:" + deviceName);
		return deviceName;
	}

	// text
	public static float getTextHeight(final String text, float fontSize) {
		// The result depends only on fontSize, not on text: bottom minus top of the font metrics,
		// the full line height.
		paint.setTextSize(fontSize);
		fontMetrics = paint.getFontMetricsInt();
		return fontMetrics.bottom - fontMetrics.top;
	}

	public static float getTextWidth(final String text, float fontSize) {
		paint.setTextSize(fontSize);
		return paint.measureText(text);
	}

	/**
	 * Returns the entries as one ';'-joined string, e.g. 'a.png;b.png'. A path that exists on disk
	 * is listed from the file system; otherwise it goes through AssetManager after the assets/
	 * prefix is stripped. An empty or failed listing gives ''.
	 */
	public static String list(String dirFullPath) {
		if (assetManager != null) {
			try {
				File f = new File(dirFullPath);
				String[] fileStrings = null;
				if (f.exists() == true) {
					fileStrings = f.list();
				} else {
					if (dirFullPath.contains(assetsStr)) {
						int index = dirFullPath.indexOf(assetsStr);
						index += assetsStr.length();
						dirFullPath = dirFullPath.substring(index, dirFullPath.length());
					}
					fileStrings = assetManager.list(dirFullPath);
				}

				if (fileStrings != null && fileStrings.length > 0) {
					String s = "";
					for (int i = 0; i < fileStrings.length; i++) {
						if (i != 0) {
							s += ";";
						}
						s += fileStrings[i];
					}
					return s;
				} else {
					Log.e(TAG, "list fileStrings.length == 0! dir:" + dirFullPath);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "list assetManager null!");
		}
		return "";
	}
	

	public static void openUrl(String url) {

		Intent i = new Intent();

		// A VIEW intent in the BROWSABLE category for the given URL; startActivity throws if no
		// activity can handle it.
		i.setAction("android.intent.action.VIEW");

		i.addCategory("android.intent.category.BROWSABLE");

		i.setData(Uri.parse(url));

		mainActivity.startActivity(i);

	}
	
	public static String getDeviceId() {

		SharedPreferences prefs = mainActivity.getSharedPreferences(
				"cola_device_id", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// A stored id is returned unchanged until the app's data is cleared.
		String ret = prefs.getString("device_id", "");

		if (ret.length() != 0) {

			Log.v(TAG, "getDeviceID:" + ret);

		} else {

			// Builds 'android' plus a tagged source: wifi and the MAC, else imei and the IMEI,
			// else sn and the SIM serial, else id and a UUID.
			StringBuilder deviceId = new StringBuilder();

			// 渠道标志

			deviceId.append("android");

			try {

				// wifi mac地址

				WifiManager wifi = (WifiManager) mainActivity
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifi.getConnectionInfo();

				String wifiMac = info.getMacAddress();

				// 新系统对应用只返回固定的02:00:00:00:00:00，不能区分设备
				if (wifiMac.length() != 0 && !wifiMac.equals("02:00:00:00:00:00")) {

					deviceId.append("wifi");

					deviceId.append(wifiMac);

					Log.v("getDeviceId : ", deviceId.toString());

					// These early returns skip the save below, so the source is read again on the
					// next call.
					return deviceId.toString();

				}

				TelephonyManager tm = (TelephonyManager) mainActivity
						.getSystemService(Context.TELEPHONY_SERVICE);

				String imei = tm.getDeviceId();

				if (imei.length() != 0) {

					deviceId.append("imei");

					deviceId.append(imei);

					Log.v("getDeviceId : ", deviceId.toString());

					return deviceId.toString();

				}

				String sn = tm.getSimSerialNumber();

				if (sn.length() != 0) {

					deviceId.append("sn");

					deviceId.append(sn);

					Log.v("getDeviceId : ", deviceId.toString());

					return deviceId.toString();

				}

				// 如果上面都没有， 则生成一个id：随机码

				String uuid = getUUID(mainActivity);

				if (uuid.length() != 0) {

					deviceId.append("id");

					deviceId.append(uuid);

					Log.v("getDeviceId : ", deviceId.toString());

					return deviceId.toString();

				}

			} catch (Exception e) {
				// Reached when a lookup throws, e.g. a null IMEI or a missing permission; nothing
				// was appended yet, so the id becomes 'androiduuid' followed by the stored UUID.
				e.printStackTrace();
				deviceId.append("uuid").append(getUUID(mainActivity));
			}

			// Only the UUID and exception paths reach this point; saving makes later calls return
			// the value from preferences.
			ret = deviceId.toString();

			editor.putString("device_id", ret);

			editor.commit();

			Log.v(TAG, "getDeviceID:" + ret);

		}

		return ret;

	}
	
	public static String getUUID(Context context) {

		// Reads preferences through mainActivity, not the context argument. A random UUID is
		// created once and stored, so later calls return the same value.
		SharedPreferences prefs = mainActivity.getSharedPreferences(
				"cola_uuid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String uuid = "";
		if (prefs != null) {

			uuid = prefs.getString("uuid", "");

		}

		if (uuid.length() == 0) {

			uuid = UUID.randomUUID().toString();

			editor.putString("uuid", uuid);

			editor.commit();

		}

		Log.v("getUUID", uuid);

		return uuid;

	}
	
	public static String getOperator() {

		TelephonyManager phoneMgr = (TelephonyManager) mainActivity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = phoneMgr.getSubscriberId();

		if (imsi == null) {

			Log.v("IMSI", "Null");

			return "未知运营商";

		} else {

			Log.v("IMSI", imsi);

			// Compares the IMSI's leading country and network code with fixed values; any other
			// prefix, or a null IMSI, gives the unknown-operator label.
			if (imsi.startsWith("46000") || imsi.startsWith("46002"))
				return "移动";
			else if (imsi.startsWith("46001"))
				return "联通";
			else if (imsi.startsWith("46003"))
				return "电信";
			else
				return "未知运营商";

		}

	}
	
	public static int getVersion() {

		// Returned if the package lookup fails.
		int versionCode = 100;

		try {

			PackageManager pm = mainActivity.getPackageManager();

			PackageInfo pinfo = pm.getPackageInfo(
					mainActivity.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			versionCode = pinfo.versionCode;

			Log.v("A5GameLib", "VersionCode: "+versionCode);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return versionCode;

	}
	
	public static String getNetworkStateName() {

		// Same decision as getNetworkState, returned as a label for Wi-Fi, another network, or
		// none.
		if (mainActivity != null) {

			ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();

			if (activeNetInfo != null && activeNetInfo.isAvailable()) {

				switch (activeNetInfo.getType()) {

				case ConnectivityManager.TYPE_WIFI:

					return "WIFI网络";

				default:

					return "WWAN网络";

				}

			}

			return "无网络";

		} else {

			return "无网络";

		}

	}
	
	public static String getDeviceSystemVersion(){
		
		return Build.VERSION.RELEASE;

	}
	
	public static String getDeviceSystemInfo(){
		
		return Build.MODEL;

	}
	
	public static String getCpuData(){
		// Builds 'arch_fpu,freq,cores', e.g. 'armv7_neon,1200000,4'. The arch is the first marker
		// found in getCpuString's text, the FPU the first of neon, vfpv3 and ' vfp'. An x86 device
		// yields only 'Intel', giving 'x86_none'.
		String strInfo = JNIFunc.getCpuString();
		String result = "";
		if (strInfo.contains("ARMv5")) {
			result = "armv5";
		}
		else if (strInfo.contains("ARMv6")) {
			result = "armv6";
		}
		else if (strInfo.contains("ARMv7")) {
			result = "armv7";
		}
		else if (strInfo.contains("Intel")) {
			result = "x86";
		}
		else {
			result = "unknown";
		}
		if (strInfo.contains("neon")) {
			result += "_neon";
		}
		else if (strInfo.contains("vfpv3")) {
			result += "_vfpv3";
		}
		else if (strInfo.contains(" vfp")) {
			result += "_vfp";
		}
		else {
			result += "_none";
		}
		result += ",";
		try {
            // cpu0's current frequency as the kernel reports it, trimmed. If the file is missing
            // the field stays empty, e.g. 'armv7_neon,,4'.
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = "";
            try {
                text = br.readLine();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (text != null) {
                result += text.trim();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
		result += ",";
		result += getNumCores();
		return result;
	}
	
	public static String getCpuString() {
	    if(android.os.Build.CPU_ABI.equalsIgnoreCase("x86"))
	    {
	        return "Intel";
	    }
	    String strInfo = "";
	    try {  
	        // Reads at most the first 1024 bytes of /proc/cpuinfo; the unfilled rest of the buffer
	        // stays zero, so the text is cut at the first NUL.
	        byte[] bs = new byte[1024];  
	        RandomAccessFile reader = new RandomAccessFile("/proc/cpuinfo", "r");  
	        reader.read(bs);  
	        reader.close();
	        String ret = new String(bs);
	        int index = ret.indexOf(0);  
	        if (index != -1) {  
	            strInfo = ret.substring(0, index);  
	        }  
	        else {
	            strInfo = ret;
	        }
	    }  
	    catch (IOException ex) {  
	        ex.printStackTrace();  
	    }
	    return strInfo;
	}
		
	private static int getNumCores() {
	    try {
	        File dir = new File("/sys/devices/system/cpu/");
	        
	        class CpuFilter implements FileFilter
	        {
	            @Override
	            public boolean accept(File pathname) {
	                // Counts only entries named cpu plus digits (cpu0, cpu1, ...), so cpufreq and
	                // cpuidle are skipped; any failure reports 1.
	                if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
	                    return true;
	                }
	                return false;
	            }   
	        }
	 
	        File[] files = dir.listFiles(new CpuFilter());
	 

	        return files.length;
	        
	    } catch(Exception e) {
	        e.printStackTrace();
	        return 1;
	    }
	}
	
	public static void converGifToJpg(String fileName) {
		// Decodes any format BitmapFactory supports and overwrites the same path with a
		// quality-100 JPEG, so the name stays but the format changes. An undecodable file is left
		// alone.
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String CopyGameScreenPic(final String basePic , final String picName) throws IOException {
		// Copies basePic into a mnt/sdcard folder beneath the external storage root and returns
		// the new path. Returns '' if storage is not mounted or the copy fails; a createNewFile
		// failure propagates as IOException.
		boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String outFileStr = "";
		if (sdExist) {
			outFileStr = Environment.getExternalStorageDirectory() + "/mnt/sdcard/";
			File srcFile = new File(basePic);
			File outDir = new File(outFileStr);
			if(!outDir.exists()) {
				outDir.mkdirs();
			}
			File outFile = new File (outFileStr + picName);
			if (outFile.exists()) {
				outFile.delete();
			}
			outFile.createNewFile();
			try {
				FileInputStream in = new FileInputStream (srcFile);
				FileChannel fcin = in.getChannel();
				FileOutputStream out = new FileOutputStream(outFile);
				FileChannel fcout = out.getChannel();
				fcout.transferFrom(fcin, 0, fcin.size());
				in.close();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
			outFileStr = outFileStr + picName;
		}
		
		return outFileStr;
	}
	
	public static void removeDir(String dirPath) {
		File directory = new File(dirPath);
		deleteDirectory(directory);
	}
	
	/**
	 * Deletes children depth-first so each directory is empty before its own delete. Returns the
	 * result of the top-level delete, which is false if it never existed.
	 */
	public static boolean deleteDirectory(File directory) {
		if(directory.exists()){
			File[] files = directory.listFiles();
			if(files!=null) {
				for(int i=0;i<files.length;i++) {
					if(files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		return (directory.delete());
	}
	
    public static void registerPushWithAccount(String account) {
	}
    
    @SuppressLint("NewApi")
	public static String getDeviceResolution() {
    	// Returns 'widthxheight' in pixels from the default display, e.g. '1080x1920'.
    	DisplayMetrics outMetrics = new DisplayMetrics();   
        Display dis=mainActivity.getWindowManager().getDefaultDisplay();
        dis.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;   
        int heightPixels = outMetrics.heightPixels;  
        
        Log.i(TAG, "widthPixels = " + widthPixels + ", heightPixels = " + heightPixels);
        
        // Above SDK 9 it also sets the calling thread's StrictMode policy to permit everything,
        // which lasts beyond this call.
        if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
        return widthPixels + "x" + heightPixels;
    }
}
