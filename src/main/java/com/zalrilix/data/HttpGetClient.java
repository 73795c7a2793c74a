/*
 * Sends a GET carrying JSON and bearer headers and returns the response body as a string. The
 * connect and read timeouts come from UserSession, in milliseconds, 5000 by default.
 */
package com.zalrilix.data;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpGetClient {
	

	public String sendGet(String url, String access_token) throws ConnectTimeoutException {
		String strResult = "";// 获取返回的数据
		HttpGet get = new HttpGet(url);
		get.setHeader("Weixue_Version", "ARD1.0.1");
		get.setHeader("Content-Type", "application/json");
		get.setHeader("Accept", "application/json");
		get.setHeader("Authorization", "Bearer " + access_token);
		try {
			BasicHttpParams httpParams = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(httpParams, UserSession.instance.getTimeoutConnection());  
			HttpConnectionParams.setSoTimeout(httpParams, UserSession.instance.getTimeoutSocket());
			HttpClient client = HttpClientFactory.createClient(httpParams);  
			// Only a 200 reply yields a body. A timeout or other exception is swallowed by the
			// catches below, and a caller such as PageResLoadTask then gets an empty string it
			// cannot parse as JSON.
			HttpResponse httpResp = client.execute(get);
			// 发送成功
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				// 得到返回的字符串
				strResult = EntityUtils.toString(httpResp.getEntity());
				// Logs the full body at error level on each success.
				Log.e("strResult", strResult);
				return strResult;
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		// 请求失败时返回空字符串
		return strResult;
	}
	

}
