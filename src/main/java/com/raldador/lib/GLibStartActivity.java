/*
 * Splash screen that shows three logo images from assets in turn and then opens the game's main
 * activity. onCreate sets up a full-screen ImageView, fills logoQueue, initializes PayConfig,
 * starts carrier and pay-type detection and then calls showNextLogo. Each logo that is shown
 * schedules a NextLogoRunner, which calls showNextLogo again two seconds later until the queue is
 * empty. The static initialized flag lasts across instances in one process, so a repeat launch
 * into a task that already holds other activities finishes at once instead of replaying the
 * sequence.
 */
package com.raldador.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.raldador.lib.config.PayConfig;
import com.raldador.lib.util.CommUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class GLibStartActivity extends Activity {
	public static int initialized = 0;

	private ImageView logoView = null;
	private Handler handler = null;
	private LinkedList logoQueue = null;
	private boolean alreadyRunning = false;

	/**
	 * Runs on the UI thread, from onCreate and from NextLogoRunner through the handler. Each call
	 * removes one name from the front of the queue, so three readable logos take about six seconds
	 * before gotoMainActivity runs.
	 */
	final void showNextLogo() {
		if (logoQueue.isEmpty()) {
			gotoMainActivity();
		} else {

			String logoName = (String) logoQueue.peekFirst();
			logoQueue.removeFirst();

			Log.d("GLib","当前展示 " + logoName);
			try {
				InputStream is = getResources().getAssets().open(logoName);
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					logoView.setImageBitmap(bitmap);

					handler.postDelayed(new NextLogoRunner(this), 2000L);
					return;
				}
			} catch (IOException e) {
				Log.w("GLib","读取" + logoName + "时出错，可能未找到，跳过");
			}

			// Reached when opening the asset failed or returned null; that entry is skipped at
			// once, without the two-second wait.
			showNextLogo();
		}
	}

	/**
	 * Returns the activity count of the most recently started running task, or 0 when the service
	 * or the task list is unavailable.
	 */
	public int getActivityCount() {

		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		if (am == null) {
			return 0;
		}

		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
		if (taskInfos == null) {
			return 0;
		}

		return taskInfos.get(0).numActivities;
	}


	/**
	 * 跳转到游戏主界面
	 */
	public void gotoMainActivity() {
		Log.i("GLib","Call Game main activity");

		CommUtils.gotoActivity(this,
				getString(CommUtils.getResString(getPackageName(), "glib_game_info_main_activity")));

		if(!isFinishing()) {
			finish();
		}

		Log.i("GLib"," after Call Game main activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i("GLib.GLibStartActivity.onCreate.startTime",String.valueOf(System.currentTimeMillis()));
		Log.e("GLib", "getActivityNum()" + getActivityCount());
		// More than one activity in the current task marks this launch as a repeat.
		if(getActivityCount() > 1){
			alreadyRunning=true;
		}
		super.onCreate(savedInstanceState);

		// 已经初始化过且任务中已有其他activity时，直接退出本次activity。
		Log.e("GLib", "INIT_FLAG" + initialized);
		if (alreadyRunning && initialized != 0) {
			Log.d("Clover", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			this.finish();
		} else {

			Log.v("GLib","GLibStartActivity onCreate");

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置常亮

			logoView = new ImageView(this);

			logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			logoView.setAdjustViewBounds(true);
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);

			this.setContentView(logoView);

			handler = new Handler();
			logoQueue = new LinkedList();
			logoQueue.addLast("glibres/glib_logo_pub.png");
			logoQueue.addLast("glibres/glib_logo_sp.png");
			logoQueue.addLast("glibres/glib_logo_cp.png");

			Log.v("GLib","GLib Config will be called");
			PayConfig.getInstance().init(this);

			Log.v("GLib","GLib init will be called");
			GLib.detectCarrierAndPayType(this);
			Log.v("GLib","GLib init has been called");
			showNextLogo();
			Log.v("GLib","GLib show next logo called");
			// 如果没有问题，初始化一次后，设置为已经初始化
			initialized = 1;

			Log.i("GLib.GLibStartActivity.onCreate.endTime",String.valueOf(System.currentTimeMillis()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开启动画面后，不再切换logo或进入游戏
		if (handler != null) {
			// Passing null clears every pending callback and message of this handler.
			handler.removeCallbacksAndMessages(null);
		}

		Log.v("GLib","GLibStartActivity onDestroy");
	}
}
