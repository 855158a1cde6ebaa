package com.draledex.commonlib.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 모든 호스트명을 허용한다.
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {
	
	@Override
	public final boolean verify(String hostname, SSLSession newSession){
		
		return true;
	}
}
