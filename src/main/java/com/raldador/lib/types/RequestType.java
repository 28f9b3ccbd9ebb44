/*
 * Request kinds, each with a fixed int code from 1 to 9 returned by getCode.
 */
package com.raldador.lib.types;

public enum RequestType {
	RUN(1), FEE(2), ACT(3), UPLOAD(4), DOWNLOAD(5), REG(6), LOGIN(7), TOP(8), NOTICE(9);
	
	private int code = 0;

	private RequestType(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
