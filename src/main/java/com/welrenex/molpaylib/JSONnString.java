/*
 * Builds HTTP POST requests for a remote payment API and returns each response body as text.
 * Public entry points copy values from a caller's Bundle into static fields, and a private sender
 * then reads those fields to build a JSON payload, sign it with an MD5 or SHA-1 hex checksum, and
 * post it through Apache HttpClient. Because every request reads the same static fields, a field
 * that an entry point does not set keeps whatever an earlier call stored. Helpers turn digests
 * into lowercase hex, join JSON values in key order, read streams into text and format amounts for
 * display.
 */
package com.welrenex.molpaylib;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.welrenex.molpaylib.utilities.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONnString {

	/**
	 * Shared request state, written by the public entry points and read by the private senders;
	 * cvv and Token start empty, and paymentHttp clears them on every call.
	 */
	private static String AppName,MerchantId,OrderId,bill_name,bill_desc,bill_email,bill_mobile,cvv="",VerifyKey, Token="";
	private static float Amount;
	private static String Currency,Country,PASSWORD,USERNAME;
	/**
	 * Sent by executeToken as text, so the default gives "0" until token() reads a value from its
	 * Bundle.
	 */
	private static int Filter=0;
	private static String cardNo = "",month="",year ="";
	private static String bankName = "";
	private static String channel = "";
	/**
	 * Endpoint used only by GetTxnIdManually; the other senders repeat the same address as a
	 * literal.
	 */
	private static String request = "https://www.onlinepayment.com.my/WelreNex/API/mobile_new/index.php";
	private static boolean is_escrow;
	private static boolean secureMode;


	//MANUALLY GENERATE TXN ID
	public static String GetTxnIdManually(String MerchantID,String OrderID,Float Amount,String VerifyKey)
	{
        // Stays "" when execute returns no response; becomes null on any exception, so callers
        // must handle both.
        String responseGet = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		try{
		        String msgType = "D7";
		        // The digest covers merchant id, message type, order id, amount text and key in
		        // exactly this order; Float.toString gives "10.0" for 10f, and the same string
		        // goes into "amount" so both sides hash identical text.
		        String checksum = string2MD5(MerchantID+msgType+OrderID+Float.toString(Amount)+VerifyKey);
		        
		        URI uri = new URI(request);
		        HttpPost httpPost = new HttpPost(uri);
		      
		        // Create requestParams
		        JsonObject requestParams = new JsonObject();
		        requestParams.addProperty("merchant_id", MerchantID);
		        requestParams.addProperty("order_ID", OrderID);
		        requestParams.addProperty("amount", Float.toString(Amount));
		        requestParams.addProperty("chksum", checksum);
		        requestParams.addProperty("msgType", msgType);
		        
		        // Set request headers
		        httpPost.setHeader("Content-type", "application/json");
		        
		        // Set request entity
		        StringEntity entity = new StringEntity(requestParams.toString());     
		        entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		        httpPost.setEntity(entity);
		                   
		        // Any failure from here to the abort, including a null Amount unboxed above, lands
		        // in the catch and yields null.
		        HttpResponse httpResponse = httpClient.execute(httpPost);
				
		        if (httpResponse!=null) {
		      	  
			        	  responseGet =  convertStreamToString(httpResponse.getEntity().getContent());
		        }		   
		        // Called only after the body has been read into responseGet, so it just releases
		        // the connection.
		        httpPost.abort();
		       
			}catch(Exception e){
				e.printStackTrace();
				responseGet = null;
			}
			
			return responseGet;
	}
	/**
	 * Reads the stream line by line with the platform default charset and appends "\n" after each
	 * line, so "\r\n" endings become "\n" and any non-empty result ends with a newline; an
	 * IOException returns the text read so far.
	 */
	public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing here, inside finally, means the caller's stream is closed even when
                // reading fails.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
	/**
	 * The url argument is not used; the fixed address passed below is always called, and no field
	 * is trimmed here, unlike debug.
	 */
	public static String token(String url,Bundle payment)
	{
		// OrderId and Amount are not read here, yet executeToken sends them, so it uses values
		// from an earlier call, or "null" and "0.0" if there was none.
		if(payment!=null){
			MerchantId = payment.getString("MerchantId");
			AppName = payment.getString("AppName");
			VerifyKey = payment.getString("VerifyKey");
			bill_name = payment.getString("BillName");
			bill_mobile = payment.getString("BillMobile");
			bill_email = payment.getString("BillEmail");
			Filter = payment.getInt("filter");
			USERNAME = payment.getString("Username");
			PASSWORD = payment.getString("Password");

		}
		return executeToken("https://www.onlinepayment.com.my/WelreNex/API/chips/index.php");
	}

	/**
	 * Bundle.getString returns null for a missing key, and the trim calls then throw a
	 * NullPointerException that this method does not catch.
	 */
	public static String debug(String url,Bundle payment)
	{
		if(payment!=null){
			MerchantId = payment.getString("MerchantId").trim();
			AppName = payment.getString("AppName").trim();
			VerifyKey = payment.getString("VerifyKey").trim();
			OrderId = payment.getString("OrderId").trim();
			bill_name = payment.getString("BillName").trim();
			bill_desc = payment.getString("BillDesc").trim();
			bill_mobile = payment.getString("BillMobile").trim();
			bill_email = payment.getString("BillEmail").trim();
			channel = payment.getString("Channel").trim();
			Currency = payment.getString("Currency").trim();
			Country = payment.getString("Country").trim();
			Amount = payment.getFloat("Amount");
			USERNAME = payment.getString("Username");
			PASSWORD = payment.getString("Password");

		}
		return executeDebug("https://www.onlinepayment.com.my/WelreNex/API/InternalUsed/index.php?mod=mobile&opt=Payment/recordsLog");
	}
	
	/**
	 * Posts form fields "Checksum" and "Params", where Params is the JSON text and Checksum is
	 * built from the same values, so both must come from the same params object.
	 */
	private static String executeToken(String url)
	{
		//MERCHANT	
		JSONObject params = new JSONObject();
		try {
			 params.put("merchant_id", MerchantId);
			params.put("bill_name", bill_name);
			params.put("bill_email", bill_email);
			params.put("bill_mobile", bill_mobile);
			params.put("app_name", AppName);
			params.put("msgType", "T1");
			params.put("filter", ""+Filter);
			
			params.put("amount", ""+String.valueOf(Amount));
			params.put("orderid", ""+OrderId);//not mandatory

		} catch (JSONException e) {
			e.printStackTrace();
		}
		//vcode		
		String v = string2MD5(VerifyKey);
		String g = MerchantId+AppName+v;
		String h = sha1Hash(g);
		// Unlike executeDebug and executepaymentChannel, only the joined values are hashed and h
		// is appended after that hash, so this checksum is 80 hex characters instead of 40.
		String s = sha1Hash(jsonIterator(params))+h;	
			
		  HttpClient client = new DefaultHttpClient();
          ((DefaultHttpClient) client).getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT), new UsernamePasswordCredentials(""+USERNAME, ""+PASSWORD));
	 	  // Limits only connection setup to 10 seconds; reading the response has no timeout set
	 	  // here.
	 	  HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
	        
			String result = "";
	        HttpPost httpPost = new HttpPost(url);
	        List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(2);
	        nameValuePairs.add(new BasicNameValuePair("Checksum", s));
	        nameValuePairs.add(new BasicNameValuePair("Params", params.toString()));

		// If the request fails, is stays null, the reader below throws, the error is logged, and
		// the method returns "".
		InputStream is = null;


		try{
			// Encodes the form as UTF-8; executeDebug and executepaymentChannel build the same
			// form without an explicit charset.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
			HttpResponse httpResponse = client.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}

	  	//convert response to string
			try{
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result=sb.toString();
			}catch(Exception e){
				Log.e("log_tag", "Error converting result "+e.toString());
			}
	        

			return result;
	}
	
	

	private static String executeDebug(String url)
	{
		JSONObject params = new JSONObject();
		try {
			params.put("merchantID", MerchantId);
			// All bill fields go into one readable message string, so only merchantID and message
			// are hashed and sent as params.
			String msg = "Merchant ID : "+MerchantId+" , App Name : "+AppName+" , Order ID : "+OrderId+" , Bill Name : "+bill_name+" , Bill Desc : "+bill_desc+" , Bill Mobile : "+bill_mobile+" , Bill Email : "+bill_email+" , Channel : "+channel+" , Currency :"+Currency+" , Country : "+Country+" , Amount :"+Amount;
			// Adds the OS release and device fields from android.os.Build to the same message.
			String sysversion = " Android Version : "+Build.VERSION.RELEASE+" , Device : "+Build.DEVICE+" , Model : "+Build.MODEL+" , Product : "+Build.PRODUCT;
			params.put("message",msg+sysversion);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		//vcode
		String v = string2MD5(VerifyKey);
		String g = MerchantId+AppName+v;
		String h = sha1Hash(g);
		// The checksum is SHA-1 of the joined values followed by h, giving 40 hex characters.
		String s = sha1Hash(jsonIterator(params)+h);


		HttpClient client = new DefaultHttpClient();
		((DefaultHttpClient) client).getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT), new UsernamePasswordCredentials(""+USERNAME, ""+PASSWORD));
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit

		String result = "";
		HttpPost httpPost = new HttpPost(url);
		List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("Checksum", s));
		nameValuePairs.add(new BasicNameValuePair("Params", params.toString()));

		InputStream is = null;


		try{
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = client.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}

		//convert response to string
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
		}


		return result;
	}
	/**
	 * Unlike token and debug, this takes no URL and always calls the fixed channel-list address.
	 */
	public static String paymentChannel(Bundle payment)
	{
		if(payment!=null){
		MerchantId = payment.getString("MerchantId");
		AppName = payment.getString("AppName");
		VerifyKey = payment.getString("VerifyKey");
		OrderId = payment.getString("OrderId");
		bill_name = payment.getString("BillName");
		bill_desc = payment.getString("BillDesc");
		bill_mobile = payment.getString("BillMobile");
		bill_email = payment.getString("BillEmail");
		Currency = payment.getString("Currency");
		Country = payment.getString("Country");
		Amount = payment.getFloat("Amount");
		USERNAME = payment.getString("Username");
		PASSWORD = payment.getString("Password");

		}
		return executepaymentChannel("https://www.onlinepayment.com.my/WelreNex/API/InternalUsed/index.php?mod=mobile&opt=Payment/GetAvailableChannelById");
	}

	private static String executepaymentChannel(String url)
	{
		JSONObject params = new JSONObject();
		try {
			params.put("merchantID", MerchantId);
			params.put("currency", Currency);
			params.put("amount", ""+String.valueOf(Amount));
			params.put("orderid", OrderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		//vcode
		String g = jsonIterator(params);
		String v = string2MD5(VerifyKey);
		String k = MerchantId+AppName+v;
		String h = sha1Hash(k);
		// Same scheme as executeDebug: SHA-1 over the joined values of merchantID, currency,
		// amount and orderid, followed by h.
		String s = sha1Hash(g+h);

		HttpClient client = new DefaultHttpClient();
		((DefaultHttpClient) client).getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT), new UsernamePasswordCredentials(""+USERNAME, ""+PASSWORD));
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit

		String result = "";
		HttpPost httpPost = new HttpPost(url);
		List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("Checksum", s));
		nameValuePairs.add(new BasicNameValuePair("Params", params.toString()));

		InputStream is = null;


		try{
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = client.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}

		//convert response to string
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
		}


		return result;
	}
	/**
	 * Returns 32 lowercase hex characters, or null if MD5 or UTF-8 is unavailable; a null input
	 * throws before the try can help.
	 */
	private static String string2MD5(String inputStr) {
        String hashCode = null;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(inputStr.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Masking gives 0..255 and OR 0x100 forces three hex digits, so substring(1, 3)
                // keeps a two-digit form: byte 0x0A gives "10a" and then "0a".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            hashCode = sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
        hashCode = null;
		}catch (UnsupportedEncodingException e) {
		hashCode = null;
	}
        return hashCode;
    }

    /**
     * Returns 40 lowercase hex characters from bytesToHex, or null after printing the stack trace
     * if SHA-1 or UTF-8 is unavailable.
     */
    private static String sha1Hash( String toHash )
	{
	String hash = null;
	try
	{
		MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
		byte[] bytes = toHash.getBytes("UTF-8");
		digest.update(bytes, 0, bytes.length);
		bytes = digest.digest();
		hash = bytesToHex( bytes );
	}
	catch( NoSuchAlgorithmException e )
	{
		e.printStackTrace();
	}
	catch( UnsupportedEncodingException e )
	{
		e.printStackTrace();
	}
	return hash;
    }

	/**
	 * Lowercase digits, so SHA-1 output matches the lowercase text that string2MD5 produces.
	 */
	final protected static char[] hexArray = "0123456789abcdef".toCharArray();
    /**
     * Writes two characters per byte, high nibble first; byte -1 becomes 255 and then "ff", and an
     * empty array gives "".
     */
    public static String bytesToHex( byte[] bytes )
    {
        char[] hexChars = new char[ bytes.length * 2 ];
        for( int j = 0; j < bytes.length; j++ )
        {
            int v = bytes[ j ] & 0xFF;
            hexChars[ j * 2 ] = hexArray[ v >>> 4 ];
            hexChars[ j * 2 + 1 ] = hexArray[ v & 0x0F ];
        }
        return new String( hexChars );
    }

	/**
	 * A non-empty cardInfo means a card payment; an empty one means CVV carries the channel name
	 * instead. cardInfo must not be null, since length() is called on it.
	 */
	public static String paymentHttp(Bundle payment,String cardInfo,String CVV)
	{		
		if(payment!=null){
			// Defaults to false, so without the key the vcode is an MD5 digest rather than the raw
			// key.
			secureMode = payment.getBoolean("IsSecure", false);
			MerchantId = payment.getString("MerchantId");	
			AppName = payment.getString("AppName");
			VerifyKey = payment.getString("VerifyKey");
			OrderId = payment.getString("OrderId");
			bill_name = payment.getString("BillName");
			bill_desc = payment.getString("BillDesc");
			bill_mobile = payment.getString("BillMobile");
			bill_email = payment.getString("BillEmail");
			Currency = payment.getString("Currency");
			Country = payment.getString("Country");
			Amount = payment.getFloat("Amount");
			is_escrow = payment.getBoolean("is_escrow");
			channel = payment.getString("Channel");
		}
		// Clearing these on every call ensures card data from an earlier payment is never sent
		// with this one.
		cardNo = ""; cvv = ""; Token = ""; month = ""; year = ""; bankName = "";
		if(cardInfo.length() > 0){
			try{
				JSONArray jsonArray=new JSONArray(cardInfo);
				// Only the first element of the JSON array is used.
				JSONObject jsonObject=jsonArray.getJSONObject(0);

				// getString throws if issuer_bank is missing; the catch then skips every field
				// below, but cvv is still set after it.
				bankName = jsonObject.getString("issuer_bank");
				if(!jsonObject.isNull("cardnumber")){
					cardNo = jsonObject.getString("cardnumber");
				}
				if(!jsonObject.isNull("token")){
					Token = jsonObject.getString("token");
				}
				String expiryDate = jsonObject.getString("expdate");
				// A six-character date such as "202512" gives year "25" and month "12"; a
				// four-character "2512" gives the same result.
				if(expiryDate.length() > 4) {
					year = expiryDate.substring(2, 4);
					month = expiryDate.substring(4, 6);
				}else{
					year = expiryDate.substring(0, 2);
					month = expiryDate.substring(2, 4);

				}
				// The card's bank country, when present, replaces the Country taken from the
				// Bundle.
				if(!jsonObject.isNull("bank_country"))
				Country = jsonObject.getString("bank_country");

			}catch( JSONException e){
				e.printStackTrace();

			}
			JSONnString.cvv = CVV;
		}else{
			// With no card data, the third argument becomes the channel name sent by payHttpPost.
			channel = CVV;	
		}

		return payHttpPost();
	}
	public static String paymentMolwallet(Bundle payment,String cardInfo,String CVV)
	{
		if(payment!=null){
			MerchantId = payment.getString("MerchantId");
			AppName = payment.getString("AppName");
			VerifyKey = payment.getString("VerifyKey");
			OrderId = payment.getString("OrderId");
			bill_name = payment.getString("BillName");
			bill_desc = payment.getString("BillDesc");
			bill_mobile = payment.getString("BillMobile");
			bill_email = payment.getString("BillEmail");
			Currency = payment.getString("Currency");
			Country = payment.getString("Country");
			Amount = payment.getFloat("Amount");
			is_escrow = payment.getBoolean("is_escrow");
		}

		return payMolwalletPost();
	}
	
	private static String payMolwalletPost()
	{
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
	
		JSONObject params = new JSONObject();
	    String responseText = "";
		try { 	
	        String msgType = "E9";
	        // Checksum order differs from GetTxnIdManually: amount text, merchant id, order id,
	        // key, then message type.
	        String checksum = string2MD5(Float.toString(Amount) + MerchantId + OrderId + VerifyKey + msgType);
	        URI uri = new URI("https://www.onlinepayment.com.my/WelreNex/API/mobile_new/index.php");
	        HttpPost httpPost = new HttpPost(uri);
	      
	        // Create requestParams
	        try {
			// ""+Amount produces the same text as Float.toString(Amount) used in the checksum,
			// e.g. "10.5".
			params.put("amount", ""+Amount);
			params.put("orderid", OrderId);
			params.put("country", Country);
			params.put("cur", Currency);
			params.put("merchant_id", MerchantId);
			params.put("vcode", checksum);
			params.put("channel", "MOLWallet");
			params.put("bill_name", bill_name);
			params.put("bill_email", bill_email);
			params.put("bill_mobile", bill_mobile);
			params.put("app_name", AppName);
			params.put("bill_desc", bill_desc);
			params.put("l_version", "2");
			params.put("msgType", msgType);
	  
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        httpPost.setHeader("Content-type", "application/json");
	   
	        // Set request entity
	        StringEntity entity = new StringEntity(params.toString());     
	        entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
	        httpPost.setEntity(entity);
	        HttpResponse httpResponse = client.execute(httpPost);
			
	        if (httpResponse!=null) {
	      	  
		        	  responseText =  convertStreamToString(httpResponse.getEntity().getContent());
	        }		   
	      httpPost.abort();
	       
		}catch(Exception e){
			e.printStackTrace();
			responseText = null;
		}			
		// As with the other JSON senders, "" means no response and null means an exception was
		// caught.
		return responseText;
	}
	
	private static String payHttpPost()
	{
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit

		JSONObject params = new JSONObject();
	    String responseText = "";
		try {
	        String msgType = "B3";
			String vcode = "";
	        // In secure mode the VerifyKey value from the Bundle is sent as the vcode without
	        // hashing.
	        if(secureMode)
	        vcode = VerifyKey;
	        else
			vcode = string2MD5(Amount + MerchantId + OrderId + VerifyKey + msgType);
	        URI uri = new URI("https://www.onlinepayment.com.my/WelreNex/API/mobile_new/index.php");
	        HttpPost httpPost = new HttpPost(uri);

	        // Create requestParams
	        try {

			params.put("cardnumber", ""+cardNo);
			params.put("cvv", (cvv));
			params.put("month", ""+month);
			params.put("year", ""+year);
			params.put("bank_name", bankName);
			// The token field is sent only when the card data supplied one, so requests without it
			// omit the key entirely.
			if(Token.length()>0)
			    params.put("token", ""+Token);
			params.put("amount", ""+Float.toString(Amount));
			params.put("orderid", OrderId);
			params.put("country", Country);
			params.put("cur", Currency);
			params.put("merchant_id", MerchantId);
			params.put("vcode", vcode);
		    // Rewrites the static channel itself, so the mapped value "credit" also stays in place
		    // for later calls.
		    if(channel.equals("add_card") || channel.equals("list_card")){
		    	channel="credit";
			}
			params.put("channel", ""+channel);
			params.put("bill_name", bill_name);
			params.put("bill_email", bill_email);
			params.put("bill_mobile", bill_mobile);
			params.put("app_name", AppName);
			params.put("bill_desc", bill_desc);
			params.put("l_version", "2");
			params.put("msgType", msgType);
	        params.put("token_status", "1");
			// Sent as a JSON boolean rather than text, unlike the other fields.
			params.put("is_escrow",is_escrow);

			} catch (JSONException e) {
				e.printStackTrace();
			}
	        // Unlike the other JSON senders, this one states UTF-8 in the header and when encoding
	        // the body.
	        httpPost.setHeader("Content-type", "application/json; charset=utf-8");

	        // Set request entity
	        StringEntity entity = new StringEntity(params.toString(), "UTF-8");
	        entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json; charset=utf-8"));
	        httpPost.setEntity(entity);
	        HttpResponse httpResponse = client.execute(httpPost);

	        if (httpResponse!=null) {
	        		HttpEntity httpEntity = httpResponse.getEntity();
		        	  InputStream inputstream =  httpEntity.getContent();
		        	  responseText =  convertStreamToString(inputstream);
		        	  inputstream.close();
	        }
	      httpPost.abort();

		}catch(Exception e){
			e.printStackTrace();
			responseText = null;
		}	
		return responseText;
	}
	/**
	 * If the response is null or not valid JSON, the exception is printed and the raw response
	 * text is returned unfiltered.
	 */
	public static String requestResult(String MerchantID,String txnID,float amount,String VerifyKey)
	{
		String RequestResult = requestResultHttp(MerchantID,txnID,amount, VerifyKey);
		String modifiedRequestResult = RequestResult;
		try {
			Utils utilityJava = Utils.getInstance();
			JSONObject filteredParams = utilityJava.filterJsonObject(new JSONObject(RequestResult));
			modifiedRequestResult = filteredParams.toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return modifiedRequestResult;
	}
	
	/**
	 * Amount is turned into text once, so the checksum and the "amount" field always hold the same
	 * string, e.g. 5f gives "5.0".
	 */
	private static String requestResultHttp(String merchantID,String txnID,float amount,String VerifyKey)
	{
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
	
		JSONObject params = new JSONObject();
	    String output = "";
	    String AmountStr = Float.toString(amount);
		try { 	
	        String msgType = "C5";
	        // Digest order: merchant id, message type, transaction id, amount text, key.
	        String checksum = string2MD5(merchantID + msgType + txnID + AmountStr + VerifyKey);
	        URI uri = new URI("https://www.onlinepayment.com.my/WelreNex/API/mobile_new/index.php");
	        HttpPost httpPost = new HttpPost(uri);
	      
	        // Create requestParams
	        try {
			params.put("merchant_id", ""+merchantID);
			params.put("txn_ID", ""+txnID);
			params.put("amount", ""+AmountStr);
			params.put("chksum", ""+checksum);
			params.put("msgType", msgType);
	   
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        httpPost.setHeader("Content-type", "application/json");
	   
	        // Set request entity
	        StringEntity entity = new StringEntity(params.toString());     
	        entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
	        httpPost.setEntity(entity);
	        
	        HttpResponse httpResponse = client.execute(httpPost);
			
	        if (httpResponse!=null) {
	        		HttpEntity httpEntity = httpResponse.getEntity();
		        	  InputStream inputstream =  httpEntity.getContent();
		        	  output =  convertStreamToString(inputstream);
		        	  inputstream.close();
	        }		   
	        httpPost.abort();
		}catch(Exception e){
			e.printStackTrace();
			output = null;
		}			
		return output;
	}
	/**
	 * Builds display text from Float.toString, adding one thousands comma and exactly two
	 * decimals; a null Amount throws when it is unboxed.
	 */
	public static String printAmount(Float Amount)
	{
		String finalValue = "";
		if(Amount < 1000.00f){
			// 12.5 splits into "12" and "5", and the single digit is padded, giving "12.50".
			String decimalValue[] = ("" + Amount).split("\\.");
			String dec1 = decimalValue[0];
			String dec2 = decimalValue[1];
		
			if( dec2.length()== 2){
				finalValue = dec1+"." + dec2 ;
	
			}else if( dec2.length()== 1){
				finalValue = dec1+"." + dec2+"0" ;
	
			}else{
				// The lookbehind splits the fraction into single characters, and the first two are
				// kept, so "345" becomes "34"; this truncates rather than rounds.
				String secondValue[] = dec2.split("(?<!^)");
				dec2 = secondValue[0] +secondValue[1];
				finalValue = dec1+"." + dec2 ;
			}

		}else if(Amount >= 1000.00f && Amount <= 9999.00f){
			String decimalValue[] = ("" + Amount).split("\\.");
			String dec1 = decimalValue[0].substring(0,1);
			String dec2 = decimalValue[0].substring(1);
			String dec3 = decimalValue[1];
			if( dec3.length()== 2){
				finalValue = (dec1+","+dec2)+"." +decimalValue[1] ;
	
			}else if( dec3.length()== 1){
				finalValue = (dec1+","+dec2)+"." + decimalValue[1]+"0" ;
	
			}else{
				String secondValue[] = dec3.split("(?<!^)");
				dec3 = secondValue[0] +secondValue[1];
				finalValue =  (dec1+","+dec2)+"." + dec3 ;
			
			}	
			
		}else if(Amount >= 10000.00f && Amount <= 99999.00f){
			String decimalValue[] = ("" + Amount).split("\\.");
			String dec1 = decimalValue[0].substring(0,2);
			String dec2 = decimalValue[0].substring(2);
			String dec3 = decimalValue[1];
			if( dec3.length()== 2){
				finalValue = (dec1+","+dec2)+"." +decimalValue[1] ;
	
			}else if( dec3.length()== 1){
				finalValue = (dec1+","+dec2)+"." + decimalValue[1]+"0" ;
	
			}else{
				String secondValue[] = dec3.split("(?<!^)");
				dec3 = secondValue[0] +secondValue[1];
				finalValue =  (dec1+","+dec2)+"." + dec3 ;
			
			}	
			
		}else{
			// Values between 9999.00 and 10000.00, or above 99999.00, reach this branch
			// unformatted; 9999.5 prints as "9999.5".
			finalValue = "" + Amount;
		}
		
		return finalValue;
	}
	/**
	 * Parses amt with Double.valueOf, which throws NumberFormatException on non-numeric text, then
	 * formats with German symbols: "." groups thousands and "," marks decimals.
	 */
	public static String toRupiahFormat(String  amt,Boolean isoZeroDigit)
	{
		
		Double number= Double.valueOf(amt);
		
		// "1234567.25" becomes "1.234.567,25"; because the integer part uses only #, 0.5 becomes
		// ",50" with no leading zero.
		String pattern = "#,###.00";
		if(isoZeroDigit)
		pattern = "#,###";
		
		
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMAN);
					 				
		DecimalFormat formatter = new DecimalFormat(pattern,otherSymbols);
		return formatter.format(number);
		
	}
	// concatenates the string values of all keys in iteration order
	private static String jsonIterator(JSONObject input)
	{
		// Values are joined in the order keys() yields them, and the server must rebuild the same
		// string for the checksum to match.
		Iterator keys_v = input.keys();
        String result ="";
        while(keys_v.hasNext()) {
          String nextKey = (String) keys_v.next();
          try {
			// No separator is added, so "ab" followed by "c" joins the same as "a" followed by
			// "bc"; getString returns numbers and booleans as their text.
			result+=input.getString(nextKey);
		} catch (JSONException e) {
			// A key whose value cannot be read is left out of the result after its stack trace is
			// printed.
			e.printStackTrace();
		}

       }
        return result;
	}
}
