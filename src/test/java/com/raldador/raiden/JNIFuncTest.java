/*
 * Robolectric tests that launch the app through Host on a phone with a China Mobile SIM and then
 * call JNIFunc's static helpers, checking each result against phone state set through Robolectric
 * shadows. Every test calls start() before any JNIFunc call, so the helpers run inside a freshly
 * launched app. The tests cover file and directory helpers, GIF-to-JPEG conversion, device, memory
 * and SIM data, network state, asset listing and opening a URL.
 */
package com.raldador.raiden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.raldador.lib.A5DeviceManager;
import com.raldador.stubs.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class JNIFuncTest {

	/**
	 * Host.install copies libgame.so, grants the phone-state permission, sets the SIM's IMSI and
	 * adds one running task. Host.launch then resets the app's static state and builds each
	 * started activity in turn, returning the last one.
	 */
	private Activity start() throws Exception {
		Host.install(Host.IMSI_CM);
		return Host.launch();
	}

	/**
	 * Parent folders are created first so that nested paths such as pic/p.gif can be written.
	 */
	private static File write(File f, byte[] b) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
		return f;
	}

	/**
	 * The order of list() results is not fixed, so the names are sorted before comparing. For
	 * example, "2.txt;1.txt" becomes "[1.txt, 2.txt]".
	 */
	private static String sorted(String list) {
		String[] names = list.split(";");
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	@Test
	public void fileHelpers() throws Exception {
		File files = start().getFilesDir();
		File deep = new File(files, "a/b/c.txt");
		JNIFunc.createDirForFile(deep.getPath());
		assertTrue(deep.getParentFile().isDirectory());
		// Only the parent folders are made; the file itself must not be created.
		assertFalse(deep.exists());

		File dir = new File(files, "md5");
		write(new File(dir, "2.txt"), "c".getBytes());
		File abc = write(new File(dir, "1.txt"), "ab".getBytes());
		// A directory path gives one digest over its files, while a missing path gives the empty
		// string rather than an exception.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", JNIFunc.getFileMD5(dir.getPath()));
		assertEquals("187ef4436122d1cc2f40dc2b92f0eba0", JNIFunc.getFileMD5(abc.getPath()));
		assertEquals("", JNIFunc.getFileMD5(new File(files, "none").getPath()));
		assertEquals("[1.txt, 2.txt]", sorted(JNIFunc.list(dir.getPath())));

		JNIFunc.deleteFileOnExist(abc.getPath());
		assertFalse(abc.exists());
		// A second delete of a file that is already gone must not throw.
		JNIFunc.deleteFileOnExist(abc.getPath());

		JNIFunc.removeDir(new File(files, "a").getPath());
		assertFalse(new File(files, "a").exists());

		byte[] shot = "screen".getBytes();
		File pic = write(new File(files, "shot.png"), shot);
		// With storage mounted, the copy lands at the external storage root plus "/mnt/sdcard/"
		// plus the given name, with identical bytes. When storage is unmounted, the empty string
		// is returned instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String out = JNIFunc.CopyGameScreenPic(pic.getPath(), "s.png");
		assertEquals(Environment.getExternalStorageDirectory() + "/mnt/sdcard/s.png", out);
		assertArrayEquals(shot, Files.readAllBytes(new File(out).toPath()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", JNIFunc.CopyGameScreenPic(pic.getPath(), "s.png"));
	}

	@Test
	public void gifBecomesJpeg() throws Exception {
		// GIF89a bytes; after conversion the same path must hold JPEG data, which is checked
		// through the JPEG start-of-image marker 0xFF 0xD8.
		byte[] gif = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff,
				(byte) 0xff, (byte) 0xff, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b };
		File f = write(new File(start().getFilesDir(), "pic/p.gif"), gif);
		JNIFunc.converGifToJpg(f.getPath());
		byte[] b = Files.readAllBytes(f.toPath());
		assertEquals((byte) 0xff, b[0]);
		assertEquals((byte) 0xd8, b[1]);
	}

	@Test
	public void deviceData() throws Exception {
		// The model is set before launch so that the app reads it.
		ShadowBuild.setModel("GT-1");
		Activity game = start();
		assertEquals("1.0", JNIFunc.getApplicationVersion());
		assertEquals(1, JNIFunc.getVersion());
		// The first /proc/meminfo line is in kB and keeps only its digits. For example, "MemTotal:
		// 2048 kB" expects 2048 × 1024 = 2097152 bytes.
		String total = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0).replaceAll("[^0-9]", "");
		assertEquals(Long.parseLong(total) * 1024, JNIFunc.getTotalMemory());
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 123456789L;
		// The available memory comes straight from ActivityManager's MemoryInfo, so the shadow's
		// value must come back unchanged.
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		assertEquals(123456789L, JNIFunc.getAvailMemory());
		assertEquals("GT-1", JNIFunc.getDeviceName());

		// the platform gives every app the same MAC, so the phone's IMEI names it
		String mac = ((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		assertEquals("02:00:00:00:00:00", mac);
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("861234567890123");
		// The id is "androidimei" plus the IMEI; a second call must give the same value.
		assertEquals("androidimei861234567890123", JNIFunc.getDeviceId());
		assertEquals("androidimei861234567890123", JNIFunc.getDeviceId());
		// The UUID is in canonical form, since parsing and reprinting it changes nothing, and it
		// stays stable across calls.
		String uuid = JNIFunc.getUUID(game);
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertEquals(uuid, JNIFunc.getUUID(game));
		shadowOf(tm).setSimSerialNumber("89860012");
		// The expected id is a name-based UUID of "sn" plus the SIM serial. Changing the serial
		// afterwards must not change it, so the first value is kept.
		String a5 = UUID.nameUUIDFromBytes("sn89860012".getBytes("utf8")).toString();
		assertEquals(a5, A5DeviceManager.getDeviceID());
		shadowOf(tm).setSimSerialNumber("89860099");
		assertEquals(a5, A5DeviceManager.getDeviceID());

		// With IMSI_CM the first operator name is returned; a subscriber id starting with 46001
		// gives the second.
		assertEquals("移动", JNIFunc.getOperator());
		shadowOf(tm).setSubscriberId("460011234567890");
		assertEquals("联通", JNIFunc.getOperator());

		// The pattern is architecture_FPU, then an optional number, then a count of at least 1.
		// The actual string is passed as the failure message.
		assertTrue(JNIFunc.getCpuData(), JNIFunc.getCpuData()
				.matches("(armv[567]|x86|unknown)_(neon|vfpv3|vfp|none),\\d*,[1-9]\\d*"));
		assertTrue(JNIFunc.getTextHeight("Ab", 20f) > 0);
		assertTrue(JNIFunc.getTextWidth("Ab", 20f) > JNIFunc.getTextWidth("A", 20f));
		// This is the default Robolectric screen, given as width x height.
		assertEquals("320x470", JNIFunc.getDeviceResolution());
	}

	@Test
	public void networkAssetsAndUrl() throws Exception {
		Activity game = start();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE };
		String[] names = { "WIFI网络", "WWAN网络" };
		// A Wi-Fi network maps to 1 and a mobile network to 2, each with its own name; no active
		// network maps to 0 with "无网络".
		for (int i = 0; i < 2; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					types[i], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(i + 1, JNIFunc.getNetworkState());
			assertEquals(names[i], JNIFunc.getNetworkStateName());
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, JNIFunc.getNetworkState());
		assertEquals("无网络", JNIFunc.getNetworkStateName());

		// A path starting with "assets/" is listed from the app's packaged assets, not from the
		// file system.
		assertEquals("[glib_logo_cp.png, glib_logo_pub.png, glib_logo_sp.png, glib_menu_community.png, "
				+ "glib_menu_more_games.png, glib_menu_recommend.png]", sorted(JNIFunc.list("assets/glibres")));

		// The URL must open as a browsable VIEW intent, started from the activity that start()
		// returned.
		JNIFunc.openUrl("http://127.0.0.1/x");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://127.0.0.1/x", view.getDataString());
	}
}
