package com.zalritor.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.zalritor.net.http.util.Charset;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET and POST over HttpURLConnection, to be run off the main thread. A request returns
 * the reply body, or null when it failed; getError() then names the failure (None until a request
 * runs), getResponseCode() and getException() hold its details.
 */
public class HttpTool {

	/** Named after the exception that caused the failure, where there is one. */
	public enum Error {
		None,
		Successful,
		ResponseCodeError,
		NotNetwork,
		ConnectException,
		ConnectTimeoutException,
		IOException,
		InterruptedIOException,
		SocketException,
		SocketTimeoutException,
		FileNotFoundException,
		OtherException
	}

	private static final String TAG = HttpTool.class.getSimpleName();
	static boolean DEBUG = false;

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private Context context = null;
	private HttpConfig config = new HttpConfig();
	private Error error = Error.None;
	private Exception exception = null;
	private int responseCode = 0;

	public HttpTool(Context context) {
		this.context = context;
	}

	public static void setDebugEnable(boolean enable) {
		DEBUG = enable;
	}

	/** Base64 on one line, without line breaks, so it can go into a URL parameter. */
	public static String bytes2Base64String(byte[] bytes) {
		return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/** Percent-encodes what may not stand in a URL as it is (spaces, non-ASCII), keeping its delimiters. */
	public static String encodeUrl(String url) {
		return Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
	}

	public HttpConfig getConfig() {
		return config;
	}

	public void setConfig(HttpConfig config) {
		this.config = config;
	}

	public Error getError() {
		return error;
	}

	public Exception getException() {
		return exception;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public byte[] doGet(String url) {
		return request(url, null, null);
	}

	public byte[] doGet(String url, URLParams params) {
		return request(url + params, null, null);
	}

	public byte[] doPost(String url, String body) {
		return request(url, body == null ? "" : body, HttpContentType.Application_JSON);
	}

	/** The params as a form body, which keeps them out of the URL. */
	public byte[] doPost(String url, URLParams params) {
		return request(url, params.toString(), HttpContentType.Application_UrlEncoded);
	}

	/** The bytes as text in the header's charset. */
	public String bytes2String(byte[] bytes) {
		return Charset.bytes2String(bytes, config.getHeader().getCharset());
	}

	private byte[] request(String url, String body, String contentType) {
		if (DEBUG) Log.w(TAG, (body == null ? "GET " : "POST ") + url);
		error = Error.None;
		exception = null;
		responseCode = 0;
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			error = Error.NotNetwork;
			return null;
		}
		HttpURLConnection connection = null;
		try {
			String charset = config.getHeader().getCharset();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestProperty("Accept-Charset", charset);
			if (config.getHeader().getSessionId() != null) {
				connection.setRequestProperty("Cookie", config.getHeader().getSessionId());
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType + "; charset=" + charset);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(charset));
				out.close();
			}
			responseCode = connection.getResponseCode();
			if (responseCode != HttpStatusCode.code200) {
				error = Error.ResponseCodeError;
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			error = Error.Successful;
			return bytes.toByteArray();
		} catch (Exception e) {
			if (DEBUG) Log.e(TAG, e.toString());
			exception = e;
			error = toError(e);
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	// The Error of the nearest class of the exception that names one; else OtherException.
	private static Error toError(Exception e) {
		for (Class clazz = e.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			for (Error value : Error.values()) {
				if (value.name().equals(clazz.getSimpleName())) return value;
			}
		}
		return Error.OtherException;
	}
}
