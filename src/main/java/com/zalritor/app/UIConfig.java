/*
 * Holds one process-wide TextConfig of message strings for network, file and HTTP errors; the
 * getter returns null until the setter stores one.
 */
package com.zalritor.app;

public class UIConfig {

	public static interface TextConfig {
		String getNotNetwork();
		String getFileNotFound();
		String getConnectFailed();
		String getConnectTimeout();
		String getClickRetry();
		String getHttpStatusCodeError();
		String getOtherError();
	}
	
	private static TextConfig __textConfig = null;
	
	public static void setTextConfig(TextConfig _textConfig) {
		__textConfig = _textConfig;
	}
	
	public static TextConfig getTextConfig() {
		return __textConfig;
	}
}
