package udk.android.util.http;

import java.nio.ByteBuffer;

/**
 * Serves a document's bytes in place of HttpConnection's own HTTP requests, when a factory is set.
 */
public interface ByteServingProcessor {

    long open(String url);

    long open(String url, int start, int len);

    int readFromOpened(ByteBuffer buf, int len);

    int readFromOpened(byte[] b);

    void close();
}
