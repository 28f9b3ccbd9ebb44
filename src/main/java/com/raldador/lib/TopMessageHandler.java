/*
 * Applies leaderboard results to GLibTopActivity. A loaded message rebuilds the rows from the
 * reply, and code 1 shows a single failure row. Every message ends by resetting the page buttons
 * from currentPage and pageCount.
 */
package com.raldador.lib;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopMessageHandler extends Handler {

	final GLibTopActivity topActivity;

	TopMessageHandler(GLibTopActivity topActivity) {
		this.topActivity = topActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == this.topActivity.loadedWhat) {
			JSONObject data = (JSONObject) msg.obj;

			try {
				JSONArray topArray = data.getJSONArray("data");
				int count = data.getInt("count");
				// Ceiling division: a count of 25 with pageSize 10 gives 2 + 1 = 3 pages, a count
				// of 20 gives 2, and a count of 0 gives 0.
				this.topActivity.pageCount = (count / this.topActivity.pageSize) + (count%this.topActivity.pageSize > 0 ? 1 : 0);
				this.topActivity.items.clear();

				JSONObject topItem;
				for (int index = 0; index < topArray.length(); index++) {
					topItem = topArray.getJSONObject(index);

					HashMap<String, String> item = new HashMap<String, String>();
					item.put("ItemID", "" + topItem.getInt("top"));
					item.put("ItemName", topItem.getString("nick"));
					// Each row shows the rank from "top", the nick, and the score from "data" read
					// as a long.
					item.put("ItemValue", "" + topItem.getLong("data"));

					this.topActivity.items.add(item);
				}

				// An empty page gets one placeholder row, so the list is never blank.
				if (this.topActivity.items.size() <= 0) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("ItemID", "");
					item.put("ItemName", "暂无内容");
					item.put("ItemValue", "");
					this.topActivity.items.add(item);
				}

				this.topActivity.adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				// A parse failure is re-sent as code 1, so the failure row appears on a later pass
				// through this method.
				this.topActivity.handler.sendEmptyMessage(1);
			}

		} else if(msg.what == 1){
			this.topActivity.items.clear();

			HashMap<String, String> item = new HashMap<String, String>();
			item.put("ItemID", "");
			item.put("ItemName", "刷新失败，请稍后重试.");
			item.put("ItemValue", "");
			this.topActivity.items.add(item);
			this.topActivity.adapter.notifyDataSetChanged();
		}

		this.topActivity.prevButton.setEnabled(this.topActivity.currentPage > 1);
		this.topActivity.nextButton.setEnabled(this.topActivity.currentPage < this.topActivity.pageCount);

		super.handleMessage(msg);
	}
}
