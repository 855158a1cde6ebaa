/*
 * Lets a caller probe a URL's length, fetch one byte range into memory, and then read that range
 * out in chunks. Each public method counts itself in a shared activity counter and hands its
 * private counterpart to ThreadUtil.checkAndRunOnBackgroundThreadWithJoin as a task. It then
 * returns whatever that task left in a ValueHolder. If a factory was installed before
 * construction, every operation goes to the ByteServingProcessor it made. Otherwise the class uses
 * Apache HttpClient instances cached per URL, adds request headers registered per URL, and
 * decrypts ranges that a response header flags. On the in-memory path a range must be opened
 * before reading, because reads work from the buffer that the range open stores.
 */
package udk.android.util.http;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import udk.android.code.KeepName;
import app.android.util.IOUtil;
import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;
import app.android.util.LogUtil;

@KeepName
public class HttpConnectionLegacy implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Headers registered per URL string, paired with reqTimeMap below, which holds each
     * registration time in milliseconds; both are guarded by locking this map and entries older
     * than 30 minutes are purged on lookup.
     */
    private static Map reqHeaderMap = new HashMap();
    private static Map reqTimeMap = new HashMap();

    /**
     * Milliseconds used for both the connect and socket timeouts (180000 is three minutes); only
     * clients created after a change pick up the new value, since cached clients keep theirs.
     */
    public static int TIMEOUT = 180000;
    /**
     * Number of public calls in progress across all instances; isWorking reports whether it is
     * above zero, and lastWorked records when the latest call finished.
     */
    private static final AtomicInteger working = new AtomicInteger();
    private static long lastWorked;

    /**
     * Read only by the constructor, so installing or replacing it affects instances created
     * afterwards.
     */
    private static ByteServingProcessorFactory byteServingFactory;

    private static final String HEADERNAME_WEBVIEW_ENCRYPTED_STREAM = "X-WV-ES";

    /**
     * One HttpClient per exact URL string, created lazily by lookupHttpClient and dropped by
     * releaseHttpClient.
     */
    private static Map clients = new HashMap();
    /**
     * When non-null, open, read and close all go to this processor and the in-memory buffer fields
     * below stay unused.
     */
    private ByteServingProcessor byteServing;

    /**
     * Guards data and dataOffset together, so a read never pairs a new buffer with an old offset.
     */
    private Object dataBufferLock = new Object();
    private byte[] data;
    private int dataOffset;

    public HttpConnectionLegacy() {
        if (byteServingFactory != null) {
            byteServing = byteServingFactory.create();
        }
    }

    @KeepName
    public void close() {
        // Counted before the blocking join so isWorking is true for the whole call, and the
        // finally block undoes it even if the task throws.
        working.incrementAndGet();

        try {
            ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new LegacyCloseTask(this));
        } finally {
            working.decrementAndGet();
            lastWorked = System.currentTimeMillis();
        }
    }

    @KeepName
    public long open(final String url) {
        working.incrementAndGet();

        try {
            // Seeded with a Long zero so the cast below matches the type the task stores.
            ValueHolder result = new ValueHolder(0L);
            ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new LegacyOpenUrlTask(this, result, url));
            return (Long) result.value;
        } finally {
            working.decrementAndGet();
            lastWorked = System.currentTimeMillis();
        }
    }

    @KeepName
    public long open(final String url, final int startingByte, final int endingByte) {
        working.incrementAndGet();

        try {
            ValueHolder result = new ValueHolder(0L);
            ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new LegacyOpenRangeTask(this, result, url, startingByte, endingByte));
            return (Long) result.value;
        } finally {
            working.decrementAndGet();
            lastWorked = System.currentTimeMillis();
        }
    }

    @KeepName
    public int read(final ByteBuffer buffer, final int length) {
        working.incrementAndGet();

        try {
            // Seeded with an Integer, matching the int the read tasks store.
            ValueHolder result = new ValueHolder(0);
            ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new LegacyReadBufferTask(this, result, buffer, length));
            return (Integer) result.value;
        } finally {
            working.decrementAndGet();
            lastWorked = System.currentTimeMillis();
        }
    }

    @KeepName
    public int read(final byte[] bytes) {
        working.incrementAndGet();

        try {
            ValueHolder result = new ValueHolder(0);
            ThreadUtil.checkAndRunOnBackgroundThreadWithJoin(new LegacyReadBytesTask(this, result, bytes));
            return (Integer) result.value;
        } finally {
            working.decrementAndGet();
            lastWorked = System.currentTimeMillis();
        }
    }

    /**
     * On the in-memory path, closing only drops the buffered range; errors are logged, not thrown.
     */
    final void _close() {
        try {
            if (byteServing != null) {
                byteServing.close();
            } else {
                synchronized(dataBufferLock) {
                    data = null;
                }
            }
        } catch (Throwable t) {
            LogUtil.e(t);
        }
    }

    /**
     * Probes the full resource and returns its content length, negated when the server does not
     * advertise byte ranges, or 0 on any failure. For example, 5000 bytes with no "Accept-Ranges:
     * bytes" gives -5000, while an unknown length of -1 stays -1 because only positive lengths are
     * negated. The body is consumed and the request aborted, so no data is kept.
     */
    final long _open(String url) {
        long length = 0;
        HttpGet req = null;

        try {
            if (byteServing != null) {
                length = byteServing.open(url);
            } else {
                HttpResponse resp;
                HttpEntity e;

                req = new HttpGet(url);

                // Lookup uses the exact URL string and also purges stale registrations first.
                Map headerMap = getRequestHeadersForUrl(url);
                if (headerMap != null) {
                    Set reqHeaderNameSet = headerMap.keySet();
                    Iterator i = reqHeaderNameSet.iterator();
                    while (i.hasNext()) {
                        String headerName = (String) i.next();
                        String headerValue = (String) headerMap.get(headerName);
                        req.setHeader(headerName, headerValue);
                    }
                }

                HttpClient client = lookupHttpClient(url);

                resp = client.execute(req);

                e = resp.getEntity();
                length = e.getContentLength();
                // a negative length tells the caller that byte ranges are not supported
                Header acceptRanges = resp.getFirstHeader("Accept-Ranges");
                if (length > 0 && (acceptRanges == null || !"bytes".equals(acceptRanges.getValue()))) {
                    length = length * -1;
                }

                try {
                    // Releases the connection; a failure here is only logged, so the length is
                    // still returned.
                    e.consumeContent();
                } catch (Throwable t) {
                    LogUtil.e(t);
                }
                req.abort();
            }
        } catch (Throwable t) {
            LogUtil.e(t);
            if (req != null) {
                req.abort();
            }
            length = 0;
        }

        return length;
    }

    /**
     * Fetches the inclusive range startingByte..endingByte, stores the whole result as the read
     * buffer with offset reset to 0, and returns its byte count, or 0 on failure. For example, 100
     * and 199 send "bytes=100-199".
     */
    final long _open(String url, int startingByte, int endingByte) {
        long length = 0;
        HttpGet req = null;

        try {
            if (byteServing != null) {
                length = byteServing.open(url, startingByte, endingByte);
            } else {
                HttpResponse resp;
                HttpEntity e;

                req = new HttpGet(url);
                req.setHeader("Range", "bytes=" + startingByte + "-" + endingByte);

                Map headerMap = getRequestHeadersForUrl(url);
                if (headerMap != null) {
                    Set reqHeaderNameSet = headerMap.keySet();
                    Iterator i = reqHeaderNameSet.iterator();
                    while (i.hasNext()) {
                        String headerName = (String) i.next();
                        String headerValue = (String) headerMap.get(headerName);
                        req.setHeader(headerName, headerValue);
                    }
                }

                HttpClient client = lookupHttpClient(url);

                resp = client.execute(req);

                e = resp.getEntity();

                Header encryptedStreamHeader = resp.getFirstHeader(HEADERNAME_WEBVIEW_ENCRYPTED_STREAM);
                byte[] buffer = null;
                if (encryptedStreamHeader != null && "1".equals(encryptedStreamHeader.getValue())) {
                    // encrypted ranges arrive padded to whole 16-byte AES blocks
                    int bytesRequested = endingByte - startingByte + 1;
                    int modTarget = 16;
                    // Rounds up to the next multiple of 16: a 100-byte request gives 100/16*16 =
                    // 96, plus 16 = 112.
                    if (bytesRequested % modTarget != 0) {
                        bytesRequested = (bytesRequested / modTarget * modTarget) + modTarget;
                    }

                    // Content-Range looks like "bytes 0-111/5000", so the text after the slash is
                    // the total length, here "5000"; modTarget is reused as that index. A missing
                    // header throws, which the outer catch turns into 0.
                    Header lengthHeader = resp.getFirstHeader("Content-Range");
                    String rangeString = lengthHeader.getValue();
                    modTarget = rangeString.indexOf("/") + 1;
                    rangeString = rangeString.substring(modTarget);

                    // the key is derived from the total length given in Content-Range
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // SHA-256 of the fixed prefix plus the total-length text yields 32 bytes,
                    // which serve as the AES key.
                    byte[] digestedContentID = digest.digest(("wvek" + rangeString).getBytes());

                    // The whole body is read into memory and decrypted; the variable named
                    // encrypted holds the decrypted bytes.
                    byte[] encrypted = decryptRange(IOUtil.readBytesFromInputStream(e.getContent()), digestedContentID);

                    // Trims the padded plaintext to the requested size: a 100-byte request copies
                    // the first 100 of 112 bytes, while a request that is already a multiple of 16
                    // uses the array as is.
                    if (endingByte - startingByte + 1 != bytesRequested) {
                        buffer = new byte[endingByte - startingByte + 1];

                        System.arraycopy(encrypted, 0, buffer, 0, buffer.length);
                    } else {
                        buffer = encrypted;
                    }
                } else {
                    // Unflagged responses are stored as received, so their length is whatever the
                    // server sent.
                    buffer = IOUtil.readBytesFromInputStream(e.getContent());
                }

                synchronized(dataBufferLock) {
                    data = buffer;
                    dataOffset = 0;
                }

                // For encrypted ranges this is the trimmed length, not the padded body size.
                length = buffer.length;

                try {
                    e.consumeContent();
                } catch (Throwable t) {
                    LogUtil.e(t);
                }
            }
        } catch (Throwable t) {
            LogUtil.e(t);
            if (req != null) {
                req.abort();
            }
            length = 0;
        }

        return length;
    }

    /**
     * Copies up to maxNumberOfBytesToRead bytes from the current offset into the ByteBuffer,
     * advances the offset, and returns the count. For example, with 100 buffered bytes, offset 80
     * and a maximum of 64, min(64, 20) = 20 bytes are copied, the offset becomes 100, and the next
     * call returns 0. With no range opened or too little room in the ByteBuffer, the exception is
     * logged, 0 is returned and the offset is left unchanged.
     */
    final int _read(ByteBuffer buffer, int maxNumberOfBytesToRead) {
        int bytesRead = 0;

        try {
            if (byteServing != null) {
                bytesRead = byteServing.readFromOpened(buffer, maxNumberOfBytesToRead);
            } else {
                int currentOffset;
                int bytesAvailableForReading;

                synchronized(dataBufferLock) {
                    currentOffset = dataOffset;
                    bytesAvailableForReading = data.length - currentOffset;
                    bytesRead = Math.min(maxNumberOfBytesToRead, bytesAvailableForReading);
                    buffer.put(data, currentOffset, bytesRead);

                    dataOffset += bytesRead;
                }
            }
        } catch (Throwable t) {
            bytesRead = 0;
            LogUtil.e(t);
        }

        return bytesRead;
    }

    /**
     * Same as the ByteBuffer read, but it fills the array from index 0 up to its length and
     * returns how many bytes were copied.
     */
    final int _read(byte[] buffer) {
        int bytesRead = 0;

        try {
            if (byteServing != null) {
                bytesRead = byteServing.readFromOpened(buffer);
            } else {
                int currentOffset;
                int bytesAvailableForReading;

                synchronized(dataBufferLock) {
                    currentOffset = dataOffset;
                    bytesAvailableForReading = data.length - currentOffset;
                    bytesRead = Math.min(buffer.length, bytesAvailableForReading);
                    System.arraycopy(data, currentOffset, buffer, 0, bytesRead);

                    dataOffset += bytesRead;
                }
            }
        } catch (Throwable t) {
            bytesRead = 0;
            LogUtil.e(t);
        }

        return bytesRead;
    }

    /**
     * AES in ECB mode without padding, so the input length must be a multiple of 16 or doFinal
     * throws; the 32-byte digest gives a 256-bit key.
     */
    private static byte[] decryptRange(byte[] encryptedRange, byte[] digestedContentKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey plaintextKey = new SecretKeySpec(digestedContentKey, "AES");
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.DECRYPT_MODE, plaintextKey);
        byte[] decrypted = c.doFinal(encryptedRange);

        return decrypted;
    }

    public static long getLastWorked() {
        return lastWorked;
    }

    /**
     * Before looking up url, it repeatedly finds the oldest registration and removes it while that
     * entry is more than 30 minutes old (1,800,000 ms). It returns the headers for url, or null if
     * none are registered.
     */
    private static Map getRequestHeadersForUrl(String url) {
        synchronized(reqHeaderMap) {
            // first clean out the request headers that were registered a long while ago (memory leak prevention)

            long maxTime = Long.MAX_VALUE;
            String oldestURL = null;

            // find the oldest URL
            while (reqHeaderMap.size() > 0) {
                Set reqTimeSet = reqTimeMap.keySet();
                Iterator reqTimeIterator = reqTimeSet.iterator();
                while (reqTimeIterator.hasNext()) {
                    String currentURL = (String) reqTimeIterator.next();
                    long currentTime = (Long) reqTimeMap.get(currentURL);
                    if (currentTime < maxTime) {
                        maxTime = currentTime;
                        oldestURL = currentURL;
                    }
                }

                // oldest entry fresher than 30 minutes?  stop iterating
                if (maxTime >= System.currentTimeMillis() - 30 * 60 * 1000) {
                    break;
                } else {
                    reqHeaderMap.remove(oldestURL);
                    reqTimeMap.remove(oldestURL);

                    // Reset so the next pass searches afresh for the new oldest entry.
                    maxTime = Long.MAX_VALUE;
                    oldestURL = null;
                }
            }

            Map headerMap = (Map) reqHeaderMap.get(url);

            return headerMap;
        }
    }

    public static boolean isWorking() {
        return working.get() > 0;
    }

    /**
     * Returns the cached client for this exact URL, creating one with TIMEOUT on first use; the
     * second check inside the lock makes concurrent first calls share a single client. Different
     * query strings get separate clients.
     */
    private static HttpClient lookupHttpClient(String url) {
        HttpClient client = (HttpClient) clients.get(url);
        if (client == null) {
            synchronized(clients) {
                client = (HttpClient) clients.get(url);
                if (client == null) {
                    HttpParams params = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
                    HttpConnectionParams.setSoTimeout(params, TIMEOUT);

                    client = new DefaultHttpClient(params);
                    clients.put(url, client);
                }
            }
        }

        return client;
    }

    /**
     * Replaces any earlier headers for the same URL and refreshes its timestamp, so it restarts
     * the 30-minute window.
     */
    public static void registerRequestHeadersForUrl(String url, Map headerMap) {
        synchronized(reqHeaderMap) {
            reqHeaderMap.put(url, headerMap);
            reqTimeMap.put(url, System.currentTimeMillis());
        }
    }

    /**
     * Returns true only if a client was cached for this URL; the next lookup creates a new one.
     */
    public static boolean releaseHttpClient(String url) {
        synchronized(clients) {
            return clients.remove(url) != null;
        }
    }

    public static void setByteServingProcessorFactory(ByteServingProcessorFactory factory) {
        byteServingFactory = factory;
    }
}
