/*
 * Adapts the DKPlatform payment SDK to the GLibPay interface. The constructor reads the screen
 * orientation, fee tables and app credentials from resources into static fields, then calls
 * DKPlatform.init, and BaiduInitCallback answers by calling initGame. pay posts a BaiduPayTask to
 * the handler; the task reads the same static arrays at the fee index and opens the pay center,
 * and the inner BaiduPayCallback turns the SDK status code into a GLibPayConstant result. A
 * payTypes value of "1" selects the DKCMGBData path in both init and pay, and any other value,
 * including null, selects DKCMMMData.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.raldador.lib.util.CommUtils;

import org.json.JSONObject;

public class BaiduPay implements GLibPay {

    /**
     * Package-visible because BaiduPayTask reads it as owner.activity when it opens the pay
     * center.
     */
    Activity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs BaiduPay, so every
     * purchase task runs on that thread.
     */
    private Handler handler;

    /**
     * Static so BaiduPayTask can read them; each new BaiduPay overwrites them in loadBaiduConfig.
     */
    static String appId = null;
    static String appKey = null;
    //游戏名称
    private static String gameName = null;
    //公司名称
    private static String companyName = null;
    //客服热线
    private static String serviceNumber = null;

    //计费类型："1"表示使用DKCMGBData计费，其余使用DKCMMMData(mmwall)计费
    static String payTypes = null;
    /**
     * Parallel arrays indexed by the fee index given to pay; BaiduPayTask reads entry index of all
     * five, so each needs at least index+1 entries or the task throws
     * ArrayIndexOutOfBoundsException.
     */
    static String[] baiduCodes = null;
    static String[] mmwCodes = null;
    static String[] cmFeeIndexes = null;
    static String[] feeNames = null;
    static String[] feeMoneys = null;

    public static String screenOrientation = null;//屏幕方向配置
    /**
     * When screenOrientation matches none of the three recognised names, orientation and landscape
     * keep their current values.
     */
    public static int orientation = 0;
    private static boolean landscape = false; //是否横向

    public BaiduPay(Activity activity) {
        Log.i("GLib", "BAIDU Pay SDK created");

        this.activity = activity;

        handler = new Handler();

        //从配置中获取配置信息
        loadBaiduConfig();

        //初始化百度
        initSdk();
    }

    /**
     * 从配置中获取配置信息
     */
    private void loadBaiduConfig() {

        // get meta data
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getApplicationInfo(
                    activity.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GLib", "BAIDU CHANNELID failed");
            e.printStackTrace();
        }

        screenOrientation = activity
                .getString(CommUtils.getResString(activity.getPackageName(),
                        "glib_game_info_screen_orientation"));

        Log.e("GLib", "BAIDU_screen_orientation " + screenOrientation);

        // Only the exact names landscape, portrait and sensorLandscape are matched; for example
        // "reverseLandscape" changes neither field.
        if (screenOrientation.equals("landscape")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            landscape = true;
        } else if (screenOrientation.equals("portrait")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            landscape = false;
        } else if (screenOrientation.equals("sensorLandscape")) {
            landscape = true;
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        Log.e("GLib", "isLand " + landscape);

        //获取短信计费信息
        feeNames = activity.getResources().getStringArray(CommUtils.getResArray(activity
                .getPackageName(), "glib_sms_fee_names"));
        feeMoneys = activity.getResources().getStringArray(CommUtils.getResArray(activity
                .getPackageName(), "glib_sms_fee_moneys"));
        baiduCodes = activity.getResources().getStringArray(CommUtils.getResArray(activity
                .getPackageName(), "glib_sms_baidu_codes"));
        mmwCodes = activity.getResources().getStringArray(CommUtils.getResArray(activity
                .getPackageName(), "glib_sms_baidu_mmw_codes"));
        cmFeeIndexes = activity.getResources().getStringArray(CommUtils.getResArray(activity
                .getPackageName(), "glib_sms_cm_fee_indexs"));

        // The same id and key feed the DKCMMMData built in initSdk and the one built in each
        // BaiduPayTask.
        appId = activity.getString(CommUtils.getResString(activity
                .getPackageName(), "glib_sms_baidu_mmw_app_id"));
        appKey = activity.getString(CommUtils.getResString(activity
                .getPackageName(), "glib_sms_baidu_mmw_app_key"));

        gameName = activity.getString(CommUtils.getResString(activity
                .getPackageName(), "glib_game_info_name"));
        companyName = activity.getString(CommUtils.getResString(activity
                .getPackageName(), "glib_game_info_company_name"));
        serviceNumber = activity.getString(CommUtils.getResString(
                activity.getPackageName(),
                "glib_game_info_service_call_number"));

        // payTypes is the only optional value: a failed lookup leaves it at its previous value,
        // null on the first load, which selects the DKCMMMData path.
        try {
            //百度计费方式
            payTypes = activity.getString(CommUtils.getResString(activity
                    .getPackageName(), "glib_game_baidu_pay_types"));
        } catch (Exception e) {
            //如果不配置，说明是默认的移动mmwall计费接口
        }
    }

    /**
     * Builds both data objects but passes only one to init: the DKCMGBData one when payTypes is
     * "1", otherwise the DKCMMMData one, with the other slot null. The response arrives in
     * BaiduInitCallback.
     */
    private void initSdk() {

        BaiduInitCallback callback = new BaiduInitCallback(this);
        DKCMMMData cmmm = new DKCMMMData(appId, appKey);
        DKCMGBData cmgb = new DKCMGBData(gameName, companyName, serviceNumber);

        if ("1".equals(payTypes)) {
            DKPlatform.getInstance().init(activity, landscape, DKPlatformSettings.SdkMode.SDK_PAY, null, cmgb, callback);
        } else {
            DKPlatform.getInstance().init(activity, landscape, DKPlatformSettings.SdkMode.SDK_PAY, cmmm, null, callback);
        }
    }

    /**
     * Called by BaiduInitCallback after init reports function_code 5001; the response goes to
     * BaiduGameInitCallback, which only logs it.
     */
    final void initGame() {
        DKPlatform.getInstance().bdgameInit(activity, new BaiduGameInitCallback(this));
    }

    @Override
    public GLibPayInfo getA5PayInfo(int feeIndex) {
        return null;
    }

    @Override
    public String getName() {
        return "百度";
    }

    @Override
    public int getOper() {

        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        DKPlatform.getInstance().stopSuspenstionService(activity);
    }

    /**
     * Pauses the statistics and reports a game pause; onResume only resumes the statistics and
     * makes no matching bdgame call.
     */
    @Override
    public void onPause() {
        DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
        DKPlatform.getInstance().bdgamePause(activity, new BaiduPauseCallback(this));
    }

    @Override
    public void onResume() {
        DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * index must be valid for all five fee arrays, because BaiduPayTask uses it without a check;
     * the result reaches callback later through BaiduPayCallback.
     */
    @Override
    public void pay(int index, GLibPayCallback callback) {
        handler.post(new BaiduPayTask(this, index, callback));
    }

    /**
     * An inner class so BaiduPayTask can create it with owner.new; it keeps the fee index so the
     * result is reported against that index.
     */
    class BaiduPayCallback implements IDKSDKCallBack {

        private GLibPayCallback callback;
        private int index;

        public BaiduPayCallback(int index, GLibPayCallback callback) {
            this.index = index;
            this.callback = callback;
        }

        /**
         * Maps function_status_code as follows: 3010 gives PAY_SUCCESS, 3012 and 3014 give
         * PAY_CANCEL, and 3011, 3013, 3015 or any other code give PAY_FAIL. If the response is not
         * JSON or lacks the key, the exception is only printed and callback is never called.
         */
        @Override
        public void onResponse(String response) {
            Log.e("GamePropsActivity", response);
            try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("function_status_code");

                if (code == 3015)
                {
                    callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
                } else if (code == 3014)
                {
                    callback.onPayResult(GLibPayConstant.PAY_CANCEL, index);
                } else if (code == 3010)
                {
                    callback.onPayResult(GLibPayConstant.PAY_SUCCESS, index);
                } else if (code == 3011)
                {
                    callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
                } else if (code == 3013)
                {
                    callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
                } else if (code == 3012) {
                    callback.onPayResult(GLibPayConstant.PAY_CANCEL, index);
                } else {
                    callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
