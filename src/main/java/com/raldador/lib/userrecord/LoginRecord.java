/*
 * Builds a login packet that carries the account and password as JSON, with its header and type
 * taken from the UserRecordManager singleton.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRecord extends TypedRecordPacket {

	/**
	 * UserRecordManager.init must have run first. Otherwise getInstance returns null, reading
	 * header throws, and no packet is built.
	 */
	public LoginRecord() throws Exception {
		super(UserRecordManager.getInstance().header, RequestType.LOGIN);
	}

	private String account = "";
	private String password = "";
	
	@Override
	public String buildJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("account", account);
			obj.put("pwd", password);
		} catch (JSONException e) {
			return null;
		}
		return obj.toString();
	}

	public void setAccount(String account)
	{
		this.account = account;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
}
