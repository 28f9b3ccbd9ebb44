/*
 * Action types with int codes returned by getCode.
 */
package com.raldador.lib.types;

public enum ActType {
	ACTTYPE_NULL(0),
	ACTTYPE_CHUANGGUAN(1);
	
	private int code = 0;

	private ActType(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
