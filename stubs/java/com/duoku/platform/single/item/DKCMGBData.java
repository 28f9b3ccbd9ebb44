// Stand-in for the Baidu DuoKu single-game SDK's DKCMGBData: the game-base billing data it is
// handed (game info at init, a fee index at pay).
package com.duoku.platform.single.item;

public class DKCMGBData {

	private String gameName;
	private String companyName;
	private String serviceNumber;
	private String feeIndex;

	public DKCMGBData(String gameName, String companyName, String serviceNumber) {
		this.gameName = gameName;
		this.companyName = companyName;
		this.serviceNumber = serviceNumber;
	}

	public DKCMGBData(String feeIndex) {
		this.feeIndex = feeIndex;
	}
}
