/*
 * Blocking HTTP helpers built on Apache HttpClient: getData sends a GET and postData sends a JSON
 * POST. Each call builds a new client set to HTTP/1.1, UTF-8, and 10-second connect and read
 * timeouts. Both return the response body as a string, logged under "tag", or null if anything in
 * the request throws.
 */
package com.weldetor.utils;

import android.util.Log;

import org.apache.http.HttpEntity;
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

	public static String getData(String URL) {
		HttpParams my_httpParams = new BasicHttpParams();
		// Timeouts are in milliseconds, so 10000 allows ten seconds to connect, and the same limit
		// applies to waiting for data below.
		HttpConnectionParams.setConnectionTimeout(my_httpParams, 10000);
		HttpProtocolParams.setVersion(my_httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(my_httpParams, HTTP.UTF_8);
		HttpConnectionParams.setSoTimeout(my_httpParams, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);

		try {
			HttpGet httpGet = new HttpGet(URL.toString());
			httpGet.setHeader("Content-type", "application/json");
			// Runs on the calling thread and blocks until the response arrives or a timeout fires.
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			// The status code is never checked, so an error response still returns its body.
			String webServiceCallResult = EntityUtils.toString(entity);
			Log.w("tag", webServiceCallResult);
			return webServiceCallResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception, including a timeout or a null URL, so callers must handle
		// null.
		return null;
	}

	/**
	 * Joins the two strings with no separator and no encoding: "base" and "list?id=3" give
	 * "baselist?id=3".
	 */
	public static String getExactURL(String URL, String param) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(URL);
		buffer.append(param);
		Log.w("mURL", buffer.toString());
		return buffer.toString();
	}

	public static String postData(String URL, String postbody) {
		HttpParams my_httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(my_httpParams, 10000);
		HttpProtocolParams.setVersion(my_httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(my_httpParams, HTTP.UTF_8);
		HttpConnectionParams.setSoTimeout(my_httpParams, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(my_httpParams);

		try {
			HttpPost httpPost = new HttpPost(URL.toString());
			httpPost.setHeader("Content-type", "application/json");
			StringEntity s = new StringEntity(postbody, HTTP.UTF_8);
			s.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httpPost.setEntity(s);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String webServiceCallResult = EntityUtils.toString(httpEntity);
			Log.w("tag", webServiceCallResult);
			return webServiceCallResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
