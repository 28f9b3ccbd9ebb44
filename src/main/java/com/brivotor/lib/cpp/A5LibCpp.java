/*
 * Static bridge between native game code and the GLib library. Native code calls these static
 * methods to read menu, about, help, community and payment settings, and GLib callbacks are passed
 * back to it through the native methods declared near the end. onCreate must run first: it
 * initializes GLib, creates the Handler that the three menu actions and pay post their work to,
 * and calls native init. The getters, submit and upload methods call GLib directly on the caller's
 * thread.
 */
package com.brivotor.lib.cpp;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.raldador.lib.GLib;
import com.raldador.lib.community.GLibAchievementData;
import com.raldador.lib.community.GLibChallengeDelegate;
import com.raldador.lib.community.GLibChallengeScoreData;
import com.raldador.lib.community.GLibGameScoreData;
import com.raldador.lib.menu.GLibMenu;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibPayConstant;
import com.raldador.lib.pay.GLibPayInfo;
import com.raldador.lib.userrecord.GLibUserRecordCB;
import com.raldador.lib.userrecord.GLibUserRecordData;
import com.raldador.raiden.JNIFunc;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class A5LibCpp {
	// GLib  //////////////////////////////////////////////////
	public static void onCreate(Activity activity) throws Exception{
		GLib.onCreate(activity);
		// The no-argument Handler binds to the calling thread's Looper, so onCreate must be called
		// on a thread that has one, normally the UI thread; the posted menu and pay Runnables then
		// run there.
		mHandler = new Handler();
		// A false result from native init aborts startup with an exception, after GLib.onCreate
		// and the Handler have already been set up.
		if(!init()){
			throw new Exception("GLibCpp Init Error!");
		}
	}
	
	/**
	 * Each lifecycle method below only forwards the matching activity event to GLib, with no state
	 * of its own.
	 */
	public static void onPause() {
		GLib.onPause();
	}

	public static void onResume() {
		GLib.onResume();
	}

	public static void onDestroy() {
		GLib.onDestroy();
	}

	public static void onStart() {
		GLib.onStart();
	}

	public static void onStop() {
		GLib.onStop();
	}
	////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	// GLibMenu  //////////////////////////////////////////////////
  public static String menuCommunityMenu() {
		// A missing community menu yields an empty string, so native code gets "" rather than null
		// when there is no such menu.
		GLibMenu m = GLib.GLibMenu.getCommunityMenu();
	  return m != null ? m.getResPath() : "";
  }

	public static void menuCommunityMenuAction() {
		// Posting through mHandler throws NullPointerException if onCreate has not run. The menu
		// is looked up again when the Runnable runs, and a menu that is missing at that point is
		// skipped.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GLibMenu m = GLib.GLibMenu.getCommunityMenu();
				if(m != null){
					m.getCmd().action();
				}
			}
		});
	}
  
  /**
   * Same pattern as the community menu: the resource path, or "" when GLib has no more-games menu.
   */
  public static String menuMoreGame() {
  	GLibMenu m = GLib.GLibMenu.getMoreGamesMenu();
	  return m != null ? m.getResPath() : "";
  }

	/**
	 * Same deferred lookup as menuCommunityMenuAction, applied to the more-games menu.
	 */
	public static void menuMoreGameAction() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GLibMenu m = GLib.GLibMenu.getMoreGamesMenu();
				if(m != null){
					m.getCmd().action();
				}
			}
		});
	}

	/**
	 * Returns "" when GLib has no recommend menu.
	 */
	public static String menuRecommend() {
		GLibMenu m = GLib.GLibMenu.getRecommendMenu();
	  return m != null ? m.getResPath() : "";
  }

	/**
	 * Same deferred lookup as the other menu actions, applied to the recommend menu.
	 */
	public static void menuRecommendAction() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GLibMenu m = GLib.GLibMenu.getRecommendMenu();
				if(m != null){
					m.getCmd().action();
				}
			}
		});
	}

	/**
	 * Unlike the other menu actions, exitGame runs at once on the caller's thread, without going
	 * through mHandler.
	 */
	public static void menuExitAction() {
		GLib.GLibMenu.exitGame();
	}
	
	public static boolean menuIsBackToMainMenuNeedsConfirm() {
		return GLib.GLibMenu.isBackToMainMenuNeedsConfirm();
	}
	
	public static boolean menuIsStartGameNeedsMusic() {
		return GLib.GLibMenu.isStartGameNeedsMusic();
	}
	////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	// GLibAbout  //////////////////////////////////////////////////
	public static boolean aboutCanDrawDesignTeam() {
		return GLib.GLibAbout.canDrawDesignTeam();
	}
	
	public static String aboutGameName() {
		return GLib.GLibAbout.getGameName();
	}
	
	public static String aboutCompanyName() {
		return GLib.GLibAbout.getCompanyName();
	}
	
	public static String aboutDisClainmer() {
		return GLib.GLibAbout.getDisClainmer();
	}
	
	public static String aboutGameType() {
		return GLib.GLibAbout.getGameType();
	}
	
	public static String aboutGameVersionName() {
		return GLib.GLibAbout.getGameVersionName();
	}
	
	public static String aboutServiceCallNumber() {
		return GLib.GLibAbout.getServiceCallNumber();
	}
	
	public static String aboutServiceMail() {
		return GLib.GLibAbout.getServiceMail();
	}
	////////////////////////////////////////////////////////////////////////////

	public static String getPayType() {
		// Appending an empty string turns GLib's pay type into its string form; for example, a
		// numeric 2 becomes "2".
		return GLib.GLibMenu.getPayType() + "";
	}
	
	
	
	
	
	//GLibHelp //////////////////////////////////////////////////
	public static String helpNetworkFlowDesc() {
		return GLib.GLibHelp.getNetworkFlowDesc();
	}
	////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	//GLibCommunity //////////////////////////////////////////////////
	public static boolean needsChallengeSystem() {
		return GLib.GLibCommunity.needsChallengeSystem();
	}
	
	/**
	 * Registers a new delegate whose challenge() forwards to the native onChallenge with no
	 * arguments.
	 */
	public static void setChallengeDelegate() {
		GLibChallengeDelegate delegate = new GLibChallengeDelegate() {
			@Override
			public void challenge() {
				//回调，C++进行处理
				onChallenge();
			}
		};
		GLib.GLibCommunity.setChallengeDelegate(delegate);
	}
	
	public static void submitChallengeScore(long score) {
		GLibChallengeScoreData challengescoredata = new GLibChallengeScoreData(score);
		GLib.GLibCommunity.submitChallengeScore(challengescoredata);
	}
	
	public static void clearChallengeState() {
		GLib.GLibCommunity.clearChallengeState();
	}
	
	public static boolean needsSubmitScoreOnExit() {
		return GLib.GLibCommunity.needsSubmitScoreOnExit();
	}
	
	public static void submitScore(String rankingModuleId,long score) {
		// A null ranking module id from native code becomes "0", so GLibGameScoreData never
		// receives null here.
		if(rankingModuleId == null){
			rankingModuleId = "0";
		}
		GLibGameScoreData gamescoredata = new GLibGameScoreData(rankingModuleId,score);
		GLib.GLibCommunity.submitScore(gamescoredata);
	}
	
	public static void openAchievement(String achievementId) {
		GLibAchievementData achievementdata = new GLibAchievementData(achievementId);
		GLib.GLibCommunity.openAchievement(achievementdata);
	}
	
	public static boolean needsAchievementSystem() {
		return GLib.GLibCommunity.needsAchievementSystem();
	}
	
	public static void reportEmigrated(String chapterName, int score, boolean isReturn) {
		GLib.GLibCommunity.reportEmigrated(chapterName, score, isReturn);
	}
	
	public static void uploadData(@SuppressWarnings("rawtypes") TreeMap tmap){
		@SuppressWarnings("unchecked")
		TreeMap<String, String> data = (TreeMap<String, String>)tmap;
		
		GLibUserRecordData dataObj = new GLibUserRecordData();
		Set<String> keys = data.keySet();    
		// TreeMap iterates in ascending key order, so keys "a", "level" and "z" are added to the
		// record in that order.
		for (String key : keys) {      
			dataObj.addData(key, data.get(key));
		}   
		GLib.GLibCommunity.uploadData(dataObj);
	}
	
	public static void downloadData(String filter){
		GLibUserRecordCB callback = new GLibUserRecordCB() {
			JSONObject json = null;
			@Override
			public void onFinished(GLibUserRecordData userData) {
				// The record's map is read by reflection: the first field in getDeclaredFields
				// order whose declared type is exactly java.util.Map. A field typed as HashMap
				// would not match this name test.
				Field[] fields = GLibUserRecordData.class.getDeclaredFields();
				for (Field field : fields) {
					if (field.getType().getName().equals("java.util.Map")) {
						field.setAccessible(true);
						@SuppressWarnings("unchecked")
						Map<String, String> data = null;
						try {
							// A failure while reading the field is swallowed, which leaves data
							// null.
							data = (Map<String, String>) field.get(userData);
						} catch (Exception e) {
						}
						json = new JSONObject(data);
						break;
					}
				}
				// When no Map field is found, native code still receives an empty JSON object,
				// "{}".
				if (json == null) {
					json = new JSONObject();
				}
				// The map becomes JSON text; for example, a map holding score→"10" is sent as
				// {"score":"10"}.
				onDownloadDataSuccess(json.toString());
			}
			@Override
			public void onError(String message) {
				// Errors reach native code with GLib's message unchanged.
				onDownloadDataFailed(message);
			}
		};
		GLib.GLibCommunity.downloadData(callback, filter);
	}
	////////////////////////////////////////////////////////////////////////////
	
    
    
    // GLibPay //////////////////////////////////////
	public static boolean canRemindBeforePay(){
		return GLib.GLibPay.canRemindBeforePay();
	}
	
	public static String getA5PayInfo(final int paytypeindex){
    	// With no info for this pay type index the result is "". Otherwise it is JSON text such as
    	// {"result":true,"info":"…"}. A JSONException is ignored, so the text then holds only the
    	// keys put before the failure.
    	GLibPayInfo payinfo = GLib.GLibPay.getA5PayInfo(paytypeindex);
    	String ret;
    	if (payinfo == null) {
    		ret = "";
    	}else{
			JSONObject json = new JSONObject();
			try {
				json.put("result", payinfo.isSuccess());
				json.put("info", payinfo.getInfo());
			} catch (JSONException e) {
			}
			ret = json.toString();
    	}
    	return ret;
    }
	
	public static String getSmsPrompt(){
		return GLib.GLibPay.getSmsPrompt();
	}
	
	public static boolean isNeedsDrawPayUi(){
		return GLib.GLibPay.isNeedsDrawPayUi();
	}
	
	public static boolean isPayUiNeedsConfirm(){
		return GLib.GLibPay.isPayUiNeedsConfirm();
	}
	
	public static boolean needsSaveActiveInfoToServer(){
		return GLib.GLibPay.needsSaveActiveInfoToServer();
	}
	
    public static void pay(final int paytypeindex)  {
		// Like the menu actions, this requires onCreate to have set mHandler; GLib.GLibPay.pay is
		// then called from the Handler's thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GLib.GLibPay.pay(paytypeindex, new GLibPayCallback() {
					@Override
					public void onPayResult(int payresult, int feeindex) {
						// Native code is told the raw result and fee index first, before the toast
						// is built.
						A5LibCpp.onPayResult(payresult, feeindex);//同时调用Native的回调
						String info = "";
						// Each of the five known GLibPayConstant results gets its own message
						// (failed, success, cancelled, timed out, no payment needed). Any other
						// value leaves info empty, and a toast with empty text is still shown.
						switch (payresult) {
						case GLibPayConstant.PAY_FAIL:
							info = "支付失败";
							break;
						case GLibPayConstant.PAY_SUCCESS:
							info = "支付成功";
							break;
						case GLibPayConstant.PAY_CANCEL:
							info = "您取消了支付";
							break;
						case GLibPayConstant.PAY_TIMEOUT:
							info = "支付超时";
							break;
						case GLibPayConstant.PAY_NEEDNOT:
							info = "无需支付";
							break;
						default:
							break;
						}
						// The toast's context comes from JNIFunc.getMainActivity(), not from the
						// Activity passed to onCreate.
						Toast.makeText(JNIFunc.getMainActivity(), info, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
  ///////////////////////////////////////////////////////////////////////////
	
	
	
	// Pivate ///////////////////////////////////////////////
	static native void onPayResult(int payresult, int feeindex);
	/**
	 * Implemented natively; it is called from the delegate set by setChallengeDelegate.
	 */
	@SuppressWarnings("unused")
	private static native void onChallenge();
	/**
	 * Implemented natively; a false result makes onCreate throw.
	 */
	@SuppressWarnings("unused")
	private static native boolean init();
	/**
	 * Receives the JSON text built in downloadData's onFinished.
	 */
	@SuppressWarnings("unused")
	private static native void onDownloadDataSuccess(String result);
	/**
	 * Receives the error message passed to downloadData's onError.
	 */
	@SuppressWarnings("unused")
	private static native void onDownloadDataFailed(String result);
    
    /**
     * Null until onCreate; every posted menu or pay action dereferences it.
     */
    private static Handler mHandler = null;
    /////////////////////////////////////////////////////////////////////////////
}
