package com.draledex.commonlib.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host name against the server's certificate as the platform's default verifier does.
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {
	
	@Override
	public final boolean verify(String hostname, SSLSession newSession){
		
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, newSession);
	}
}
