/*
 * Builds a registration packet that sends account, nickname, sex and password as JSON, with its
 * header and type taken from the UserRecordManager singleton.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class RegRecord extends TypedRecordPacket {

	public RegRecord() throws Exception {
		super(UserRecordManager.getInstance().header, RequestType.REG);
	}

	private String password = "";
	private String account = "";
	private String nick = "";
	/**
	 * -1 is sent when setSex is never called.
	 */
	private int sex = -1;
	
	@Override
	public String buildJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("account", account);
			obj.put("nick", nick);
			obj.put("sex", sex);
			obj.put("pwd", password);
		} catch (JSONException e) {
			return null;
		}
		return obj.toString();
	}
	
	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setNick(String nick)
	{
		this.nick = nick;
	}
}
