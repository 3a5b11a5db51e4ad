/*
 * Sends POST requests through one static AsyncHttpClient shared by every caller, so timeout
 * settings made here apply to all of them.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public final class HttpClientUtil
{

    public HttpClientUtil()
    {
    }

    public static void post(String s, RequestParams map, AsyncHttpResponseHandler asyncHttpResponseHandler)
    {
        // The 30000 ms connect timeout is set on each call, before the request is sent.
        client.setConnectTimeout(30000);
        client.post(s, map, asyncHttpResponseHandler);
        client.setResponseTimeout(30000);
    }

    private static AsyncHttpClient client = new AsyncHttpClient();

}
