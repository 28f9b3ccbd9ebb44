/*
 * A score paired with a type string that implementations pass to or filter by SDK; the
 * one-argument constructor uses DEFAULTTYPE.
 */
package com.raldador.lib.community;

public class GLibGameScoreData {

	/**
	 * CtCommunity submits only scores whose type equals this value.
	 */
	public static final String DEFAULTTYPE = "0";

	private long score;
	private String type;


	public GLibGameScoreData(long score) {
		this.score = score;
		this.type = DEFAULTTYPE;
	}

	public GLibGameScoreData(String type, long score) {
		this.score = score;
		this.type = type;
	}


	protected String getType() {
		return type;
	}

	protected long getScore() {
		return score;
	}


}
