/*
 * Each operator pairs a pay channel with an int code; OTHER maps to PayChannel.CT, as CT does, and
 * differs from it only by its code of 3.
 */
package com.raldador.lib.types;

public enum Operator {
	CM(PayChannel.CM, 0), CU(PayChannel.CU, 1), CT(PayChannel.CT, 2), OTHER(PayChannel.CT, 3);

	private PayChannel channel;
	private int code;

	private Operator(PayChannel channel, int code) {
		this.channel = channel;
		this.code = code;
	}

	public PayChannel getChannel() {
		return channel;
	}

	public int getCode() {
		return code;
	}
}
