// Stand-in for the Tencent offline unipay SDK's TencentUnipayMMMobilepayCallBack: the mobile MM
// path's init and billing results.
package com.tencent.unipay.offline;

import java.util.HashMap;

public interface TencentUnipayMMMobilepayCallBack {
	void onBillingFinish(int code, HashMap info, String message);

	void onInitFinish(String message);
}
