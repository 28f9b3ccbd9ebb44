// Stand-in for the China Telecom Egame pay SDK's EgamePayListener: the payment's outcome.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int errorCode);

	void payCancel(Map params);
}
