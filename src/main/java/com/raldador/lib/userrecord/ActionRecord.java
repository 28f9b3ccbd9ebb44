/*
 * Builds an action report: after the shared header and type pairs from RecordPacket, it appends
 * two numeric action ids, an action name and a free-form payload as key=value; pairs.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public class ActionRecord extends RecordPacket {
	public ActionRecord(RecordHeader header) {
		super(header);
		this.setType(RequestType.ACT);
	}

	private int act1Id = 0;
	private int act2Id = 0;
	private String actName = "";
	private String pData = "";

	public void setAct1Id(int act1Id) {
		this.act1Id = act1Id;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	@Override
	public String buildParams() {
		String header = super.buildParams();
		StringBuffer buffer = new StringBuffer(header);
		// Values are appended without escaping. Unset ids print as 0 and unset strings as empty,
		// so act1Id 3 alone gives act1id=3;act2id=0;actname=;pdata=;
		buffer.append("act1id").append('=').append(act1Id)
				.append(';').append("act2id").append('=')
				.append(act2Id).append(';').append("actname")
				.append('=').append(actName).append(';')
				.append("pdata").append('=').append(pData)
				.append(';');

		return buffer.toString();
	}

	public void setPData(String pData) {
		this.pData = pData;
	}

	public void setAct2Id(int act2Id) {
		this.act2Id = act2Id;
	}
}
