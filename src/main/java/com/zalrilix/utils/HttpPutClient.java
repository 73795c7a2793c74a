/*
 * Builds an HttpPut and passes it to HttpPostClient.send with UTF-8 fixed, so headers, timeouts,
 * the choice of body and the empty string on failure all match POST.
 */
package com.zalrilix.utils;

import com.zalrilix.data.HttpPostClient;

import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.HTTP;

/**
 * Sends a PUT the way HttpPostClient sends a POST.
 */
public class HttpPutClient {

	public String sendPut(String url, List params, Map<String, String> header, String jsonStr)
			throws ConnectTimeoutException {
		return HttpPostClient.send(new HttpPut(url), params, header, HTTP.UTF_8, jsonStr);
	}
}
