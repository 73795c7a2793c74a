/*
 * Holds the request path shared by POST here and PUT in HttpPutClient. send copies the headers,
 * builds timeouts from UserSession for each call, gets a new client from HttpClientFactory,
 * attaches either a JSON body or a form body, and executes. Callers can tell failure from success
 * only by an empty result: every non-200 status and every exception except ConnectTimeoutException
 * end in the empty string.
 */
package com.zalrilix.data;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Sends a POST with the given headers and returns the body on status 200, otherwise an empty
 * string; a connect timeout is thrown.
 */
public class HttpPostClient {

	/**
	 * charset encodes the body; null means UTF-8.
	 */
	public String sendPost(String url, List params, Map<String, String> header,
			String charset, String jsonStr) throws ConnectTimeoutException {
		// Only the HttpPost is built here; headers, body and result rules all come from send, so
		// they match PUT.
		return send(new HttpPost(url), params, header, charset == null ? HTTP.UTF_8 : charset,
				jsonStr);
	}

	/**
	 * Headers from the map; a non-null jsonStr is the body, else params as a form.
	 */
	public static String send(HttpEntityEnclosingRequestBase request, List params,
			Map<String, String> header, String charset, String jsonStr)
			throws ConnectTimeoutException {
		// A null header map just means no extra headers; a repeated key would overwrite, since
		// setHeader replaces.
		if (header != null) {
			for (String key : header.keySet()) {
				request.setHeader(key, header.get(key));
			}
		}
		try {
			// Timeouts are read from the session on every call, so a changed value applies from
			// the next request on.
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					UserSession.instance.getTimeoutConnection());
			HttpConnectionParams.setSoTimeout(httpParams, UserSession.instance.getTimeoutSocket());
			HttpClient client = HttpClientFactory.createClient(httpParams);
			if (jsonStr != null) {
				// The JSON path labels the body application/json whatever the charset, and puts
				// the same charset into the Content-Encoding header.
				StringEntity stringEntity = new StringEntity(jsonStr, charset);
				stringEntity.setContentEncoding(charset);
				stringEntity.setContentType("application/json");
				request.setEntity(stringEntity);
			} else {
				// The form path is taken whenever jsonStr is null; params must then hold the
				// form's name/value pairs.
				request.setEntity(new UrlEncodedFormEntity(params, charset));
			}
			HttpResponse httpResp = client.execute(request);
			// Any other status, for example 401 or 500, falls through to the empty string, the
			// same as a thrown error.
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResp.getEntity());
			}
		} catch (ConnectTimeoutException e) {
			// Rethrown so a caller can report a connect timeout apart from other failures; a read
			// timeout set by setSoTimeout is not this type and ends in the empty string.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
