/*
 * Builds a ranking query whose JSON carries an order type, a data type, a data id, a paging window
 * of skip and size, and the current session id from MemoryDataStore.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.storage.MemoryDataStore;
import com.raldador.lib.types.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class TopRecord extends TypedRecordPacket {

	public TopRecord() {
		super(UserRecordManager.getInstance().header, RequestType.TOP);
	}

	private int orderType = 1; // 排序类型
	private int dataType = 0;
	private long dataId = 0L;
	/**
	 * The paging defaults are skip 0 and size 5, which ask for five entries starting at the first.
	 */
	private int skip = 0; // 起始位置
	private int size = 5; // 返回数量

	@Override
	public String buildJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("otype", orderType);
			obj.put("dtype", dataType);
			obj.put("data", dataId);
			obj.put("skip", skip);
			obj.put("size", size);
			// The sid is read when buildJson runs, so the current session id is used.
			obj.put("sid", MemoryDataStore.getInstance().get("sid"));
		} catch (JSONException e) {
			return null;
		}
		return obj.toString();
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
