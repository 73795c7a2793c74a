/*
 * Trust manager that hands every client and server chain check to the platform's default X509
 * trust manager, which is looked up once at construction. DefaultTrustSSLSocketFactory installs it
 * in its TLS context.
 */
package com.zalrilix.data;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {
	final DefaultTrustSSLSocketFactory factory;
	private final X509TrustManager systemTrustManager;

	DefaultTrustManager(DefaultTrustSSLSocketFactory defaultTrustSSLSocketFactory){
		this.factory = defaultTrustSSLSocketFactory;
		this.systemTrustManager = findSystemTrustManager();
	}

	// 取系统默认的证书校验器
	private static X509TrustManager findSystemTrustManager() {
		// Initialising with a null KeyStore loads the system's default trusted roots. The first
		// X509 manager in the factory's list is used, and null is returned when none exists or the
		// lookup fails.
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Without a system manager every check throws, so no chain is accepted.
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
