/*
 * Builds a run report whose only extra pair is first, written as 1 when the caller marks a first
 * run and as 0 otherwise.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public class FirstRunRecord extends RecordPacket {

	public FirstRunRecord(RecordHeader header) {
		super(header);
		this.setType(RequestType.RUN);
	}
	private boolean first = false;
	public void setFirst(boolean first) {
		this.first = first;
	}

	@Override
	public String buildParams() {
		String header = super.buildParams();
		StringBuffer buffer = new StringBuffer(header);
		buffer.append("first").append('=')
		.append(first ? 1:0).append(';');
		return buffer.toString();
	}
}
