/*
 * Builds an upload packet that appends the payload as pdata after the header and type pairs.
 * uploadData fills the payload with JSON from GLibUserRecordData.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public class UploadRecord extends RecordPacket {

	public UploadRecord(RecordHeader header) {
		super(header);
		this.setType(RequestType.UPLOAD);
	}
	/**
	 * It has no default, so an unset payload prints as pdata=null;
	 */
	private String pData;
	
	
	public void setPData(String pData) {
		this.pData = pData;
	}

	@Override
	public String buildParams() {
		String header = super.buildParams();
		StringBuffer buffer = new StringBuffer(header);
		buffer.append("pdata").append("=").append(pData)
		.append(";");
		return buffer.toString();
	}

	

}
