/*
 * Shows server notices in a marquee strip across the top of an activity, polling the server on a
 * background thread every 30 seconds. Create builds one shared instance, which adds the view to
 * the activity, and starts polling if it is not already running. Destroy stops the loop and drops
 * the instance. Each successful reply is parsed as JSON and handed to NoticeMessageHandler as a
 * what 1 message, so the polling thread never touches the view itself.
 */
package com.raldador.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.raldador.lib.marquee.MarqueeView;
import com.raldador.lib.userrecord.NoticeRecord;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.http.HttpResponse;
import com.raldador.lib.util.http.PostRequest;
import com.raldador.lib.util.http.RequestParam;

import org.json.JSONObject;

public class GLibNoticeControl implements Runnable {

	private static GLibNoticeControl instance = null;
	Activity activity = null;
	MarqueeView noticeView = null;
	/**
	 * 1000 * 30 = 30000 ms, i.e. a 30-second wait after each poll.
	 */
	private long interval = 1000 * 30;
	/**
	 * volatile, so a stop() from another thread is seen by the loop. The loop then exits after
	 * finishing its current request and sleep.
	 */
	private volatile boolean running = false;
	/**
	 * Set when the instance is built and sent unchanged as the record timestamp on every poll.
	 */
	long startTime = System.currentTimeMillis();
	private Handler handler = new NoticeMessageHandler(this);

	/**
	 * Adds a view to the activity, so construction must happen on that activity's UI thread.
	 */
	public GLibNoticeControl(Activity activity) {
		this.activity = activity;
		this.noticeView = new MarqueeView(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		activity.addContentView(noticeView, layoutParams);
	}
	/**
	 * After Destroy, a later Create builds a new instance and adds another marquee view. While an
	 * instance exists, the activity argument is ignored.
	 */
	public static void Create(Activity activity){
			if (instance == null) {
				instance = new GLibNoticeControl(activity);
			}
			if (!instance.running) {
				instance.start();
			}
	}
	
	public static void Destroy() {
		if (instance != null) {
			instance.stop();
			instance = null;
		}
	}
	
	public void stop() {
		this.running = false;
	}
	
	public void start() {
		this.running = true;
		new Thread(this).start();
	}

	@Override
	public void run() {
		// poll the notice server until stopped
		while(running){
			try{
				PostRequest request = new PostRequest(this.activity.getString(CommUtils.getResString(activity.getPackageName(),"glib_sns_url")));
				NoticeRecord noticeRecord = new NoticeRecord();
				noticeRecord.setTimestamp(startTime);
				request.addParam(new RequestParam("data", noticeRecord.buildParams()));
				request.addParam(new RequestParam("jsonData", noticeRecord.buildJson()));
				HttpResponse resp = request.send(3000);
				// Unsuccessful replies and any exception are dropped; the loop simply waits for
				// the next round.
				if(resp.isSuccess()){
					String resultStr = resp.getBody();
					JSONObject result = new JSONObject(resultStr);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					this.handler.sendMessage(msg);
				}
			}catch (Exception e) {
			}
			// 请求或解析出错时同样等待，再进行下一次轮询
			try{
				Thread.sleep(interval);
			}catch (InterruptedException e) {
			}
		}
	}
	

}
