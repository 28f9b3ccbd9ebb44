/*
 * Checks the user-record reports the game sends to the Host server: the first-run flag, level pass
 * and lose actions, and data upload and download. launch reads this phone's uid from the record
 * header, so records can filter the server's shared list down to this phone and one type, polling
 * until the wanted count is there. nativeOut redirects System.out around an action and waits for
 * the game's printed callback, which is how download results are observed.
 */
package com.raldador.lib.userrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivotor.lib.cpp.A5LibCpp;
import com.raldador.stubs.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {

	private String uid;

	private void launch() throws Exception {
		Host.server();
		Host.install(Host.IMSI_CM);
		Host.launch();
		String h = UserRecordManager.getInstance().header.buildHeader();
		// Takes the header text from index 4 up to the first ';', so a header "xxxxabc;rest" gives
		// the uid "abc".
		uid = h.substring(4, h.indexOf(';'));
	}

	/** This phone's records of that type, once there are n of them (up to 10 s). */
	private List<Map<String, String>> records(String type, int n) throws Exception {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		// Up to 200 rounds of 50 ms, about 10 s; the list is rebuilt from all server records on
		// each round, and the assert fails unless the count is exactly n.
		for (int i = 0; i < 200 && out.size() < n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			out.clear();
			for (Map<String, String> r : Host.server().getRecords())
				if (uid.equals(r.get("uid")) && type.equals(r.get("type")))
					out.add(r);
		}
		assertEquals(n, out.size());
		return out;
	}

	/** What the native side prints while the action runs and until it prints expected. */
	private static String nativeOut(Runnable action, String expected) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream before = System.out;
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			action.run();
			// Polls up to 200 times at 50 ms for the expected text, then returns whatever was
			// printed, even if the text never appeared, leaving the check to the caller.
			for (int i = 0; i < 200 && !buf.toString("UTF-8").contains(expected); i++)
				Thread.sleep(50);
		} finally {
			System.setOut(before);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void firstRunReportedOnce() throws Exception {
		launch();
		assertEquals("1", records("1", 1).get(0).get("first"));
		Host.launch();
		// The second launch adds a second type-1 record, and this one must have first=0.
		assertEquals("0", records("1", 2).get(1).get("first"));
	}

	@Test
	public void levelPassAndLose() throws Exception {
		launch();
		A5LibCpp.reportEmigrated("level3", 1200, true);
		A5LibCpp.reportEmigrated("level4", 300, false);
		List<Map<String, String>> acts = records("3", 2);
		// Both actions share act1id 1, act2id is 1 for the passed level and 2 for the lost one,
		// and pdata carries the score.
		assertEquals("1/1/level3/1200", acts.get(0).get("act1id") + "/" + acts.get(0).get("act2id") + "/"
				+ acts.get(0).get("actname") + "/" + acts.get(0).get("pdata"));
		assertEquals("1/2/level4/300", acts.get(1).get("act1id") + "/" + acts.get(1).get("act2id") + "/"
				+ acts.get(1).get("actname") + "/" + acts.get(1).get("pdata"));
	}

	@Test
	public void uploadThenDownload() throws Exception {
		launch();
		TreeMap<String, String> data = new TreeMap<String, String>();
		data.put("coins", "300");
		data.put("level", "7");
		A5LibCpp.uploadData(data);
		// Two keys were uploaded, but downloading "coins" must return only that key as JSON.
		String out = nativeOut(() -> A5LibCpp.downloadData("coins"), "libgame: onDownloadData");
		assertTrue(out, out.contains("libgame: onDownloadDataSuccess({\"coins\":\"300\"})"));
		records("1", 1); // nothing of this phone left waiting when the server goes
		// With the server stopped, the download must report failure; the server is restarted in
		// finally for later tests.
		Host.stopServer();
		try {
			out = nativeOut(() -> A5LibCpp.downloadData("coins"), "libgame: onDownloadData");
			assertTrue(out, out.contains("libgame: onDownloadDataFailed("));
		} finally {
			Host.server();
		}
	}
}
