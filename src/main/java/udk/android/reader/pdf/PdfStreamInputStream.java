package udk.android.reader.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import app.android.util.LongPair;
import app.android.util.ValueChecker;

/**
 * Reads a native PDF stream by handle, optionally stopping at limit bytes and skipping the ranges
 * in the list, each LongPair covering start up to start + end.
 */
public final class PdfStreamInputStream extends InputStream {

	private PDF pdf;
	private int handle;
	private boolean ownsStream;
	private List ranges;
	private long position;
	private Long limit;

	public PdfStreamInputStream(PDF pdf, int handle, List ranges) {
		this(pdf, handle, ranges, null);
	}

	public PdfStreamInputStream(PDF pdf, int handle, List ranges, Long limit) {
		this.pdf = pdf;
		this.handle = handle;
		// ownsStream is never set true here, so close() leaves the native stream in place.
		this.ownsStream = false;
		this.ranges = ranges;
		this.position = 0;
		this.limit = limit;
	}

	public final int getHandle() {
		return this.handle;
	}

	@Override
	public final int available() {
		return 0;
	}

	@Override
	public final void close() {
		if (ownsStream) {
			pdf.streamDelete(this.handle);
		}
	}

	@Override
	public final void mark(int readlimit) {
	}

	@Override
	public final boolean markSupported() {
		return false;
	}

	@Override
	public final int read() throws IOException {
		int b = -1;
		byte[] barr = new byte[1];
		int n = read(barr);
		if (n > 0) {
			b = barr[0] & 0xFF;
		}
		return b;
	}

	@Override
	public final int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		int ret = -1;

		while (true) {

			// Clamps len so a read never passes limit. With position 90, limit 100 and len 50, at
			// most 10 bytes are read.
			if (limit != null) {
				if (position >= limit) {
					ret = -1;
					break;
				}
				if (position + len > limit) {
					len = (int) (limit - position);
				}
			}

			// skip the excluded ranges, trimming the read so it stops before the next one
			if (ValueChecker.hasItems(ranges)) {
				// Ranges are consumed in order from the head; one already passed is dropped.
				LongPair lp = (LongPair) ranges.get(0);
				if (lp.start + lp.end <= position) {
					ranges.remove(lp);
					continue;
				} else if (position < lp.start && position + len > (lp.start + lp.end)) {
					len = (int) (lp.start - position);
					continue;
				} else if (position < lp.start && position + len > lp.start) {
					len = (int) (lp.start - position);
					continue;
				} else if (position >= lp.start && position < (lp.start + lp.end)) {
					// Inside a range, skip jumps to its end before reading again.
					this.skip((lp.start + lp.end - position));
					continue;
				}
			}

			// A direct buffer is handed to the native call, then copied into b.
			ByteBuffer bb = ByteBuffer.allocateDirect(len);
			int read = pdf.streamGetData(this.handle, bb, len);
			// A read of zero or less returns -1 and leaves position unchanged.
			if (read > 0) {
				bb.get(b, off, read);
				ret = read;
				position += read;
			}

			break;
		}
		return ret;
	}

	@Override
	public final synchronized void reset() throws IOException {
		throw new IOException("NOT SUPPORT RESET");
	}

	@Override
	public final long skip(long n) throws IOException {
		long ret = -1;
		if (n > Integer.MAX_VALUE) {
			throw new IOException("TOO LONG SKIP LENGTH");
		}
		int total = (int) n;
		ByteBuffer bb = ByteBuffer.allocateDirect(total);
		int read = pdf.streamGetData(this.handle, bb, total);
		if (read > 0) {
			ret = read;
			position += read;
		}
		return ret;
	}

}
