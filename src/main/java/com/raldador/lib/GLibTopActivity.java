/*
 * Paged leaderboard screen. Each page request clears the list to a single "refreshing" row,
 * disables both buttons and posts a TopRecord with page size, skip offset, data type and user id
 * to the SNS URL. The HTTP callbacks forward the parsed reply, or a failure code, to
 * TopMessageHandler. That handler refills items, recomputes pageCount from the total and
 * re-enables the buttons. onClick moves pageOffset and currentPage by one page before it reloads.
 */
package com.raldador.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.userrecord.RecordSender;
import com.raldador.lib.userrecord.TopRecord;
import com.raldador.lib.util.CommUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GLibTopActivity extends Activity implements View.OnClickListener, GLibHttpCallback {
	private ListView listView = null;
	Button prevButton = null;
	Button nextButton = null;
	/**
	 * Rows per page; TopMessageHandler also divides the total count by it to get pageCount.
	 */
	int pageSize = 10;
	private int pageOffset = 0;
	/**
	 * Stays 0 until the first reply arrives, so the next button stays disabled and a next-page
	 * click only shows the last-page toast.
	 */
	int pageCount = 0;
	int currentPage = 1;

	private final int defaultDataType = 1;
	/**
	 * Message code for a successful reply; failures use code 1.
	 */
	final int loadedWhat = 4;

	SimpleAdapter adapter = null;
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	private int dataType = 0;
	private int userId = 0;

	Handler handler = new TopMessageHandler(this);

	/**
	 * 加载数据
	 */
	private void loadRanking() {
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);

		items.clear();
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("ItemID", "");
		item.put("ItemName", "正在刷新...");
		item.put("ItemValue", "");
		items.add(item);
		adapter.notifyDataSetChanged();

		TopRecord topRecord = new TopRecord();
		topRecord.setDataId(userId);
		topRecord.setSize(pageSize);
		topRecord.setSkip(pageOffset);
		topRecord.setDataType(dataType);

		RecordSender.postRecord(getString(CommUtils.getResString(getPackageName(), "glib_sns_url")), topRecord, this);

	}


	/**
	 * 显示排行榜界面
	 *
	 * @param type 排行榜类型
	 */
	public static void showA5Top(Activity context, int  type) {
		Intent intent = new Intent(context, GLibTopActivity.class);
		intent.putExtra("dtype", type);
		context.startActivity(intent);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(prevButton)) {   // 点击上一页
			if (currentPage > 1) {
				// With pageSize 10, leaving page 3 moves the offset from 20 to 10; the clamp keeps
				// it at 0 or above.
				pageOffset -= pageSize;
				pageOffset = pageOffset < 0 ? 0 : pageOffset;
				-- currentPage;
				loadRanking();
				return; // 按钮在加载完成后由handler恢复
			} else {
				Toast.makeText(this,"当前已经是第一页。",Toast.LENGTH_SHORT).show();
			}
		} else if(v.equals(nextButton)) { // 点击下一页
			if (currentPage < pageCount) {
				pageOffset += pageSize;
				++ currentPage;

				loadRanking();
				return; // 按钮在加载完成后由handler恢复
			} else {
				Toast.makeText(this,"当前已经是最后一页。",Toast.LENGTH_SHORT).show();
			}
		}

		// Reached only when no reload started, so the buttons are just refreshed from the current
		// page bounds.
		prevButton.setEnabled(currentPage > 1);
		nextButton.setEnabled(currentPage < pageCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CommUtils.getResLayout(getPackageName(), "glib_sns_top"));

		// The "dtype" extra set by showA5Top selects the ranking type; it defaults to 1 when
		// missing.
		this.dataType = getIntent().getIntExtra("dtype", defaultDataType);

		listView = (ListView) findViewById(CommUtils.getResId(getPackageName(), "glib_sns_top_list"));
		prevButton = (Button) findViewById(CommUtils.getResId(getPackageName(), "glib_sns_top_btn_prepage"));
		nextButton = (Button) findViewById(CommUtils.getResId(getPackageName(), "glib_sns_top_btn_nextpage"));

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		HashMap<String, String> item = new HashMap<String, String>();
		item.put("ItemID", "");
		item.put("ItemName", "正在刷新...");
		item.put("ItemValue", "");
		items.add(item);

		// Each row maps ItemID, ItemName and ItemValue, in that order, to the rank, name and score
		// views of the row layout.
		adapter = new SimpleAdapter(this, items, CommUtils.getResLayout(getPackageName(), "glib_sns_top_item"),
				new String[]{"ItemID", "ItemName", "ItemValue"},
				new int[]{CommUtils.getResId(getPackageName(), "glib_sns_top_ItemId"), CommUtils.getResId(getPackageName(), "glib_sns_top_ItemName"), CommUtils.getResId(getPackageName(), "glib_sns_top_ItemScore")});

		listView.setAdapter(adapter);
		this.loadRanking();
	}

	@Override
	public void onError(String message) {
		// Code 1 makes the handler show the failure row and reset the buttons.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFinished(String response) {
		// A reply that is not a JSON object is reported as code 1, the same as a network error.
		try {
			JSONObject data = new JSONObject(response);

			Message msg = new Message();
			msg.what = loadedWhat;
			msg.obj = data;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(1);
		}
	}
}
