package com.weldetor.http;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClient {

    /**
     * Sends body as JSON by POST to url; returns the raw response text, or null on any
     * failure including timeouts.
     */
    public static String postData(String url, String body) {

        HttpParams myParams = new BasicHttpParams();
        // Both connect and read time out after 10000 ms, so a stalled server makes the call fail
        // within about 10 seconds per phase.
        HttpConnectionParams.setConnectionTimeout(myParams, 10000);
        HttpProtocolParams.setVersion(myParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(myParams, "UTF-8");
        HttpConnectionParams.setSoTimeout(myParams, 10000);

        // Creating HTTP client
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient(myParams);

        // Creating HTTP Post
        HttpPost httpPost;
        try {
            httpPost = new HttpPost(url);
            httpPost.setHeader("Content-type", "application/json");
            // StringEntity throws on an unsupported encoding and with a null body, both caught
            // below and turned into a null result.
            StringEntity se = new StringEntity(body, HTTP.UTF_8);
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
            httpPost.setEntity(se);

            // Making HTTP Request
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // writing response to log
            String response = EntityUtils.toString(httpResponse.getEntity());
            Log.w("tag", response);
            // The body is returned whatever the HTTP status, so callers get error pages as
            // ordinary text.
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same as postData but a GET with no body; returns null on failure.
     */
    public static String getData(String url) {

        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, 10000);
        HttpProtocolParams.setVersion(myParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(myParams, "UTF-8");
        HttpConnectionParams.setSoTimeout(myParams, 10000);

        // Creating HTTP client
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient(myParams);

        // Creating HTTP Get
        HttpGet httpGet;
        try {
            httpGet = new HttpGet(url);
            httpGet.setHeader("Content-type", "application/json");

            // Making HTTP Request
            HttpResponse httpResponse = httpClient.execute(httpGet);

            // writing response to log
            String response = EntityUtils.toString(httpResponse.getEntity());
            Log.w("tag", response);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Plain concatenation with no separator handling: "a/" + "b" gives "a/b", but "a" + "b" gives
     * "ab".
     */
    public static String getExactURL(String baseUrl, String subURL) {
        StringBuffer mURL = new StringBuffer();
        mURL.append(baseUrl);
        mURL.append(subURL);
        Log.w("mURL", mURL.toString());
        return mURL.toString();
    }

}
