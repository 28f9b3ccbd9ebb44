// Stand-in for the China Telecom dserv SDK's ExitCallBack: the exit dialog's answer.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
