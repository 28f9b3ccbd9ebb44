package com.raldador.lib.types;

/**
 * Pay channel: id is its number in pay-type lists (config, server, cache); carrier is
 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 4 none of them alone (sent less one, as
 * Operator's codes).
 */
public enum PayChannel {
	/**
	 * Ids 1 to 9 are unique; MM and MMW bill through China Mobile and CTE through China Telecom.
	 */
	CM(1, 1), CU(2, 2), CT(3, 3), MM(4, 1), MMW(5, 1), CTE(6, 3), QQ(7, 4), BAIDU(8, 4), MIX(9, 4);

	private int id;
	private int carrier;

	private PayChannel(int id, int carrier) {
		this.id = id;
		this.carrier = carrier;
	}

	public int getId() {
		return id;
	}

	public int getCarrier() {
		return carrier;
	}

	/**
	 * null for an unknown id.
	 */
	public static PayChannel fromId(int id) {
		for (PayChannel p : values()) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The channel of that name (e.g. "CM"); null for an unknown name.
	 */
	public static PayChannel fromString(String name) {
		for (PayChannel p : values()) {
			// Exact, case-sensitive match; ConfigParser.parse upper-cases config entries before
			// this lookup.
			if (p.name().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
