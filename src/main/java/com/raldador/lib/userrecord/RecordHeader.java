/*
 * Holds the device and game identity shared by all records. buildHeader renders uid, num, gid,
 * ver, op and dpi as key=value; pairs that begin each packet's parameter string.
 */
package com.raldador.lib.userrecord;

public class RecordHeader {
	private String uid = "";// 设备的DID
	private String num = "";// SIM卡的号码
	private String gid = "";// 游戏ID
	private int version = 0;// 游戏版本号
	private byte op;// 运营商类型
	/**
	 * It has no default, so if setDpi never runs the header carries dpi=null;
	 */
	private String dpi;// 屏幕DPI
	
	
	
	public String buildHeader()
	{
		StringBuffer buffer = new StringBuffer();

		// The pair order is fixed. op is a byte and prints as a signed decimal number.
		buffer.append("uid").append('=').append(uid).append(';')
		.append("num").append('=').append(num).append(';')
		.append("gid").append('=').append(gid).append(';')  
		.append("ver").append('=').append(version).append(';')
		.append("op").append('=').append(op).append(';') 
		.append("dpi").append('=').append(dpi).append(';');
		
		return buffer.toString();
	}
	
	public void setOp(byte op) {
		this.op = op;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setDpi(String dpi) {
		this.dpi = dpi;
	}
	

}
