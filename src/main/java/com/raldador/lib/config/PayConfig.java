/*
 * Process-wide singleton holding payment settings read from app resources. init must run first: it
 * stores the activity, loads the six per-item SMS fee arrays into static fields, and then resolves
 * the channel type and the list of pay channels. The index-based getters read the same position
 * across those parallel arrays. An index past an array's length throws
 * ArrayIndexOutOfBoundsException, and calling them before init throws NullPointerException.
 */
package com.raldador.lib.config;

import android.app.Activity;
import android.util.Log;

import com.raldador.lib.types.ChannelType;
import com.raldador.lib.types.PayChannel;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.ConfigParser;
import com.raldador.lib.util.StringUtils;

public class PayConfig {
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static PayConfig instance;

	private Activity activity;
	private ChannelType gameInfo;
	private PayChannel[] payTypes;

	private static String[] smsFeeNames = null;
	private static String[] smsFeeTips = null;
	private static String[] smsFeeSuccessTips = null;
	private static String[] smsFeeMoneys = null;
	private static String[] smsFeeActivates = null;
	private static String[] smsFeeRepeats = null;

	private PayConfig() {
	}

	public static PayConfig getInstance() {
		if (instance == null) {
			instance = new PayConfig();
		}
		return instance;
	}

	private void initGameInfo() {
		// Runs only once per process; later init calls keep the first channel type and pay list,
		// even with a new activity.
		if (gameInfo == null) {
			String packageName = activity.getPackageName();
			int resId = CommUtils.getResString(packageName, "glib_game_info_for");
			String gameForStr = activity.getString(resId);
			// The resource text is parsed to an int code (for example "3" gives 3) and mapped to a
			// ChannelType by fromCode.
			gameInfo = ChannelType.fromCode(StringUtils.toInt(gameForStr));

			// Only a MIX channel reads the pay types array. Each entry goes through
			// ConfigParser.parse and then PayChannel.fromString, so a two-entry array yields two
			// pay channels in the same order.
			if (gameInfo.getPayChannel() == PayChannel.MIX) {
				resId = CommUtils.getResArray(packageName,
						"glib_app_info_pay_types");
				String[] payTypeStrs = activity.getResources().getStringArray(resId);
				if (payTypeStrs != null) {
					payTypes = new PayChannel[payTypeStrs.length];

					int i = 0;
					for (String type : payTypeStrs) {
						type = ConfigParser.parse(type);
						payTypes[i] = PayChannel.fromString(type);

						i++;
					}
				}
			}

			// Falls back to a single-element array holding the channel type's own pay channel. A
			// MIX channel lands here only when its pay types array came back null, and that case
			// is logged.
			if (payTypes == null) {
				if (gameInfo.getPayChannel() == PayChannel.MIX) {
					Log.e("GLib", "a5_app_pay_type configuration error.");
				}

				payTypes = new PayChannel[1];
				payTypes[0] = gameInfo.getPayChannel();
			}
		}
	}

	private void loadSmsFeeConfig() {
		String packageName = activity.getPackageName();

		// sms fee repeatable or not
		int resId = CommUtils.getResArray(packageName, "glib_sms_fee_repeats");
		// These static arrays are overwritten on every init, unlike gameInfo, which is resolved
		// once.
		smsFeeRepeats = activity.getResources().getStringArray(resId);

		// sms fee name
		resId = CommUtils.getResArray(packageName, "glib_sms_fee_names");
		smsFeeNames = activity.getResources().getStringArray(resId);

		// sms fee money
		resId = CommUtils.getResArray(packageName, "glib_sms_fee_moneys");
		smsFeeMoneys = activity.getResources().getStringArray(resId);

		// sms fee tip show
		resId = CommUtils.getResArray(packageName, "glib_sms_fee_tips");
		smsFeeTips = activity.getResources().getStringArray(resId);

		// sms fee tip once success
		resId = CommUtils.getResArray(packageName, "glib_sms_fee_success_tips");
		smsFeeSuccessTips = activity.getResources().getStringArray(resId);

		// sms fee is activate or not
		resId = CommUtils.getResArray(packageName, "glib_sms_fee_activates");
		smsFeeActivates = activity.getResources().getStringArray(resId);

	}

	public void init(Activity activity) {
		this.activity = activity;

		loadSmsFeeConfig();

		initGameInfo();
	}

	public boolean isSmsFeeActivated(int index) {
		// StringUtils.toBoolean converts the configured text at that index into the flag.
		return StringUtils.toBoolean(smsFeeActivates[index]);
	}

	public ChannelType getGameInfo() {
		return gameInfo;
	}

	public String getSmsFeeMoney(int index) {
		return smsFeeMoneys[index];
	}

	public boolean isSmsFeeRepeatable(int index) {
		return StringUtils.toBoolean(smsFeeRepeats[index]);
	}

	public PayChannel[] getPayTypes() {
		return payTypes;
	}

	public String getSmsFeeName(int index) {
		return smsFeeNames[index];
	}

}
