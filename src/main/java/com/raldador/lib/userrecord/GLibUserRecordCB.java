/*
 * Receives a download outcome: either the parsed key/value data or an error message.
 */
package com.raldador.lib.userrecord;

public interface GLibUserRecordCB {
	public void onFinished(GLibUserRecordData data);

	public void onError(String message);
}
