/*
 * Base for record packets: buildParams begins each parameter string with the header pairs, then
 * type=<code>;
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public abstract class RecordPacket {
	
	public RecordPacket(RecordHeader header)
	{
		this.header = header;
	}
	
	private RecordHeader header;
	private RequestType type;
	
	public void setType(RequestType type)
	{
		this.type = type;
	}
	
	public String buildParams()
	{
		StringBuffer buffer = null;
		if(header != null)
			buffer = new StringBuffer(header.buildHeader());
		else
			buffer = new StringBuffer();
		// setType must have run before this call, or type is null and getCode throws. Every shown
		// subclass sets it in its constructor.
		buffer.append("type")
		.append('=').append(this.type.getCode())
		.append(';');
		
		return buffer.toString();
	}
}
