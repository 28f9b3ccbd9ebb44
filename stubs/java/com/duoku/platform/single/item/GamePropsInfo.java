// Stand-in for the Baidu DuoKu single-game SDK's GamePropsInfo: the item being bought.
package com.duoku.platform.single.item;

public class GamePropsInfo {

	private String propsId;
	private String price;
	private String title;
	private String userdata;

	public GamePropsInfo(String propsId, String price, String title, String userdata) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userdata = userdata;
	}
}
