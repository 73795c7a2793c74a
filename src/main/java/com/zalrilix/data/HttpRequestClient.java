/*
 * Sends a PATCH to url with the given headers and returns the body of a 200 reply, or an empty
 * string otherwise. A non-null jsonStr becomes a UTF-8 application/json body; only when it is null
 * are params sent as a UTF-8 form body.
 */
package com.zalrilix.data;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequestClient {

	public String sendRequest(String url, List params,
			Map<String, String> header, String jsonStr) {
		String strResult = "";// 获取返回的数据
		HttpPatch request = new HttpPatch(url);
		if (header != null) {
			Set<String> keys = header.keySet();
			// Each entry is set on the request, replacing any earlier value under the same name; a
			// null map sends no custom headers.
			for (String key : keys) {
				request.setHeader(key, header.get(key));
			}
		}
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, UserSession.instance
					.getTimeoutConnection());
			HttpConnectionParams.setSoTimeout(httpParams, UserSession.instance.getTimeoutSocket());
			HttpClient client = HttpClientFactory.createClient(httpParams);
			if (jsonStr != null) {
				StringEntity stringEntity = new StringEntity(jsonStr, HTTP.UTF_8);
				stringEntity.setContentEncoding(HTTP.UTF_8);
				stringEntity.setContentType("application/json");
				request.setEntity(stringEntity);

				Log.e("json", jsonStr.toString());
			} else {

				// Here params must be a list of name-value pairs, as UrlEncodedFormEntity expects.
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			try {
				HttpResponse httpResp = client.execute(request);
				// 发送成功
				if (httpResp.getStatusLine().getStatusCode() == 200) {
					// 得到返回的字符串
					strResult = EntityUtils.toString(httpResp.getEntity());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			// Thrown only by the entity constructors if UTF-8 were unsupported; the request is
			// then not sent.
			e.printStackTrace();
		}
		return strResult;
	}
}
