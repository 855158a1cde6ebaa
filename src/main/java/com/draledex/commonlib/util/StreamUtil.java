/*
 * Reads streams fully into strings, and opens URL connections with TLS set up for https.
 * openConnection builds a TLS SSLContext around AcceptAllTrustManager, whose server check defers
 * to the platform trust store, and installs that context with AllowAllHostnameVerifier on the
 * HttpsURLConnection. readString drains the stream into memory through readBytes and copyStream.
 * @SneakyThrows lets checked exceptions escape without being declared.
 */
package com.draledex.commonlib.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import lombok.SneakyThrows;

/**
 * 
 * *스트림 유트리티
 * 바이트 스트림을 문자열, URLConnection으로 변환.
 */
public final class StreamUtil {
	
	/**
	 * *Stream read하여 String 타입으로 Return
	 */
	@SneakyThrows
	public static String readString(InputStream inputStream, String charset){
		
		// A null charset decodes with the platform default. An unknown charset name throws
		// UnsupportedEncodingException, rethrown unchecked.
		return charset == null ? new String(readBytes(inputStream)) : new String(readBytes(inputStream), charset);
	}
	
	/**
	 * *URL Connection
	 * 서버 인증서는 검증하고 호스트 이름은 검증하지 않음
	 */
	@SneakyThrows
	public static URLConnection openConnection(URL targetURL) {
		
		URLConnection conn = null;
		SSLSocketFactory sslFactory = null;

	    	//접근URL이 SSL로 되어있는 경우 - geturl의 매개변수로 넘길 URL 체크
			boolean isUseSSL = targetURL.getProtocol().toLowerCase().equals("https") ? true : false; 
			
			if(isUseSSL) {
			final TrustManager[] acceptAllTrustManager = new TrustManager[] { new AcceptAllTrustManager() };

			try {
				SSLContext sslCtxt = SSLContext.getInstance("TLS");
				sslCtxt.init(null, acceptAllTrustManager, new java.security.SecureRandom());
				sslFactory = sslCtxt.getSocketFactory();
			} catch (Exception e) {
				// If context setup fails, sslFactory stays null and the connection keeps its
				// default socket factory.
				e.printStackTrace();
			}
		}

	    //SSL 여부와 상관없이 URLConnection 오픈
	    conn = targetURL.openConnection();
	    
	    if(isUseSSL) {
			// The cast holds because an https URL yields an HttpsURLConnection from the standard
			// handler.
			if (sslFactory != null) ((HttpsURLConnection) conn).setSSLSocketFactory(sslFactory);
			((HttpsURLConnection) conn).setHostnameVerifier(new AllowAllHostnameVerifier());
	    }
	    
		// Must be set before the connection is made; setDoInput throws IllegalStateException once
		// connected.
		conn.setDoInput(true);
			
		/** URL 접근시 post로 접근을 위하여 setDoOutput을 변경하여 준다 */
		if ( targetURL.getProtocol().toLowerCase().startsWith("http") ) {    		
			
			String testUrl = null;
			
			if ( !ResponseChecker.isEmpty(testUrl) ) {
				
		        conn.setDoOutput(true);
		        
		        OutputStreamWriter wr =  new OutputStreamWriter(conn.getOutputStream());
	    		
		        wr.write(testUrl);
	    		wr.flush();
	    		wr.close();
	    	}
		}
	    	
		return conn;
	}	
	
	private static void copyStream(final InputStream from, 
			final OutputStream to) 
					throws IOException{
		// Allocates a 1 MiB buffer on each call. read returns -1 only at end of stream, and a
		// short read writes just byteCount bytes.
		final byte[] buf = new byte[1024 * 1024];
		while (true) {
			final int byteCount = from.read(buf);
			if (byteCount == -1) break;
			to.write(buf, 0, byteCount);
		}
		to.flush();
	} 
	
	/**
	 * *Return byte array
	 */
	@SneakyThrows
	private static byte[] readBytes(InputStream is){
        
		ByteArrayOutputStream baos = null;
        BufferedInputStream bis = null;
        try {
            baos = new ByteArrayOutputStream();
            bis = new BufferedInputStream(is);
            copyStream(is, baos);
            byte[] ret = baos.toByteArray();
            return ret;
        } finally {
            if (baos != null) baos.close();
            // Closing the BufferedInputStream also closes the wrapped stream, so the caller's
            // stream is closed once it has been read.
            if (bis !=  null) bis.close();
        }
    }
}
