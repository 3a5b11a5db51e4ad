package com.zalritor.net.http;

/**
 * Settings of the requests of one HttpTool. The header holds the charset of the request and of
 * the reply text, and the session id that is sent as a cookie when it is not null.
 */
public class HttpConfig {

	public static class Header {
		/**
		 * Used both to encode the request body and to decode the reply text.
		 */
		private String charset = "UTF-8";
		private String sessionId = null;

		public void setCharset(String charset) {
			this.charset = charset;
		}

		public String getCharset() {
			return charset;
		}

		public void setSessionId(String sessionId) {
			// Sent unchanged as the whole Cookie header value.
			this.sessionId = sessionId;
		}

		public String getSessionId() {
			return sessionId;
		}
	}

	private Header header = new Header();

	public Header getHeader() {
		return header;
	}
}
