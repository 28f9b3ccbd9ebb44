// Stand-in for the Baidu DuoKu single-game SDK's DKPlatformSettings: the SDK modes.
package com.duoku.platform.single;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_PAY
	}
}
