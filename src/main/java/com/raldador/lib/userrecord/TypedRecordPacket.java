/*
 * Packet that fixes its type at construction and also supplies a JSON body, which RecordSender
 * sends alongside the params string.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

public abstract class TypedRecordPacket extends RecordPacket {

	public TypedRecordPacket(RecordHeader header,RequestType type)
	{
		super(header);
		this.setType(type);
	}
	
	public abstract String buildJson();

}
