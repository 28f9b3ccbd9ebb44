package com.raldador.lib.types;

/**
 * Market the game is built for; code is the value of glib_game_info_for.
 */
public enum ChannelType {
	/**
	 * Codes are unique; MIX markets choose their pay channel by the SIM's carrier, as RulesTest
	 * shows.
	 */
	CHINAMOBILE(1, PayChannel.CM),
	CHINATELECOM(2, PayChannel.CT),
	CHINATELECOM_SNS(3, PayChannel.CT),
	SINA(4, PayChannel.MIX),
	DUOKOO(5, PayChannel.BAIDU),
	BAIDUSTORE(6, PayChannel.BAIDU),
	HUAWEI(7, PayChannel.MIX),
	THREESIXZERO(8, PayChannel.MIX),
	HUIZHIGAME(9, PayChannel.MIX),
	OP(10, PayChannel.MIX);

	private int code;
	private PayChannel payChannel;

	private ChannelType(int code, PayChannel payChannel) {
		this.code = code;
		this.payChannel = payChannel;
	}

	public PayChannel getPayChannel() {
		return payChannel;
	}

	/**
	 * null for an unknown code.
	 */
	public static ChannelType fromCode(int code) {
		// Codes are unique, so the first match is the only one.
		for (ChannelType c : values()) {
			if (c.code == code) {
				return c;
			}
		}
		return null;
	}
}
