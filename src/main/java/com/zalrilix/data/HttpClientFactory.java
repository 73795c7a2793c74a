/*
 * Gives every caller a fresh DefaultHttpClient over its own SingleClientConnManager, while all of
 * them share one SchemeRegistry built lazily by registry(). The params passed to createClient
 * carry the timeouts and go to both the manager and the client. If https cannot be set up, the
 * first request fails with IllegalStateException. Because registry is still null after that
 * failure, the next call tries again.
 */
package com.zalrilix.data;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Builds the clients of the app: http stays plain, https sockets come from
 * DefaultTrustSSLSocketFactory, which checks the platform's trust store and the host name.
 */
public class HttpClientFactory {
	/**
	 * Null until the first registry() call succeeds; reads and writes go only through the
	 * synchronized registry(), which guards it with the class lock.
	 */
	private static SchemeRegistry registry;

	public static HttpClient createClient(HttpParams params) {
		// SingleClientConnManager holds one connection, so each client built here serves one
		// request at a time; callers get a new client per request.
		ClientConnectionManager manager = new SingleClientConnManager(params, registry());
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * Built once: the TLS context and the platform's trust store are loaded on first use only.
	 */
	private static synchronized SchemeRegistry registry() {
		if (registry == null) {
			SchemeRegistry schemes = new SchemeRegistry();
			schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				schemes.register(new Scheme("https", new DefaultTrustSSLSocketFactory(trustStore), 443));
			} catch (Exception e) {
				throw new IllegalStateException("no TLS context", e);
			}
			// Assigned only after both schemes are registered, so no caller ever gets a
			// half-filled registry.
			registry = schemes;
		}
		return registry;
	}
}
