/*
 * Mutable holder of a success flag and an info message; every getA5PayInfo shown here returns null
 * instead of an instance.
 */
package com.raldador.lib.pay;

public class GLibPayInfo {

	private boolean success;
	private String info;
	
	/**
	 * 支付结果
	 * @param success 成功
	 * @param info 结果信息
	 */
	public GLibPayInfo(boolean success, String info) {
		this.success = success;
		this.info = info;
	}

	public String getInfo() {
		return info;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
