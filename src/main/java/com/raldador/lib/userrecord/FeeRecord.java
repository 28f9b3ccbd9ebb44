/*
 * Builds a fee report: after the common header and type pairs, it appends the fee id, name, price,
 * activation flag, success flag and pay type as key=value; pairs.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public class FeeRecord extends RecordPacket {

	public FeeRecord(RecordHeader header) {
		super(header);
		this.setType(RequestType.FEE);
	}
	
	private int feeId = 0;
	private String feeName = "";
	private int price = 0;
	private boolean activate = false;	
	private boolean success = false;
	/**
	 * Stays 0 unless set. UserRecordManager sets it to the pay channel's carrier value minus one.
	 */
	private byte payType;
	public void setPayType(byte payType) {
		this.payType = payType;
	}
	
	public void setFeeId(int feeId) {
		this.feeId = feeId;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}
	public void setActivate(boolean activate) {
		this.activate = activate;
	}
	@Override
	public String buildParams() {
		String header = super.buildParams();
		StringBuffer buffer = new StringBuffer(header);
		// Booleans are written as 1 or 0, and the byte pay type as a decimal number, e.g.
		// activate=1;success=0;paytype=2;
		buffer.append("feeid").append('=').append(feeId).append(';')
		.append("feename").append('=').append(feeName).append(';')
		.append("price").append('=').append(price).append(';')  
		.append("activate").append('=').append(activate ? 1 : 0).append(';')
		.append("success").append('=').append(success ? 1:0).append(';') 
		.append("paytype").append('=').append(payType).append(';');
		return buffer.toString();
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	
}
