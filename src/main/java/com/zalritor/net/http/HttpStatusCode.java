package com.zalritor.net.http;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Extending HttpURLConnection brings its HTTP_* constants into scope. Because that class is
 * abstract, this class must implement disconnect, usingProxy and connect, and here they do
 * nothing.
 */
public class HttpStatusCode extends HttpURLConnection {
	/**
	 * Each codeNNN is a compile-time alias of the HttpURLConnection constant, so its value always
	 * equals that code, e.g. code200 == 200. It is meant to be compared with getResponseCode().
	 */
	public final static int code200 = HttpURLConnection.HTTP_OK;//200 200 OK 请求成功。与请求匹配的响应将随此响应一起返回。
	public final static int code201 = HttpURLConnection.HTTP_CREATED; //201 请求已得到满足并创建了一个新资源。
	public final static int code202 = HttpURLConnection.HTTP_ACCEPTED;
	public final static int code203 = HttpURLConnection.HTTP_NOT_AUTHORITATIVE;
	public final static int code204 = HttpURLConnection.HTTP_NO_CONTENT;
	public final static int code205 = HttpURLConnection.HTTP_RESET;
	public final static int code206 = HttpURLConnection.HTTP_PARTIAL;
	
	public final static int code300 = HttpURLConnection.HTTP_MULT_CHOICE;//300 300 Multiple Choices 默认情况下，此状态代码 (300) 提供请求的资源后，请求响应将包括一个资源特征与地址的实体，以便用户 (或用户代理) 选择首选的重定向。
	public final static int code301 = HttpURLConnection.HTTP_MOVED_PERM; //301 Moved Permanently 
	public final static int code302 = HttpURLConnection.HTTP_MOVED_TEMP; 
	public final static int code303 = HttpURLConnection.HTTP_SEE_OTHER; 
	public final static int code304 = HttpURLConnection.HTTP_NOT_MODIFIED; //304 304 Not Modified 指示资源未修改。服务器将不会返回任何的具有请求内容的消息正文，只会返回可选地包含特定资源的任意更新元数据 (例如 Content-Location)。
	public final static int code305 = HttpURLConnection.HTTP_USE_PROXY; 
	
	public final static int code400 = HttpURLConnection.HTTP_BAD_REQUEST; // 400 Bad Request 表示服务器无法处理的请求语法错误。 
	public final static int code401 = HttpURLConnection.HTTP_UNAUTHORIZED; //未经授权 401 HTTP authentication 
	public final static int code402 = HttpURLConnection.HTTP_PAYMENT_REQUIRED;// Paid 
	public final static int code403 = HttpURLConnection.HTTP_FORBIDDEN; //HTTP/1.1 403 Forbidden 
	public final static int code404 = HttpURLConnection.HTTP_NOT_FOUND; //HTTP/1.1 404 Not Found 
	public final static int code405 = HttpURLConnection.HTTP_BAD_METHOD; 
	public final static int code406 = HttpURLConnection.HTTP_NOT_ACCEPTABLE; //HTTP/1.1 406 Not Acceptable 
	public final static int code407 = HttpURLConnection.HTTP_PROXY_AUTH; 
	public final static int code408 = HttpURLConnection.HTTP_CLIENT_TIMEOUT;//408 Request Timeout 由于错在客户端，请求超时。 
	public final static int code409 = HttpURLConnection.HTTP_CONFLICT; //HTTP/1.1 409 Conflict 
	public final static int code410 = HttpURLConnection.HTTP_GONE;//410 Gone 所请求的服务器的资源已不存在。 
	public final static int code411 = HttpURLConnection.HTTP_LENGTH_REQUIRED; //411 Length Required 
	public final static int code412 = HttpURLConnection.HTTP_PRECON_FAILED; 
	public final static int code413 = HttpURLConnection.HTTP_ENTITY_TOO_LARGE; //413 Request Entity Too Large 
	public final static int code414 = HttpURLConnection.HTTP_REQ_TOO_LONG;// 414 Request-URL Too Long，过长的请求网址 
	public final static int code415 = HttpURLConnection.HTTP_UNSUPPORTED_TYPE;//415 Unsupported Media Type 
	
	public final static int code500 = HttpURLConnection.HTTP_INTERNAL_ERROR; //Web server internal error. (Perhaps the script on the server crashed or misbehaved.) 
	public final static int code501 = HttpURLConnection.HTTP_NOT_IMPLEMENTED; //The web server 不支持 requested function. 
	public final static int code502 = HttpURLConnection.HTTP_BAD_GATEWAY; //网关错误 The web server 用作 a portal or 代理服务器 and 不能 contact 它的 upstream 服务器. 
	public final static int code503 = HttpURLConnection.HTTP_UNAVAILABLE; //服务器不可用The web server is overloaded or down for maintenance. 
	public final static int code504 = HttpURLConnection.HTTP_GATEWAY_TIMEOUT; // 504 Gateway Timeout 服务器因超时无法完成某个请求。
	public final static int code505 = HttpURLConnection.HTTP_VERSION;
	
	/**
	 * The constructor is protected, so it can only be called from this package or a subclass. The
	 * class mainly serves as a holder for the static codes.
	 */
	protected HttpStatusCode(URL url) {
		super(url);
	}

	@Override
	public void disconnect() {
	}

	@Override
	public boolean usingProxy() {
		return false;
	}

	@Override
	public void connect() {
		
	}
}
