/*
 * Serves bytes of a remote file to callers, either through a pluggable ByteServingProcessor or,
 * when no factory is set, through HttpURLConnection requests whose body is kept in memory. Each
 * public open, read and close raises a shared working counter, hands its work to a task object run
 * by ThreadUtil on a background thread, and waits for it. It then lowers the counter and records
 * lastWorked. A range open fetches the bytes, AES-decrypting them when the server flags the
 * stream, and stores them with a read offset of zero; reads then copy forward from that offset.
 * Requests carry the WebView's cookies for the URL, and syncResponseCookie copies Set-Cookie
 * values back.
 */
package udk.android.util.http;

import android.webkit.CookieManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import udk.android.code.KeepName;
import app.android.util.IOUtil;
import app.android.util.LogUtil;
import app.android.util.ThreadUtil;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

@KeepName
public class HttpConnection implements Serializable {
	private static final String HEADERNAME_WEBVIEW_ENCRYPTED_STREAM = "X-WV-ES";
	private static final long serialVersionUID = 1L;
	/**
	 * Shared across all instances and set after every public call finishes.
	 */
	private static long lastWorked;
	
	//*****************
	// Instance Field
	//*****************
	private byte[] data;
	/**
	 * Guards data and dataOffset together so a read never pairs a new buffer with an old offset.
	 */
	private Object dataBufferLock = new Object();
	private int dataOffset;
	/**
	 * When set, _open, _read and _close delegate to it, and data and dataOffset stay unused.
	 */
	private ByteServingProcessor byteServingProcessor;
	/**
	 * Read only in the constructor, so a change affects only instances created afterwards.
	 */
	private static ByteServingProcessorFactory byteServingProcessorFactory;
	
	public static boolean isWorking() {
		// True while any public call on any instance is in progress, because each call increments
		// the counter first and decrements it in finally.
		return working.get() > 0;
	}

	private static final AtomicInteger working = new AtomicInteger();
	
	private static Map reqHeaderMap = new HashMap();
	private static Map reqTimeMap = new HashMap();

	public static int TIMEOUT = 180 * 1000;
	
	/**
	 * Applied to HTTPS connections only when non-null.
	 */
	public static HostnameVerifier hostnameVerifier;
	
	public static SSLSocketFactory sslSocketFactory;

	public static void setByteServingProcessorFactory(ByteServingProcessorFactory byteServingProcessorFactory) {
		HttpConnection.byteServingProcessorFactory = byteServingProcessorFactory;
	}
	
	public HttpConnection() {
		if( byteServingProcessorFactory != null ) {
			this.byteServingProcessor = byteServingProcessorFactory.create();
		}
	}
	 
	/**
	 * Without a processor this drops the in-memory range, so a later _read hits a null buffer,
	 * catches the exception and returns 0.
	 */
	final void _close() {
		try {
			if (byteServingProcessor != null) {
				byteServingProcessor.close();
			} else {
				synchronized (this.dataBufferLock) {
					this.data = null;
				}
			}
			
	    } catch (Throwable e) {
	    	LogUtil.e(e);
	    }
	}
	
