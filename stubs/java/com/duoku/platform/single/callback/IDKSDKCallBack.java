// Stand-in for the Baidu DuoKu single-game SDK's IDKSDKCallBack: answers come as JSON text.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
