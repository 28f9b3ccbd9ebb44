/*
 * A single-method command: callers run a deferred operation through action().
 */
package com.raldador.lib.cmd;

public interface GLibCmd {
	public void action();
}
