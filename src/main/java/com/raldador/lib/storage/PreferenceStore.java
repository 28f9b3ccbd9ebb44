/*
 * Singleton key-value store over a private SharedPreferences file, with tamper detection. Keys and
 * values are stored through CryptoUtils.encode. After each put, a digest of the whole preferences
 * XML file is recomputed and written to a side file. get compares a fresh digest of the XML with
 * the saved one and calls GLib.exit() on a mismatch before reading. init must run before get or
 * put, since it opens the preferences and loads or creates the saved digest.
 */
package com.raldador.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.lib.GLib;
import com.raldador.lib.util.CryptoUtils;
import com.raldador.lib.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class PreferenceStore {
	private static PreferenceStore instance;
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Empty until init loads it; get compares against this cached copy, not against the side file.
	 */
	private String fileChecksum = "";

	private PreferenceStore() {
	}

	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	private void loadTempFile() {
		File file = new File(context.getFilesDir(), "a5_temp_file");
		// An empty digest file (the app stopped before saveTempFile wrote it) counts as no digest.
		if (file.length() > 0) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(context.openFileInput("a5_temp_file")));
				fileChecksum = reader.readLine();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// On first run, the digest of the current XML is saved so later get calls have a
			// baseline to compare against.
			fileChecksum = computePrefsChecksum();
			saveTempFile();
		}

	}

	private void saveTempFile() {
		PrintWriter writer = null;
		try {
			// MODE_PRIVATE replaces the file's contents on each save.
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(context.openFileOutput("a5_temp_file", Context.MODE_PRIVATE))));
			writer.write(fileChecksum);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	private String computePrefsChecksum() {
		// The path is built from the data directory and the preferences name, so it must match the
		// name passed to getSharedPreferences in init.
		File prefsFile = new File(context.getApplicationInfo().dataDir + "/shared_prefs/" + "a5_persistent_file" + ".xml");
		return CryptoUtils.digestFile(prefsFile);
	}

	/**
	 * Synchronized with put, so a read never checks the digest between put's commit and its digest
	 * update.
	 */
	public synchronized String get(String key) {
		if (StringUtils.isEmpty(key)) {
			throw new Error("Preference Data:key can not be null or empty.");
		}

		String currentFileChecksum = computePrefsChecksum();
		// Any edit to the XML made outside put changes its digest and leads to GLib.exit().
		if (!fileChecksum.equals(currentFileChecksum)) {
			GLib.exit();
		}

		String keyBase64 = CryptoUtils.encode(key.getBytes());
		// The lookup uses the encoded key; a key never stored yields null.
		String dataBase64 = preferences.getString(keyBase64, null);
		String data = null;
		if (dataBase64 != null) {
			data = new String(CryptoUtils.decode(dataBase64));
		}
		return data;
	}

	public void init(Context context) {
		this.context = context;

		preferences = this.context.getSharedPreferences("a5_persistent_file", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// Committing a flag first makes the preferences XML file exist, so there is a file to
		// digest.
		editor.putBoolean("x", true);
		editor.commit();

		// Runs after the commit so that a newly created digest covers the file, flag included.
		loadTempFile();
	}

	public synchronized void put(String key, String data) {
		if (data == null) {
			throw new Error("Preference Data:value can not be null.");
		}

		if (StringUtils.isEmpty(key)) {
			throw new Error("Preference Data:key can not be null or empty.");
		}

		String keyBase64 = CryptoUtils.encode(key.getBytes());
		String dataBase64 = CryptoUtils.encode(data.getBytes());

		editor.putString(keyBase64, dataBase64);
		editor.commit();

		// The digest is refreshed only after commit, so it matches the file as written.
		fileChecksum = computePrefsChecksum();
		saveTempFile();
	}
}
