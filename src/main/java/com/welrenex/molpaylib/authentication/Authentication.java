/*
 * Checks a merchant's credentials against a remote API. requestAuth stores an MD5 hex digest of
 * merchant id, app name and verify key as the verification phrase, then postAuth sends it together
 * with the merchant id and app name as a JSON POST and reads back the body. The outcome is true
 * when the reply parses to a JSON object whose verification_response is anything other than
 * "failed". A network error, an empty body or a body that cannot be parsed into an object gives
 * false.
 */
package com.welrenex.molpaylib.authentication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class Authentication {

	private String request ="https://payments.example/API/mobile/index.php";
	private String merchant_id, appName,verifyKey,verification_phrase;
	
	public Authentication(String merchantId, String appName, String verifyKey){
		this.merchant_id = merchantId;
		this.appName = appName;
		this.verifyKey = verifyKey;
	}

	//check if request auth is true
	public boolean requestAuth(){
		// The three values are joined with no separator before hashing; for example "m1", "app"
		// and "key" hash the single string "m1appkey".
		verification_phrase = string2MD5(merchant_id + appName + verifyKey);
		return postAuth();
	}

	//string to md5 hashing
	private String string2MD5(String code)
	{
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		
			byte[] data = code.getBytes("UTF-8");
			m.update(data);
		
			byte[] bytes = m.digest();
			StringBuffer s = new StringBuffer();
			for(int i=0;i< bytes.length ;i++)
			{
				// OR-ing with 0x100 forces three hex digits so leading zeros survive, and
				// substring(1,3) drops the extra 1; for example byte 0x0A becomes 0x10A, then
				// "10a", then "0a".
				s.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
			}

			return s.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			
			// When MD5 or UTF-8 is unavailable, the phrase becomes null and Gson writes it into
			// the request as a JSON null.
			return null;
		}
		
	}

	//post authentication
    private boolean postAuth() {
        String json = "";
        HttpClient hCLient = new DefaultHttpClient();
		// The connection timeout is 10000 ms, which is 10 seconds.
		HttpConnectionParams
				.setConnectionTimeout(hCLient.getParams(), 10000);
        JsonObject jsonObj = null;
        JsonObject obj = new JsonObject();

		try {
            URI link = new URI(request);
			HttpPost hPost = new HttpPost(link);

            obj.addProperty("merchant_id", merchant_id);
            obj.addProperty("verification_phrase", verification_phrase);
            obj.addProperty("app_name", appName);
            obj.addProperty("msgType", "A1");

			hPost.setHeader("Content-type","application/json");
            StringEntity enty = new StringEntity(obj.toString());
			enty.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
			hPost.setEntity(enty);

			HttpResponse resp = hCLient.execute(hPost);
			if(resp !=null){
				HttpEntity entity = resp.getEntity();
				InputStream is = entity.getContent();
				json = convertStreamToString(is);
			}

			JsonParser parser = new JsonParser();
            // A null response or an empty body leaves jsonObj null. A body that is not a JSON
            // object throws on the cast, is caught, and also leaves it null.
            if(!json.equals("")){
			  jsonObj = (JsonObject) parser.parse(json);
            }

			hPost.abort();
		} catch (Exception e) {
			e.printStackTrace();
		}

        boolean check;
        if(jsonObj != null){
            check =  !parseJsonObject(jsonObj).equals("failed")?true:false;
        }else{
            check = false;
        }
		return check;
	}
	
    //read input stream for post http body
	public static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so each line is re-terminated with a newline
				// before the stream is closed in the finally block.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

    //parse result from post authentication
	private String parseJsonObject(JsonObject json){
        String status;
        // A reply with no verification_response key makes get return null, and getAsString then
        // throws; this call sits outside postAuth's try, so the exception reaches requestAuth's
        // caller.
        status = json.get("verification_response").getAsString();

        return status;
	}
}
