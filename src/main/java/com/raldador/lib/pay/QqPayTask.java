/*
 * Runnable that QqPay.pay posts; on the handler's thread it starts one carrier-specific purchase
 * through the QqPay instance's API. It switches on qqPay.operator: values 1 and 2 use the SMS
 * entry with a SmsPayCallback, while 0 and every other value use the MM entry with a
 * MobilePayCallback. Each path installs its callback before the call, and installing it also
 * copies feeIndex and callback into QqPay's shared fields.
 */
package com.raldador.lib.pay;

import android.util.Log;

class QqPayTask implements Runnable {

	final QqPay qqPay;
	private final int feeIndex;
	private final GLibPayCallback callback;

	QqPayTask(QqPay qqPay, int feeIndex, GLibPayCallback callback) {
		this.qqPay = qqPay;
		this.feeIndex = feeIndex;
		this.callback = callback;
	}

	@Override
	public void run() {
		Log.e("GLib", "type" + qqPay.operator);
		switch (qqPay.operator) {
		case 1: // telecom
			Log.e("GLib", "OPERATOR_TELECOM" + this.feeIndex);
			qqPay.api.setCallBack(qqPay.new SmsPayCallback(this.feeIndex,
					this.callback));
			qqPay.api.setTelecomGameBase(20);
			// The broad catch logs and swallows any failure, including a NumberFormatException
			// from parsing, so the caller's callback never receives a result.
			try {
				Log.e("GLib", "m_offer_id" + qqPay.offerId);
				// Division binds tighter than string concatenation, so the amount is divided as an
				// int first; for example, "650" becomes 650 / 100 = 6 and is passed as "6".
				qqPay.api
						.smsPayEntry(qqPay.offerId, qqPay.channelId,
								qqPay.gameId, qqPay.gameName,
								QqPay.ctFeeCodes[feeIndex],
								qqPay.feeNames[this.feeIndex],
								Integer.parseInt(QqPay.cuFeeCodes[this.feeIndex]),
								"" + Integer.parseInt(qqPay.feeMoneys[this.feeIndex])
										/ 100);
				Log.e("GLib", "m_game_name" + qqPay.gameName);
			} catch (Exception e) {
				Log.e("GLib", "smsAPI" + qqPay.api);
			}
			break;
		case 2: // unicom
			Log.e("GLib", "OPERATOR_TELECOM" + this.feeIndex);
			qqPay.api.setCallBack(qqPay.new SmsPayCallback(this.feeIndex,
					this.callback));
			qqPay.api
					.setUnicomGameBase(1);
			// This path has no try block, so a parse failure propagates out of run on the handler
			// thread.
			qqPay.api.smsPayEntry(qqPay.offerId, qqPay.channelId,
					qqPay.gameId, qqPay.gameName, QqPay.cuFeeCodes[this.feeIndex],
					qqPay.feeNames[this.feeIndex], Integer.parseInt(QqPay.cuFeeCodes[this.feeIndex]),
					"" + Integer.parseInt(qqPay.feeMoneys[this.feeIndex]) / 100);
			break;
		case 0: // mobile
			qqPay.api.setCallBack(qqPay.new MobilePayCallback(this.feeIndex,
					this.callback));
			qqPay.api
					.setMobileGameBase(12);
			// NumberFormatException extends IllegalArgumentException, so parse failures in the
			// arguments are caught here too.
			try {
				qqPay.api.smsMobileMMPayEntry(QqPay.mmwFeeCodes[this.feeIndex],
						"pilizhanji", qqPay.offerId, qqPay.channelId,
						qqPay.gameId, qqPay.gameName,
						QqPay.ctFeeCodes[this.feeIndex],
						qqPay.feeNames[this.feeIndex],
						Integer.parseInt(QqPay.cuFeeCodes[this.feeIndex]),
						"" + Integer.parseInt(qqPay.feeMoneys[this.feeIndex])
								/ 100);
			} catch (SecurityException e1) {
				e1.printStackTrace();
				Log.e("GLib:QqPay:","LaunchMobileMMGameBase ");
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				Log.e("GLib:QqPay:","LaunchMobileMMGameBase "+qqPay.operator);
			}
			break;
		// The default path repeats case 0, so operator -1 also takes the MM path.
		default:
			{
			qqPay.api.setCallBack(qqPay.new MobilePayCallback(this.feeIndex,
					this.callback));
			qqPay.api
					.setMobileGameBase(12);
			try {
				qqPay.api.smsMobileMMPayEntry(QqPay.mmwFeeCodes[this.feeIndex],
						"pilizhanji", qqPay.offerId, qqPay.channelId,
						qqPay.gameId, qqPay.gameName,
						QqPay.ctFeeCodes[this.feeIndex],
						qqPay.feeNames[this.feeIndex],
						Integer.parseInt(QqPay.cuFeeCodes[this.feeIndex]),
						"" + Integer.parseInt(qqPay.feeMoneys[this.feeIndex])
								/ 100);
			} catch (SecurityException e1) {
				e1.printStackTrace();
				Log.e("GLib:QqPay:","LaunchMobileMMGameBase ");
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				Log.e("GLib:QqPay:","LaunchMobileMMGameBase "+qqPay.operator);
			}
		}
			break;
		}
	}
	
}
