package com.raldador.lib.sns;

/**
 * The result of an SNS auth or send; exactly one of the two methods is called per request.
 */
public interface GLibSnsCallback {
	/**
	 * msg may be null; ShareSns and WechatSns finish with null.
	 */
	public void onFinished(String msg);

	public void onError(String msg);
}