	/**
	 * Returns the Content-Length value, negated when the server does not answer Accept-Ranges
	 * "bytes". For example, 5000 bytes with range support gives 5000, and without it gives -5000.
	 * Any exception, including a missing Content-Length, returns 0.
	 */
	final long _open(String url) {
		long result = -1;
		HttpURLConnection con = null;
		
		try {
			if( this.byteServingProcessor != null )
			{
				result = this.byteServingProcessor.open(url);
			}
			else
			{
				con = getConnectionForUrl(url, false);
				con.connect();
				
				String filename = con.getHeaderField("Content-Disposition");
				long len = Long.parseLong(con.getHeaderField("Content-Length"));
				if( "bytes".equals(con.getHeaderField("Accept-Ranges")) == false)
					len = -1 * len;
				
				// The finally block also disconnects, which covers exceptions thrown before this
				// line.
				con.disconnect();
				
				// 서버가 오류 PDF를 내려준 경우 -1 을 결과로 한다.
				if( len > -1 && ValueChecker.hasText(filename) &&  filename.indexOf("_err.pdf") > -1 && url.indexOf("drmPdfDownload.ez") > -1 ) {
					result = -1;
				} else {
					result = len;
				}
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			result = 0;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		
		return result;
	}
	
	/**
	 * Requests bytes offset through to inclusive, so the expected size is to - offset + 1.
	 */
	final long _open(String url, int offset, int to) {
		long result;
		HttpURLConnection con = null;
		
		try {
			if( this.byteServingProcessor != null )
			{
				result = this.byteServingProcessor.open(url, offset, to);
			}
			else
			{
				con = getConnectionForUrl(url, false);
				con.setRequestProperty("Range","bytes="+offset+"-"+to);
				con.connect();
				
				byte[] buffer;
				if( "1".equals(con.getHeaderField(HEADERNAME_WEBVIEW_ENCRYPTED_STREAM)) ) {
					// 16바이트 블록 단위로 암호화된 구간을 파일 크기 기반 키로 복호화한 뒤 요청 길이로 자른다.
					int len = to - offset + 1;
					// Rounds the requested length up to a multiple of 16: a length of 100 gives
					// encLen 112, while 96 stays 96.
					int encLen = (len % 16 != 0) ? ((len / 16) * 16) + 16 : len;
					
					// Content-Range has the form "bytes 0-99/5000", and the text after the slash,
					// here 5000, is the total size that goes into the key.
					String contentRange = con.getHeaderField("Content-Range");
					int lastSlitPos = contentRange.indexOf("/");
					String strFileSize = contentRange.substring(lastSlitPos+1);
					// The key is the 32-byte SHA-256 digest of a fixed prefix plus that size text,
					// giving an AES-256 key that the server must derive the same way.
					byte[] key = MessageDigest.getInstance("SHA-256").digest(("wvek" + strFileSize).getBytes());
					buffer = decryptRange(IOUtil.readBytesFromInputStream(con.getInputStream()), key);
					
					// Truncation happens only when the request was not a multiple of 16, for
					// example cutting 112 decrypted bytes back to 100.
					if( (to - offset + 1) != encLen ) {
						byte[] result2 = new byte[to - offset + 1];
						System.arraycopy(buffer, 0, result2, 0, result2.length);
						buffer = result2;
					}
				} else {
					buffer = IOUtil.readBytesFromInputStream(con.getInputStream());
				}
				
				// The buffer and offset are replaced together under the lock, so reads restart at
				// the first byte of the new range.
				synchronized (this.dataBufferLock) {
					this.data = buffer;
					this.dataOffset = 0;
				}
				
				con.disconnect();
				
				// For an unencrypted response this is whatever length the server sent, which need
				// not be to - offset + 1.
				result = buffer.length;
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			result = 0;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		
		return result;
	}
	
	/**
	 * Copies min(n, remaining) bytes; for example, 100 bytes held, offset 90 and n 32 give 10, and
	 * later calls give 0. If buf has less room, put throws, the offset stays unchanged and the
	 * call returns 0.
	 */
	final int _read(ByteBuffer buf, int n) {
		int result = 0;
		
		try {
			if( this.byteServingProcessor != null) {
				result = this.byteServingProcessor.readFromOpened(buf, n);
			} else {
				synchronized (this.dataBufferLock) {
					int offset = this.dataOffset;
					result = Math.min(n, this.data.length - offset);
					buf.put(data, offset, result);
					this.dataOffset += result;
				}
			}
		} catch (Throwable e) {
			result = 0;
			LogUtil.e(e);
		}
		
		return result;
	}
	
	/**
	 * Same copy as the ByteBuffer version, with buf.length as the limit.
	 */
	final int _read(byte[] buf) {
		int result = 0;
		
		try {
			if( this.byteServingProcessor != null) {
				result = this.byteServingProcessor.readFromOpened(buf);
			} else {
				synchronized (this.dataBufferLock) {
					int offset = this.dataOffset;
					result = Math.min(buf.length, this.data.length - offset);
					System.arraycopy(data, offset, buf, 0, result);
					this.dataOffset += result;
				}
			}
		} catch (Throwable e) {
			result = 0;
			LogUtil.e(e);
		}
		return result;
	}
	
    /**
     * NoPadding needs input whose length is a multiple of 16 and returns output of the same
     * length; any other length throws, and _open turns that into 0.
     */
    private static byte[] decryptRange(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
    	SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
    	cipher.init(Cipher.DECRYPT_MODE, aesKey);
		return cipher.doFinal(data);
    }
    
	/**
	 * Returns an unconnected connection so callers can still add headers such as Range before
	 * connect.
	 */
	public static HttpURLConnection getConnectionForUrl(String urlStr, boolean post) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(urlStr).openConnection();

		if (con instanceof HttpsURLConnection) {
			HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) con;
			if (hostnameVerifier != null) {
				httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
			}

			if (sslSocketFactory != null) {
				httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
			}
		}

		// A failure copying cookies is only logged; the connection is still configured and
		// returned.
		try {
			// webview에 저장된 쿠키 sync.
			String currentWebViewCookie = CookieManager.getInstance().getCookie(urlStr);
			con.setRequestProperty("Cookie", currentWebViewCookie);
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		con.setInstanceFollowRedirects(true);
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);

		// POST sets a UTF-8 form content type and enables output for the caller's body.
		if (post) {
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			con.setDoOutput(true);
		}

		return con;
	}

	/**
	 * 백그라운드 스레드에서 작업을 수행하고 완료될 때까지 대기한다.
	 */
	@KeepName
	public void close() {
		// The counter is lowered in finally, so isWorking stays accurate even if the background
		// work throws.
		working.incrementAndGet();

		try {
			ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new CloseTask(this));
		} finally {
			working.decrementAndGet();
			lastWorked = System.currentTimeMillis();
		}
	}

	/**
	 * 백그라운드 스레드에서 작업을 수행하고 완료될 때까지 대기한다.
	 */
	@KeepName
	public long open(String url) {
		working.incrementAndGet();

		try {
			// The initial 0L is what gets returned if the task does not replace the value.
			ValueHolder resultHolder = new ValueHolder(0L);
			ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new OpenUrlTask(this, resultHolder, url));
			return (Long) resultHolder.value;
		} finally {
			working.decrementAndGet();
			lastWorked = System.currentTimeMillis();
		}
	}

