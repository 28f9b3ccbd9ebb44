/*
 * Sends one typed packet over HTTP on its own thread. postRecord puts the packet's params string
 * under data and its JSON under jsonData, and run sends the request and passes the body or an
 * error to the callback.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.util.http.GetRequest;
import com.raldador.lib.util.http.HttpRequest;
import com.raldador.lib.util.http.HttpResponse;
import com.raldador.lib.util.http.PostRequest;
import com.raldador.lib.util.http.RequestParam;

import java.util.HashMap;

public class RecordSender extends Thread implements Runnable{
	
	private int mode = 0;
	private GLibHttpCallback callback = null;
	private String url = "";
	private HashMap<String,String> params = null;
	private int timeoutMillis = 3000;
	
	private RecordSender(String url,int mode,HashMap<String,String> params,GLibHttpCallback callback)
	{
		this.mode = mode;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}
	
	private static void sendRequest(String url,TypedRecordPacket packet,int mode,GLibHttpCallback callback)
	{
		HashMap<String,String> map = null;
		if(packet != null)
		{
			map = new HashMap<String,String>();
			map.put("data", packet.buildParams());
			map.put("jsonData", packet.buildJson());
		}
		// Each call starts a new thread, so the callback runs on that background thread, not on
		// the caller's.
		new RecordSender(url,mode,map,callback).start();
	}
	
	public static void postRecord(String url,TypedRecordPacket packet,GLibHttpCallback callback)
	{
		int mode = 1;//默认是POST请求
		sendRequest(url,packet,mode,callback);
	}

	@Override
	public void run() {
		HttpRequest request = null;
		// Mode 1 selects POST and any other value falls back to GET. postRecord always passes 1.
		if(mode == 1)
			request = new PostRequest(url);
		else
			request = new GetRequest(url);
		// A null packet leaves params null, so the request goes out with no parameters.
		if(params != null)
		{
			for(String key : params.keySet())
			{
				request.addParam(new RequestParam(key,params.get(key)));
			}
		}
		HttpResponse response = request.send(timeoutMillis);
		if(this.callback != null)
		{
			if(response.isSuccess())
			{
				this.callback.onFinished(response.getBody());
			}else
			{
				// A failed response reports a null message, so callbacks must accept null.
				this.callback.onError(null);				
			}			
		}
	}

}
