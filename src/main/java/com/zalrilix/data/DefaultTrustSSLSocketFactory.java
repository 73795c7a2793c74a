/*
 * Apache HttpClient socket factory whose TLS sockets come from its own context, built with
 * DefaultTrustManager, rather than from the truststore passed to the parent constructor.
 */
package com.zalrilix.data;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DefaultTrustSSLSocketFactory extends SSLSocketFactory {
	final SSLContext sslContext = SSLContext.getInstance("TLS");

	public DefaultTrustSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new DefaultTrustManager(this);

		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an already-connected socket in TLS. The inherited hostname verifier then throws an
		// IOException on a mismatch, so the caller never receives the socket.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// 校验证书与主机名是否相符
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
