// Stand-in for the Tencent offline unipay SDK's TencentUnipayCallBack: the SMS payment's result.
package com.tencent.unipay.offline;

public interface TencentUnipayCallBack {
	void OnResult(int code, String message);
}