	/**
	 * 백그라운드 스레드에서 작업을 수행하고 완료될 때까지 대기한다.
	 */
	@KeepName
	public long open(String url, int idx, int ex) {
		working.incrementAndGet();

		try {
			ValueHolder resultHolder = new ValueHolder(0L);
			ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new OpenRangeTask(this, resultHolder, url, idx, ex));
			return (Long) resultHolder.value;
		} finally {
			working.decrementAndGet();
			lastWorked = System.currentTimeMillis();
		}
	}
	
	/**
	 * 백그라운드 스레드에서 작업을 수행하고 완료될 때까지 대기한다.
	 */
	@KeepName
	public int read(ByteBuffer buf, int n) {
		working.incrementAndGet();

		try {
			// Starts as an Integer because the result is cast to Integer, unlike the Long holders
			// used by open.
			ValueHolder resultHolder = new ValueHolder(0);
			ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new ReadBufferTask(this, resultHolder, buf, n));
			return (Integer) resultHolder.value;
		} finally {
			working.decrementAndGet();
			lastWorked = System.currentTimeMillis();
		}
	}
	
	/**
	 * 백그라운드 스레드에서 작업을 수행하고 완료될 때까지 대기한다.
	 */
	@KeepName
	public int read(byte[] buf) {
		working.incrementAndGet();

		try {
			ValueHolder resultHolder = new ValueHolder(0);
			ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new ReadBytesTask(this, resultHolder, buf));
			return (Integer) resultHolder.value;
		} finally {
			working.decrementAndGet();
			lastWorked = System.currentTimeMillis();
		}
	}

	/**
	 * Reports when the latest public call on any instance ended; it is 0 before the first call.
	 */
	public static long getLastWorked() {
		return lastWorked;
	}

	/**
	 * Only the name=value pair of each Set-Cookie header is stored for the connection's URL, so
	 * attributes such as path or expiry are not passed on.
	 */
	public void syncResponseCookie(URLConnection con) {
		Map headerFields = con.getHeaderFields();
		List<String> setCookieResponseValue = (List<String>) headerFields.get("Set-Cookie");

		if (ValueChecker.hasItems(setCookieResponseValue)) {
			for (String cookieResponseValue : setCookieResponseValue) {
				String key = HttpCookie.parse(cookieResponseValue).get(0).getName();
				String value = HttpCookie.parse(cookieResponseValue).get(0).getValue();

				key += "=";
				key += value;

				CookieManager.getInstance().setCookie(con.getURL().toString(), key);
			}
		}
	}
}
