/*
 * Singleton in-memory string map with an integrity check. Each put stores the value, and in a
 * separate map under key + "_encrypt" it stores a random 10-character salt joined by "_" to the
 * digest of value + salt. get recomputes that digest and calls GLib.exit() if it differs from the
 * stored one.
 */
package com.raldador.lib.storage;

import com.raldador.lib.GLib;
import com.raldador.lib.util.CryptoUtils;
import com.raldador.lib.util.StringUtils;

import java.util.HashMap;

public class MemoryDataStore {
	private static MemoryDataStore instance = null;

	private HashMap dataMap;
	private HashMap checksumMap;

	private MemoryDataStore() {
		dataMap = new HashMap();
		checksumMap = new HashMap();
	}

	public static MemoryDataStore getInstance() {
		if (instance == null) {
			instance = new MemoryDataStore();
		}
		return instance;
	}

	public String get(String key) {
		if (StringUtils.isEmpty(key)) {
			throw new Error("Memory Data:key can't be null or empty.");
		}

		// A key that was never stored returns null without any check.
		String data = (String) dataMap.get(key);
		if (data != null) {
			String checksum = (String) checksumMap.get(key + "_encrypt");

			// Index 0 is taken as the salt and index 1 as the digest, which holds only while
			// neither part contains "_".
			String[] checksumParts = checksum.split("_");
			String salt = checksumParts[0];
			String storedDigest = checksumParts[1];

			String digest = CryptoUtils.digest(data + salt);
			if (!digest.equals(storedDigest)) {
				GLib.exit();
			}
		}
		return data;
	}

	public void put(String key, String data) {
		if (data == null) {
			throw new Error("Memory Data:value can't be null.");
		}

		if (StringUtils.isEmpty(key)) {
			throw new Error("Memory Data:key can't be null or empty.");
		}

		dataMap.put(key, data);

		String salt = StringUtils.randomString(10);
		String digest = CryptoUtils.digest(data + salt);
		checksumMap.put(key + "_encrypt", salt + "_" + digest);

	}

}
