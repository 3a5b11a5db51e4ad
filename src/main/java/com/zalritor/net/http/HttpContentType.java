/*
 * Public string constants naming MIME media types, grouped by top-level type (application, audio,
 * text, image, video); the class has no state or methods.
 */
package com.zalritor.net.http;

public class HttpContentType {

	public final static String Application_Serialized = "application/x-java-serialized-object";
	/**
	 * The type for bodies made of URL-encoded key=value pairs joined by ampersands.
	 */
	public final static String Application_UrlEncoded = "application/x-www-form-urlencoded";
	public final static String Application_JSON = "application/json";
	public final static String Application_XML = "application/xml";

	public final static String Audio_Wav = "audio/wav";
	public final static String Audio_Mid = "audio/mid";

	public final static String Text_Plain = "text/plain";
	public final static String Text_Html = "text/html";
	public final static String Text_Xml = "text/xml";
	public final static String Text_H323 = "text/h323";// h323

	public final static String Image_Gif = "image/gif";
	public final static String Image_Jpeg = "image/jpeg";

	public final static String Video_Mpeg = "video/mpeg";
}
