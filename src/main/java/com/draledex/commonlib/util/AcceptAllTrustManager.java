package com.draledex.commonlib.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 모든 인증서를 신뢰한다.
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
		
	}
}
