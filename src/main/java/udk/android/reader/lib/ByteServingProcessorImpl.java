/*
 * Fetches content over HTTP: an open call sends a GET for the whole resource or a Range request,
 * keeps the response entity and returns its length. readFromOpened then turns that entity into a
 * stream on first use and fills caller buffers from it, until close releases the stream. The
 * entity and stream fields are shared state, so calls go in order: open, one or more reads, then
 * close. Failures are logged and reported through a toast posted to the main looper, and the
 * method returns 0 or a partial count instead of throwing.
 */
package udk.android.reader.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import udk.android.code.KeepName;
import app.android.util.CloseUtil;
import app.android.util.LogUtil;
import udk.android.util.http.ByteServingProcessor;

@KeepName
public class ByteServingProcessorImpl implements ByteServingProcessor {

	/**
	 * Package-visible so the error toast runnables can read it when they run on the main thread.
	 */
	Context context = null;

	private HttpClient client;
	private HttpEntity entity;
	private InputStream is;

	public ByteServingProcessorImpl(Context context) {
		this.context = context;
		this.client = new DefaultHttpClient();
	}

	@Override
	@KeepName
	public long open(String url) {
		long ret = 0;
		try {

			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);

			this.entity = response.getEntity();
			ret = this.entity.getContentLength();
			// a negative length tells the caller that byte ranges are not supported
			Header h = response.getFirstHeader("Accept-Ranges");
			// Any header value other than exactly "bytes" counts as no support; e.g. a 5000-byte
			// body with Accept-Ranges: none yields -5000, and with Accept-Ranges: bytes it yields
			// 5000.
			if (h == null || "bytes".equals(h.getValue()) == false) {
				ret = (-1 * ret);
			}

		} catch (Exception e) {
			LogUtil.e(e);
			// The handler is bound to the main looper, so the toast is shown there whatever thread
			// called open.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new OpenErrorToast(this, e));
			// Any exception yields 0, whatever ret held before.
			ret = 0;
		}
		return ret;
	}

	@Override
	@KeepName
	public long open(String url, int start, int len) {
		long ret = 0;
		try {
			int end = len;

			HttpGet get = new HttpGet(url);
			// The header is built as bytes=start-len, with the third argument used directly as the
			// last position; e.g. open(url, 100, 199) requests bytes=100-199.
			get.setHeader("Range", "bytes=" + start + "-" + end);
			HttpResponse response = client.execute(get);
			this.entity = response.getEntity();
			// Unlike the single-argument open, the length is returned as is and Accept-Ranges is
			// not checked.
			ret = this.entity.getContentLength();
		} catch (Exception e) {
			LogUtil.e(e);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new RangeErrorToast(this, e));
		}
		return ret;
	}

	@Override
	@KeepName
	public int readFromOpened(ByteBuffer buf, int len) {
		int ret = 0;
		// A temporary array of len bytes is filled and then copied whole into buf, advancing its
		// position by len. The returned count tells how many of those bytes came from the stream.
		byte[] b = new byte[len];

		ret = readFromOpened(b);
		buf.put(b);
		return ret;
	}

	@Override
	@KeepName
	public void close() {
		// Clearing both fields means the next readFromOpened after a new open builds its stream
		// from the new entity.
		if (is != null) {
			CloseUtil.closeQuietly(is);
			is = null;
		}
		if (entity != null) {
			entity = null;
		}
	}

	@Override
	@KeepName
	public int readFromOpened(byte[] b) {
		int read = 0;
		int cur = 0;
		try {
			// The first read after open takes the entity's content stream and drops the entity, so
			// later reads continue from the same stream.
			if (is == null && entity != null) {
				is = this.entity.getContent();
				entity = null;
			}
			// Loops because InputStream.read may return fewer bytes than asked, and stops when b
			// is full or at end of stream (-1); e.g. reads of 3000, 3000 and 2192 fill an
			// 8192-byte array in three calls.
			do {
				cur = is.read(b, read, (b.length - read));
				if (cur < 0) {
					break;
				}
				read += cur;

			} while (read < b.length);

		} catch (Exception e) {
			LogUtil.e(e);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ReadErrorToast(this, e));
		}

		// Less than b.length at end of stream; after an exception, it holds whatever was read
		// before the failure.
		return read;

	}

}
