package com.raldador.lib.sns;

/**
 * What is sent to a platform: the text, and an image file path when given (null otherwise).
 */
public class GLibSnsMsg {

	private String text;
	/**
	 * Only ShareSns reads it; the OAuth2 and WeChat sends post the text alone.
	 */
	private String imagePath;

	public GLibSnsMsg(String text) {
		this(text, null);
	}

	public GLibSnsMsg(String text, String imagePath) {
		this.text = text;
		this.imagePath = imagePath;
	}

	public String getText() {
		return text;
	}

	public String getImagePath() {
		return imagePath;
	}
}
