/*
 * Trust manager whose server check defers to the platform default. It builds a TrustManagerFactory
 * on the default algorithm, initializes it with the default trust store, and hands the chain to
 * the first X509TrustManager it finds. StreamUtil installs it in the TLS context for https
 * connections.
 */
package com.draledex.commonlib.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 서버 인증서는 시스템 기본 신뢰 저장소로 검증한다.
 */
final class AcceptAllTrustManager implements X509TrustManager {

	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType) {
	
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		
		return new X509Certificate[0];
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certs, String authType) {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system default trust store.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					((X509TrustManager) tm).checkServerTrusted(certs, authType);
					return;
				}
			}
		} catch (GeneralSecurityException e) {
			// CertificateException is a GeneralSecurityException, so a rejected chain lands here
			// and is rethrown unchecked as IllegalStateException, which fails the handshake.
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No default X509TrustManager");
	}
}
