/*
 * Builds a notice request whose JSON holds a data type, the session id stored under "sid" in
 * MemoryDataStore, and a timestamp.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.storage.MemoryDataStore;
import com.raldador.lib.types.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord extends TypedRecordPacket {

	public NoticeRecord() throws Exception {
		super(UserRecordManager.getInstance().header, RequestType.NOTICE);
	}

	private int dataType = 1;
	private long timestamp = 0L;        // 时间戳
	
	@Override
	public String buildJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("dtype", dataType);
			// The sid is read each time buildJson runs, not at construction, so the packet carries
			// the session id current at send time.
			obj.put("sid", MemoryDataStore.getInstance().get("sid"));
			obj.put("timestamp", timestamp);
		} catch (JSONException e) {
			return null;
		}
		return obj.toString();
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
}
