/*
 * Static hub that wires a game's carrier billing, community features, social sharing and
 * user-record reporting to one Android activity, choosing each part from PayConfig's channel type.
 * detectCarrierAndPayType reads the SIM's IMSI to set operator and resolves payType. onCreate then
 * stores the activity and a Handler, calls initPay (which switches on payType, so detection must
 * come first), initCommunity, UserRecordManager.init and GLibSns.init. The nested classes read
 * these shared statics and gate each feature on the channel. The lifecycle methods forward to
 * a5Pay and community when they are non-null, and onDestroy releases and clears them.
 */
package com.raldador.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.raldador.lib.community.CmCommunity;
import com.raldador.lib.community.CtCommunity;
import com.raldador.lib.community.DefaultCommunity;
import com.raldador.lib.community.GLibAchievementData;
import com.raldador.lib.community.GLibChallengeDelegate;
import com.raldador.lib.community.GLibChallengeScoreData;
import com.raldador.lib.community.GLibGameScoreData;
import com.raldador.lib.community.SinaCommunity;
import com.raldador.lib.community.UrlCommunity;
import com.raldador.lib.config.PayConfig;
import com.raldador.lib.menu.CommunityMenu;
import com.raldador.lib.menu.MoreGamesMenu;
import com.raldador.lib.menu.RecommendMenu;
import com.raldador.lib.pay.BaiduPay;
import com.raldador.lib.pay.CmccPay;
import com.raldador.lib.pay.CtPay;
import com.raldador.lib.pay.CtePay;
import com.raldador.lib.pay.CuPay;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibPayConstant;
import com.raldador.lib.pay.GLibPayInfo;
import com.raldador.lib.pay.MmPay;
import com.raldador.lib.pay.MmwPay;
import com.raldador.lib.pay.QqPay;
import com.raldador.lib.sns.GLibSnsBase;
import com.raldador.lib.sns.GLibSnsCallback;
import com.raldador.lib.sns.GLibSnsMsg;
import com.raldador.lib.sns.ShareSns;
import com.raldador.lib.sns.SinaSns;
import com.raldador.lib.sns.TencentSns;
import com.raldador.lib.sns.WechatSns;
import com.raldador.lib.storage.PreferenceStore;
import com.raldador.lib.types.ActSubType;
import com.raldador.lib.types.ActType;
import com.raldador.lib.types.ChannelType;
import com.raldador.lib.types.Operator;
import com.raldador.lib.types.PayChannel;
import com.raldador.lib.userrecord.GLibUserRecordCB;
import com.raldador.lib.userrecord.GLibUserRecordData;
import com.raldador.lib.userrecord.UserRecordManager;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtils;
import com.huizhi.asts.api.ActionTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GLib {
	
	public static final boolean SENSITIVE_ENABLE = true;

	public static final String GLIB_LOG_TAG = "GLib";
	/**
	 * Set by onCreate. Every resource string lookup in the nested classes goes through it, so
	 * those calls need onCreate to have run.
	 */
	public static Activity activity;
	public static boolean exitDialogPending=false;
	/**
	 * Built by initPay from payType and cleared by onDestroy. GLibPay.pay and GLibMenu.getPayType
	 * use it without a null check, so they need initPay to have run first.
	 */
	public static com.raldador.lib.pay.GLibPay a5Pay;
	/**
	 * Assigned only for the five channel types handled in initCommunity and null otherwise. The
	 * GLibCommunity methods reach it only after their channel checks pass.
	 */
	private static com.raldador.lib.community.GLibCommunity community;
	/**
	 * Read from the glib_sms_free_mode resource in initPay. When true, GLibPay.pay reports success
	 * without calling a5Pay.
	 */
	private static boolean smsFreeMode = false;
	/**
	 * Created in onCreate on the calling thread. The exit dialogs in GLibMenu.exitGame are posted
	 * to it.
	 */
	private static Handler handler = null;
	/**
	 * Created in onCreate from operator and payType, so carrier detection has to happen before it.
	 */
	static UserRecordManager userRecord;
	/**
	 * The SIM carrier taken from the IMSI prefix. It keeps its previous value (OTHER at first)
	 * when the IMSI cannot be read or is empty.
	 */
	private static Operator operator = Operator.OTHER;
	/**
	 * The carrier whose channel was picked while resolving MIX. It is set to CM when no channel
	 * matches the SIM's carrier.
	 */
	public static Operator payOperator = Operator.OTHER;
	
	/**
	 * Null until detectCarrierAndPayType starts it from the channel's PayChannel and replaces MIX
	 * with a concrete channel where it can.
	 */
	private static PayChannel payType = null;
	
	
	/**
	 * About-screen strings read from app resources. The THREESIXZERO channel blanks the company,
	 * service number and mail, and hides the design team.
	 */
	public static final class GLibAbout {
		
		public static final boolean canDrawDesignTeam() {
			return PayConfig.getInstance().getGameInfo() != ChannelType.THREESIXZERO;
		}
		
		public static final String getCompanyName() {
			String companyName = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_company_name"));
			if (PayConfig.getInstance().getGameInfo() == ChannelType.THREESIXZERO) {
				companyName = "";
			}
			
			return companyName;
		}
		
		/**
		 * Only the two telecom channels get a disclaimer: the disclaimer template is formatted
		 * with the company name. Every other channel gets an empty string.
		 */
		public static final String getDisClainmer() {
			String disclaimer = "";
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM
					|| PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM_SNS) {
				disclaimer = StringUtils.formatDisclaimer(
					activity.getString(CommUtils.getResString(
						activity.getPackageName(), 
						"glib_app_info_disclainmer")), 
					activity.getString(CommUtils.getResString(
						activity.getPackageName(), 
						"glib_game_info_company_name"))
				);
			}
			return disclaimer;
		}
		
		public static final String getGameName() {
			return activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_name"));
		}
		
		public static final String getGameType() {
			String gameType = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_type"));
			return gameType;
		}
		
		public static final String getGameVersionName() {
			return activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_app_info_version_name"));
		}
		
		public static final String getServiceCallNumber() {
			String callNumber = activity.getString(CommUtils.getResString(
					activity.getPackageName(), 
					"glib_game_info_service_call_number"));
			if (PayConfig.getInstance().getGameInfo() == ChannelType.THREESIXZERO) {
				callNumber = "";
			}
			return callNumber;
		}
		
		public static final String getServiceMail() {
			String mail = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_service_mail"));
			if (PayConfig.getInstance().getGameInfo() == ChannelType.THREESIXZERO) {
				mail = "";
			}
			return mail;
		}
		
	}
	
	/**
	 * Community calls that forward to the channel's community object only when the matching
	 * capability check passes, so on other channels they do nothing.
	 */
	public static final class GLibCommunity {
		
		public static final void clearChallengeState() {
			if (needsChallengeSystem()) {
				community.clearChallengeState();
			}
		}
		
		public static final void downloadData(GLibUserRecordCB cb, String... recordId) {
			userRecord.downloadRecords(cb, recordId);
		}
		
		public static final boolean needsAchievementSystem() {
			return PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE;
		}
		
		/**
		 * True only on CHINAMOBILE and only when the IChallenge class loads. Probing with
		 * Class.forName lets a build leave out that SDK without crashing.
		 */
		public static final boolean needsChallengeSystem() {
			boolean needs = false;
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					needs = true;
				} catch (ClassNotFoundException e) {
					needs = false;
				}
			}
			return needs;
		}
		
		/**
		 * CHINAMOBILE uses the same class probe as needsChallengeSystem, and CHINATELECOM_SNS is
		 * true without a probe. Every other channel returns false.
		 */
		public static final boolean needsSubmitScoreOnExit() {
			boolean needs = false;
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					needs = true;
				} catch (ClassNotFoundException e) {
					needs = false;
				}
			} else if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM_SNS) {
				needs = true;
			}
			return needs;
		}
		
		public static final void openAchievement(
				GLibAchievementData data) {
			if (needsAchievementSystem()) {
				community.openAchievement(data);
			}
		}

	
		
		/**
		 * Reports a level as pass or lose, with the score sent as a decimal string (score 1200
		 * becomes "1200"). If userRecord has not been created, it only logs an error.
		 */
		public static final void reportEmigrated(String levelId, int score, boolean isSuccess) {

			if (userRecord != null) {
				userRecord.reportAction(ActType.ACTTYPE_CHUANGGUAN, 
						isSuccess ? ActSubType.ACTSUBTYPE_CHUANGGUAN_PASS
								 : ActSubType.ACTSUBTYPE_CHUANGGUAN_LOSE, 
						levelId, "" + score);	
			}
			else
			{
				Log.e("GLib_UserRecord", "UserRecord is null");
			}
		
		}
		
		public static final void setChallengeDelegate(
				GLibChallengeDelegate delegate) {
			if (needsChallengeSystem()) {
				community.setChallengeDelegate(delegate);
			}
		}
		
		public static final void submitChallengeScore(
				GLibChallengeScoreData data) {
			if (needsChallengeSystem()) {
				community.submitChallengeScore(data);
			}
		}
		
		
		/**
		 * Forwarded only where needsSubmitScoreOnExit is true, meaning CHINAMOBILE with the
		 * challenge SDK present, or CHINATELECOM_SNS.
		 */
		public static final void submitScore(GLibGameScoreData data) {
			if (needsSubmitScoreOnExit()) {
				community.submitScore(data);
			}
		}
		
		public static final void uploadData(GLibUserRecordData data) {
			userRecord.uploadData(data);
		}
		
	}

	
	public static final class GLibHelp {
		/**
		 * Only CHINAMOBILE shows a network-traffic notice. Other channels get an empty string.
		 */
		public static final String getNetworkFlowDesc() {
			String desc = "";
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				desc = 
					activity.getString(CommUtils.getResString(
						activity.getPackageName(), 
						"glib_app_info_network_flow_desc"));
			}
			return desc;
		}
		
	}
	
	
	/**
	 * Exit handling and menus. Each menu is built lazily on first request and cached in a static
	 * field.
	 */
	public static final class GLibMenu {

		private static com.raldador.lib.menu.GLibMenu moreGamesMenu;
		private static com.raldador.lib.menu.GLibMenu recommendMenu;
		private static com.raldador.lib.menu.GLibMenu communityMenu;

		/**
		 * Returns the resolved PayChannel id. It logs a5Pay's operator first, so it needs initPay
		 * to have run.
		 */
		public static final int getPayType() {
			Log.v(GLIB_LOG_TAG, "Operate:" + a5Pay.getOper());
			return payType.getId();
		}
		
		public static final void exitGame() {
			
			Log.v(GLIB_LOG_TAG, "exitGame");
			
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE)
			{
				// CHINAMOBILE hands exit to the community's exit command, which means community
				// must have been created by initCommunity.
				community.getExitCmd().action();
			}
			else if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM)
			{					
				// CheckTool.exit is called on the UI thread. Its exit callback finishes the
				// activity and ends the process, while cancel does nothing, so the game keeps
				// running.
				GLib.activity.runOnUiThread(new Runnable() {
					public void run() {
						Log.e(GLIB_LOG_TAG, "exitGame enter " + activity.getParent());			
						// 调用退出接口				
						CheckTool.exit(GLib.activity, new ExitCallBack() {							
							public void exit() {
								if (!activity.isFinishing()) 
								{
									activity.finish();
								}
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);	
							}							
							public void cancel() 
							{							
							}
							
						});
						Log.e(GLIB_LOG_TAG, "exitGame over");
					}
				});
				
			}else if (PayConfig.getInstance().getGameInfo() == ChannelType.BAIDUSTORE) 
			{
				// exitDialogPending blocks a second post while one is still queued. It is cleared as soon as
				// the dialog is shown, not when it closes, so a later call can open another
				// dialog.
				if(exitDialogPending == false)
				{
					exitDialogPending = true;
					handler.post(new Runnable() {
						public void run() {
							
							Log.e(GLIB_LOG_TAG + " DKPlatform", "exit dialog show");
							
							// Any response string from the Baidu exit dialog leads to exit(),
							// whatever its content.
							DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() {
								public void onResponse(String paramString) 
								{
									exit();
								}
							});
							
							Log.e(GLIB_LOG_TAG + " DKPlatform", "after exit dialog show");
							
							exitDialogPending = false;
						}
					});
				}
				
			} 
			else 
			{	
				if(exitDialogPending == false)
				{
					exitDialogPending = true;
					handler.post(new Runnable() {
						public void run() {
							
							Log.e(GLIB_LOG_TAG, "exit dialog show");
							
							// Default confirmation dialog: the positive button ends the process
							// through exit(), and the negative button has no listener, so it only
							// dismisses the dialog.
							new AlertDialog.Builder(activity)
							.setTitle("退出游戏")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定", 
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) 
										{
											exit();
										}
							}).setNegativeButton("取消", null).show();
							
							Log.e(GLIB_LOG_TAG, "after exit dialog show");
							
							exitDialogPending = false;
						}
					});
					
				}

			}
		
		}

		/**
		 * Built only on CHINAMOBILE when the IChallenge class loads. A failed probe leaves the
		 * field null, so the next call probes again.
		 */
		public static final com.raldador.lib.menu.GLibMenu getCommunityMenu() {
			if (communityMenu == null && PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					communityMenu = new CommunityMenu(activity, community);
				} catch (ClassNotFoundException e) {
					communityMenu = null;
				}
			}
			return communityMenu;
		}
		
		/**
		 * Created for four channels and cached after the first build. Other channels get null.
		 */
		public static final com.raldador.lib.menu.GLibMenu getMoreGamesMenu() {
			if (moreGamesMenu == null
					&& (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE
					|| PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM
					|| PayConfig.getInstance().getGameInfo() == ChannelType.CHINATELECOM_SNS
					|| PayConfig.getInstance().getGameInfo() == ChannelType.DUOKOO)) {
				moreGamesMenu = new MoreGamesMenu(activity, community);
			}
			return moreGamesMenu;
		}
		
		public static final com.raldador.lib.menu.GLibMenu getRecommendMenu() {
			if (recommendMenu == null && PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					recommendMenu = new RecommendMenu(activity, community);
				} catch (ClassNotFoundException e) {
					recommendMenu = null;
				}
			}
			return recommendMenu;
		}
		
		public static final boolean isBackToMainMenuNeedsConfirm() {
			return PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE;
		}
		
		/**
		 * Music defaults to on, and CHINAMOBILE replaces that with the community's music setting.
		 * The result is then ANDed with the glib_game_info_sound_effect resource: if the community
		 * says off, the result is false whatever the resource holds.
		 */
		public static final boolean isStartGameNeedsMusic() {
			boolean needsMusic = true;
			if (PayConfig.getInstance().getGameInfo() == ChannelType.CHINAMOBILE) {
				needsMusic = community.isMusicEnabled();
			}
			needsMusic &= StringUtils.toBoolean(
					activity.getString(CommUtils.getResString(
							activity.getPackageName(), 
							"glib_game_info_sound_effect")));
			return needsMusic;
		}
		
	}

	public static final class GLibPay {

		
		
		/**
		 * Reminding before payment is allowed on every channel except CHINAMOBILE.
		 */
		public static final boolean canRemindBeforePay() {
			return PayConfig.getInstance().getGameInfo() != ChannelType.CHINAMOBILE;
		}
		
		/**
		 * isNeedsDrawPayUi returns false, so this returns null without consulting a5Pay.
		 */
		public static final GLibPayInfo getA5PayInfo(int index) {

			if(isNeedsDrawPayUi())
			{
				return a5Pay.getA5PayInfo(index);
			}
			else
				return null;

		}
		
		/**
		 * Only the HUAWEI channel has an SMS prompt. Others get an empty string.
		 */
		public static final String getSmsPrompt() {
			String prompt = "";
			if (PayConfig.getInstance().getGameInfo() == ChannelType.HUAWEI) {
				prompt = 
					activity.getString(CommUtils.getResString(
						activity.getPackageName(), 
						"glib_app_info_sms_prompt"));
			}
			return prompt;
		}
		
		public static final boolean isNeedsDrawPayUi() {
			return false;
		}
		
		public static final boolean isPayUiNeedsConfirm() {
			// The &= still evaluates the resource lookup, but the result stays false because
			// isNeedsDrawPayUi is false.
			boolean needsConfirm = isNeedsDrawPayUi();
			needsConfirm &= StringUtils.toBoolean(
					activity.getString(CommUtils.getResString(
							activity.getPackageName(), 
							"glib_game_info_pay_needs_confirm")));
			return needsConfirm;
		}
		
		public static boolean needsSaveActiveInfoToServer() {
			return PayConfig.getInstance().getGameInfo() == ChannelType.HUAWEI;
		}
		
		/**
		 * In SMS-free mode the caller is told of success at once and no fee is recorded.
		 * Otherwise the result is passed on first, and reporting follows.
		 */
		public static final void pay(int index, final GLibPayCallback callback) {
			if (smsFreeMode) { /*短信开关机制*/
				callback.onPayResult(GLibPayConstant.PAY_SUCCESS, index);
			}
			else {
				// The wrapper hands the result to the caller before any fee lookup or reporting,
				// so the caller learns the outcome even if reporting then fails.
				a5Pay.pay(index, new GLibPayCallback( 
				){
						public void onPayResult(int result, int feeIndex)
						{
							callback.onPayResult(result, feeIndex);
							// Fee name and amount are looked up by the feeIndex the pay
							// implementation returns, not by the index passed in.
							String sFeeName = PayConfig.getInstance().getSmsFeeName(feeIndex);
							String sFeeMoney = PayConfig.getInstance().getSmsFeeMoney(feeIndex);
							// A non-integer amount such as "1.5" leaves iFeeMoney at 0 for the
							// user record, while the HUIZHIGAME upload below parses the raw string
							// as a double and sends 1.5.
							int iFeeMoney = 0;
							try
							{
								iFeeMoney = Integer.parseInt(sFeeMoney);
							}
							catch(NumberFormatException e)
							{
								e.printStackTrace();	
							}
							// Whether the fee is marked activated in PayConfig is passed on as the
							// first-time flag of the fee report.
							boolean bFirstTimeFee = PayConfig.getInstance().isSmsFeeActivated(feeIndex);
							// Success is reported as a paid fee. Failure and timeout are reported as
							// unpaid, and any other code is passed to the caller but not reported.
							if (result == GLibPayConstant.PAY_SUCCESS)
							{
								userRecord.reportFee(feeIndex, sFeeName, iFeeMoney, bFirstTimeFee, true);
								Log.e(GLIB_LOG_TAG, "GLibUserRecord" + iFeeMoney);
								// Channel-specific billing reports: HUIZHIGAME uploads only
								// successful charges, and OP reports both outcomes with a boolean.
								if (PayConfig.getInstance().getGameInfo() == ChannelType.HUIZHIGAME)
								{
									com.huizhi.asts.api.MobClientAgent.uploadCharge(activity, a5Pay.getName(), Double.parseDouble(sFeeMoney));
								}
								else if (PayConfig.getInstance().getGameInfo() == ChannelType.OP)
								{
									com.op.opglobalinterface.OPGlobalInterface.opBilling("SMSBillingType", "A5Game", sFeeMoney, true);
								}
							}							
							else if(result == GLibPayConstant.PAY_FAIL || result == GLibPayConstant.PAY_TIMEOUT)
							{
								userRecord.reportFee(feeIndex, sFeeName, iFeeMoney, bFirstTimeFee, false);
								Log.e(GLIB_LOG_TAG, "a5UserRecord" + iFeeMoney);
								if (PayConfig.getInstance().getGameInfo() == ChannelType.OP)
								{
									com.op.opglobalinterface.OPGlobalInterface.opBilling("SMSBillingType", "A5Game", sFeeMoney, false);
								}
							}

						}
					}
				);

			}

		}

	}

	
	/**
	 * Social sharing platforms chosen by a bitmask in the glib_weibo_config resource. For example,
	 * config 6 enables SINA (2) and WECHAT (4). manager maps each single flag to its GLibSnsBase
	 * handler.
	 */
	public static class GLibSns {

		public static final int SINA = 2;
		public static final int TENCENT = 1;
		public static final int WECHAT = 4;
		public static final int QQZONE = 8;
		public static final int SHARE = 1<<4;
		
		private static int config = 0;
		private static HashMap manager = null;
		private static SharedPreferences preference = null;
		private static Activity snsActivity;
		
		/**
		 * 对指定平台进行授权
		 * @param plat
		 */
		public static boolean auth(int plat, final GLibSnsCallback lsn) {
			// Returns false when sharing is disabled or no handler is registered under plat. A
			// combined mask such as SINA|TENCENT (3) is never a map key, so it also returns false.
			if (config <= 0) return false;
			GLibSnsBase sns = (GLibSnsBase)manager.get(plat);
			if  (sns != null) {
				sns.auth(lsn);
			} else {
				return false;
			}
			return true;
		}
		
		/**
		 * Zeroing config makes auth and send return false before they touch the now-null manager.
		 */
		public static void destroy() {
			config = 0;
			if (manager != null) {
				manager.clear();
			}
			manager = null;
		}
		
		public static SharedPreferences getPreference() {
			return preference;
		}

		public static void init(final Activity activity) {
			snsActivity = activity;
			preference = activity.getSharedPreferences("glib_sns_config.xml",
					Activity.MODE_PRIVATE); 
			try {
				// A missing or non-numeric resource falls into the catch and sets config to 0,
				// which disables every platform.
				config = Integer.parseInt(activity.getString(CommUtils.getResString(
						activity.getPackageName(), "glib_weibo_config")));
			}catch (Exception e) {
				config = 0;
			}
			if (config > 0) {
				manager = new HashMap();
				if ((config & TENCENT) > 0) {
					manager.put(TENCENT, new TencentSns(activity));
				}
				if ((config & SINA) > 0) {
					manager.put(SINA, new SinaSns(activity));
				}
				if ((config & WECHAT) > 0) {
					// WeChat is registered only if its SDK class loads. If it does not, the WECHAT
					// bit stays in config, so isAvaliable(WECHAT) is true while send and auth
					// return false.
					try {
						Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
						manager.put(WECHAT, new WechatSns(activity));
					}catch (ClassNotFoundException e) {
						Log.e (GLIB_LOG_TAG, "Class not found for Tencent WeChat");
					}
				}
				if ((config & SHARE) > 0) {
					manager.put(SHARE, new ShareSns(activity));
				}
			}
		}
		
		/**
		 * Checks the configured bits, not the registered handlers. A multi-bit plat is true if any
		 * of its bits is set.
		 */
		public static boolean isAvaliable(int plat) {
			return ((config & plat) > 0);
		}
		
		/**
		 * 向微博发送指定的信息
		 * @param sdata 待发送结构 
		 * @param plat 微博平台标识， SINA
		 * @param lsn 请求结果回调
		 */
		public static boolean send(GLibSnsMsg sdata, int plat, final GLibSnsCallback lsn) {
			if (config <= 0) return false;
			GLibSnsBase sns = (GLibSnsBase)manager.get(plat);
			if  (sns != null) {
				sns.send(sdata, lsn);
			} else {
				return false;
			}
			return true;
		}

	}

	
	/**
	 * Finishes the activity if it is not already finishing, then kills the process. Any code after
	 * a call to this does not run.
	 */
	public static void exit()
	{
		Log.v(GLIB_LOG_TAG, "GLibActivity exit");
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);	
	}
	
	/**
	 * Sets operator from the IMSI and resolves payType, optionally using a pay-type list from
	 * CumtPayTypeClient (queried now, with its cached copy as fallback). Must run before onCreate,
	 * because initPay and UserRecordManager.init read its results.
	 */
	public static void detectCarrierAndPayType(Activity activity) {
		CommUtils.getPhoneNumber(activity);
		String imsi = "";
		
		String g2="gxtSubscribxrId".replace("x", "e");//拼出 getSubscriberId 方法名
		// Any failure here is only logged, and imsi stays empty.
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);

			
			java.lang.reflect.Method mth=TelephonyManager.class.getMethod(g2);  
			imsi = (String)mth.invoke(tm);  
			Log.e(GLIB_LOG_TAG, "get imsi is OK " + imsi);

		} catch (Exception e) {
			Log.e(GLIB_LOG_TAG, "get imsi is faild ");
			e.printStackTrace();
		}

		// The IMSI prefix selects CM, CU or CT, and any other prefix means OTHER. An empty IMSI
		// skips this, so operator keeps its earlier value.
		if (!StringUtils.isEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				operator = Operator.CM;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				operator = Operator.CU;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				operator = Operator.CT;
			} else {
				operator = Operator.OTHER;
			}
		} 
		Log.v(GLIB_LOG_TAG, "imsi:" + imsi);  
		Log.v(GLIB_LOG_TAG, "opt:" + operator);
		
		String localPayType = null, serverPayType = null; 
		payType = PayConfig.getInstance().getGameInfo().getPayChannel(); 
		// The server is asked only when the channel is MIX and the configured types hold exactly
		// two CM/CTE entries (see isDualCarrier).
		if (payType == PayChannel.MIX && isDualCarrier(PayConfig.getInstance().getPayTypes())) {
			
			CumtPayTypeClient.getInstance().requestPayType(activity, imsi);
			serverPayType = CumtPayTypeClient.getInstance().getPayType();
			String logValue = (serverPayType != null) && (serverPayType.length() > 0)
					? serverPayType : "";
			Log.v(GLIB_LOG_TAG + ".serverPayType", logValue);
			
			localPayType = CumtPayTypeClient.getInstance().getCachedPayType();
			logValue = (localPayType != null) && (localPayType.length() > 0)
					? localPayType : "";
			Log.v(GLIB_LOG_TAG + ".localPayType", logValue);
		} 
		
		Log.v(GLIB_LOG_TAG , "setting pay type:" + payType);
		
		if (payType == PayChannel.MIX) {
			// Unknown carrier: take the first entry of the server list, else of the cached list,
			// in both cases filtered to configured types; with neither list, take the first
			// configured type.
			if (operator == Operator.OTHER) {
				if ((serverPayType != null) && (serverPayType.length() > 0)) {
					PayChannel[] pts = filterAvailablePayTypes(parsePayTypes(serverPayType));
					if ((pts != null) && (pts.length > 0)) {
						payType = pts[0];
					}
				} else if ((localPayType != null) && (localPayType.length() > 0)) {
					PayChannel[] pts = filterAvailablePayTypes(parsePayTypes(localPayType));
					if ((pts != null) && (pts.length > 0)) {
						payType = pts[0];
					}
				} else {
					payType = PayConfig.getInstance().getPayTypes()[0];
				}
				
				Log.v(GLIB_LOG_TAG , "pay type can't detected,use " + payType 
						+ " for default.");
			} else {
				// Known carrier: the candidate list is the filtered server list, else the filtered
				// cached list, falling back to the configured types when the source is absent or
				// filters to nothing. The first candidate belonging to the carrier wins: with
				// carrier CT and candidates [CM, CTE], CTE is chosen and payOperator becomes CT.
				PayChannel[] configuredPayTypes = PayConfig.getInstance().getPayTypes();
				PayChannel[] payTypes = null;
				if ((serverPayType != null) && (serverPayType.length() > 0)) {
					payTypes = filterAvailablePayTypes(parsePayTypes(serverPayType));
					if ((payTypes == null) || (payTypes.length <= 0)) {
						payTypes = configuredPayTypes;
					}
				} else if ((localPayType != null) 
						&& (localPayType.length() > 0)) {
					payTypes = filterAvailablePayTypes(parsePayTypes(localPayType));
					if ((payTypes == null) || (payTypes.length <= 0)) {
						payTypes = configuredPayTypes;
					}
				} else {
					payTypes = configuredPayTypes;
				}
				if ((payTypes != null) && (payTypes.length > 0)) {
					switch (operator.getChannel()) {
					case CM: {
						for (PayChannel p : payTypes) {
							if ((p == PayChannel.CM) 
									|| (p == PayChannel.MM) 
									|| (p == PayChannel.MMW)) {
								payType = p;
								payOperator = Operator.CM;
								// This break leaves only the for loop. The break after the loop
								// leaves the switch case.
								break;
							}
						}
						break;
					}
					case CU: {
						for (PayChannel p : payTypes) {
							if (p == PayChannel.CU) {
								payType = p;
								payOperator = Operator.CU;
								break;
							}
						}
						break;
					}
					case CT: {
						for (PayChannel p : payTypes) {
							if ((p == PayChannel.CT) 
									|| (p == PayChannel.CTE)) {
								payType = p;
								payOperator = Operator.CT;
								break;
							}
						}
						break;
					}
					}
				} 
					
				// No matching channel for the carrier leaves MIX. It is replaced by the first
				// configured type, and payOperator is set to CM whatever the SIM is.
				if (payType == PayChannel.MIX) {
					payType = PayConfig.getInstance().getPayTypes()[0];
					payOperator = Operator.CM;
					Log.v(GLIB_LOG_TAG , "pay type use default");
				}
			}
			
		} 
		Log.v(GLIB_LOG_TAG , "final pay type:" + payType);
	}
	
	/**
	 * Counts entries whose id equals CM's or CTE's and needs exactly two. [CM, CTE, CU] gives
	 * true, [CM, CM, CTE] counts 3 and gives false, and [CM] gives false.
	 */
	private static boolean isDualCarrier(PayChannel[] payTypes) {
		boolean dual = false;
		if ((payTypes != null) && (payTypes.length > 0)) {
			int count = 0;
			for (int i = 0; i < payTypes.length; i++) {
				if ((payTypes[i].getId() == PayChannel.CM.getId()) || (payTypes[i].getId() == PayChannel.CTE.getId())) {
					count++;
				}
			}
			if (count == 2) {
				dual = true;
			}
		} 
		return dual;
	}
	
	/**
	 * Parses comma-separated integer ids, trimming each one and dropping repeats while keeping
	 * first-seen order, so "3, 1,3" yields the channels for 3 then 1. A non-numeric id throws
	 * NumberFormatException, and null or empty input returns null.
	 */
	private static PayChannel[] parsePayTypes(String str) {
		PayChannel[] payTypes = null;
		if ((str != null) && (str.length() > 0)) {
			ArrayList l = new ArrayList();
			String[] ids = str.split(",");
			for (int i = 0; i < ids.length; i++) {
				int id = Integer.parseInt(ids[i].trim());
				if (!l.contains(PayChannel.fromId(id))) {
					l.add(PayChannel.fromId(id));
				}
			}
			payTypes = (PayChannel[])l.toArray(new PayChannel[0]);
		}
		return payTypes;
	}

	/**
	 * Builds the pay implementation for payType and calls its onCreate. smsFreeMode is then read
	 * with Boolean.parseBoolean, so only a case-insensitive "true" turns it on.
	 */
	public static void initPay() {

		switch (payType) {
		case CM: {
			a5Pay = new CmccPay(activity);
			break;
		}
		case CU: {
			a5Pay = new CuPay(activity);
			break;
		}
		case CT: {
			a5Pay = new CtPay(activity);
			break;
		}
		case MM: {
			a5Pay = new MmPay(activity);
			break;
		}
		case MMW: {
			a5Pay = new MmwPay(activity);
			break;
		}
		case CTE: {
			a5Pay = new CtePay(activity);
			break;
		}
		case QQ: {
			a5Pay = new QqPay(activity);
			break;
		}
		case BAIDU: {
			a5Pay = new BaiduPay(activity);
			break;
		}
		}

		a5Pay.onCreate();
		
		smsFreeMode = Boolean.parseBoolean(activity.getString(
				CommUtils.getResString(activity.getPackageName(), "glib_sms_free_mode")));

	}
	
	/**
	 * Keeps the input's order and keeps an entry when its id matches a configured type; an empty
	 * result becomes null. The input must be non-null, which the callers ensure by parsing only
	 * non-empty strings.
	 */
	private static PayChannel[] filterAvailablePayTypes(PayChannel[] payTypes) {
		PayChannel[] configuredPayTypes = PayConfig.getInstance().getPayTypes();
		ArrayList l = new ArrayList();
		for (int i = 0; i < payTypes.length; i++) {
			for (int j = 0; j < configuredPayTypes.length; j++) {
				if (payTypes[i].getId() == configuredPayTypes[j].getId()) {
					l.add(payTypes[i]);
				}
			}
		}
		return l.isEmpty() ? null : (PayChannel[])l.toArray(new PayChannel[0]);
	}
	
	/**
	 * Only five channel types get a community object. Others leave community as it was, so
	 * onCreate on it is skipped when it is null.
	 */
	public static void initCommunity() {
		switch (PayConfig.getInstance().getGameInfo()) {
		case CHINAMOBILE: {
			community = new CmCommunity(activity);
			break;
		}
		case SINA: {
			community = new SinaCommunity(activity);
			break;
		}
		case CHINATELECOM_SNS: {
			community = new CtCommunity(activity);
			break;
		}
		case CHINATELECOM: {
			community = new DefaultCommunity(activity);
			break;
		}		
		case DUOKOO:{
			community = new UrlCommunity(activity);
			break;
		}
		default:
			break;
		}
		if (community != null) {
			community.onCreate();
		}
	}
	
	// 未经启动页初始化时，重新拉起应用入口
	public static boolean isNeedRestart(Activity activity) {
		
		Log.e(GLIB_LOG_TAG, "GLib isNeedRestart " + (GLibStartActivity.initialized == 0));
		
		// A value of 0 means the start activity has not initialized. The app's launch intent is
		// started with CLEAR_TOP and this activity finishes, and onCreate then ends the process
		// through exit().
		if (GLibStartActivity.initialized == 0) {
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			activity.startActivity(intent);
			activity.finish();
			return true;
		}
		return false;
	}
	
	/**
	 * Only the pay implementation receives activity results, and only while a5Pay is set.
	 */
	public static void onActivityResult(final int requestCode, 
    		final int resultCode, final Intent data) {
		Log.i(GLIB_LOG_TAG, "GLib onActivityResult be called");
		if (a5Pay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for " + a5Pay.getOper() +
					" will be called");
			a5Pay.onActivityResult(requestCode, resultCode, data);
		}
    }
	
	/**
	 * Entry point for the host activity. Order matters: activity and handler are stored first,
	 * PreferenceStore is initialized before it is read, and pay and community come before user
	 * records and SNS.
	 */
	public static void onCreate(Activity activity) {
		Log.i("GLib.oncreate.start", String.valueOf(System.currentTimeMillis()));
		Log.e(GLIB_LOG_TAG, "GLib on Create");
		if (isNeedRestart(activity)) {
			exit();
		} else {
			GLib.activity = activity;
			handler = new Handler();
			PreferenceStore.getInstance().init(activity);
		    
		    String path = activity.getFilesDir().getAbsolutePath();
		    String firstRun = PreferenceStore.getInstance().get("a5_game_first_run");
		    // Writes "0" whenever the stored flag is missing or not "0", so after the first run it
		    // reads "0" every time.
		    if (firstRun == null || "0".equals(firstRun) == false) {
		    	PreferenceStore.getInstance().put("a5_game_first_run", "0");
		    }
		    File file = new File(path + "/a5_tmp");
		    // Creates an empty marker file in internal storage if it is absent. A failure to
		    // create it is only printed, and startup continues.
		    if (!file.exists()) {
		    	System.out.println("create temp file.");
		    	try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else {
		    	System.out.println("temp file is exist.");
		    }
			Log.i(GLIB_LOG_TAG, "GLib init pay");
			initPay();
			Log.i(GLIB_LOG_TAG, "GLib init community");
			initCommunity();
			
			Log.e(GLIB_LOG_TAG, "a5UserRecord" + operator );
			// Uses the operator and payType left by detectCarrierAndPayType, then records the
			// first run.
			userRecord = UserRecordManager.init(activity, operator, payType);
			userRecord.reportFirstRun();
			
			GLibSns.init(activity);
			
			if (PayConfig.getInstance().getGameInfo() == ChannelType.HUIZHIGAME)
			{
				// A failed package check only shows a toast. Startup continues and the login
				// action is still uploaded.
				boolean check = com.huizhi.asts.api.MobClientAgent.checkApp(activity);
				if(false == check) {
					Toast.makeText(activity, "该游戏检测结果为非官方包，可能被恶意修改。", Toast.LENGTH_SHORT).show();
				}
				com.huizhi.asts.api.MobClientAgent.uploadAction(activity, ActionTypeEnum.LOGIN, "GameStart");
			}
			else if (PayConfig.getInstance().getGameInfo() == ChannelType.OP)
			{
				com.op.opglobalinterface.OPGlobalInterface.opBillingServerStart(activity);
			}
			Log.i("GLib.oncreate.start", String.valueOf(System.currentTimeMillis()));
		}
	}
	
	/**
	 * Releases SNS, pay, community and user records in that order. a5Pay and community are nulled,
	 * so later lifecycle calls skip them, while userRecord keeps its reference after stop and
	 * release.
	 */
	public static void onDestroy() {
		Log.e(GLIB_LOG_TAG, "GLib onDestroy");
		GLibSns.destroy();//微博及分享操作类释放
		if (a5Pay != null) {
			a5Pay.onDestroy();
		}
		if (community != null) {
			community.onDestroy();
		}
		
		if (userRecord != null) {
			userRecord.stop();
			userRecord.release();
		}
		
		a5Pay = null;
		community = null;
		GLibNoticeControl.Destroy();

		Log.e(GLIB_LOG_TAG, "GLib onDestroy finish");

	}
	
	/**
	 * Each lifecycle hook forwards to pay first, then community, skipping whichever is null.
	 */
	public static void onPause() {
		Log.e(GLIB_LOG_TAG, "GLib onPause");
		if (a5Pay != null) {
			a5Pay.onPause();
		}
		if (community != null) {
			community.onPause();
		}
		Log.e(GLIB_LOG_TAG, "GLib onPause finish");
	}
	
	/**
	 * Same forwarding order as onPause: pay, then community, skipping nulls.
	 */
	public static void onResume() {
		Log.i("GLib.onResume.start", String.valueOf(System.currentTimeMillis()));
		Log.d(GLIB_LOG_TAG, "GLib onResume");
		if (a5Pay != null) {
			a5Pay.onResume();
		}
		if (community != null) {
			community.onResume();
		}
		Log.i("GLib.onResume.end", String.valueOf(System.currentTimeMillis()));
		Log.d(GLIB_LOG_TAG, "GLib onResume finish");
	}
	
	/**
	 * Same forwarding order as onPause: pay, then community, skipping nulls.
	 */
	public static void onStart() {
		Log.i("GLib.onStart.start", String.valueOf(System.currentTimeMillis()));
		Log.d(GLIB_LOG_TAG, "GLib onStart");
		if (a5Pay != null) {
			a5Pay.onStart();
		}
		if (community != null) {
			community.onStart();
		}
		Log.d(GLIB_LOG_TAG, "GLib onStart finish");
		Log.i("GLib.onStart.end", String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * Same forwarding order as onPause: pay, then community, skipping nulls.
	 */
	public static void onStop() {
		Log.e(GLIB_LOG_TAG, "GLib onStop");
		if (a5Pay != null) {
			a5Pay.onStop();
		}
		if (community != null) {
			community.onStop();
		}
		Log.e(GLIB_LOG_TAG, "GLib onStop finish");
	}
}
