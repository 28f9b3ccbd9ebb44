/*
 * Action subtypes, each carrying a fixed int code returned by getCode.
 */
package com.raldador.lib.types;

public enum ActSubType {
	ACTSUBTYPE_NULL(0),
	ACTSUBTYPE_CHUANGGUAN_PASS(1),
	ACTSUBTYPE_CHUANGGUAN_LOSE(2);
	
	private int code = 0;

	private ActSubType(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
