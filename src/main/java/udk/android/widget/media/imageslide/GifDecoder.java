/*
 * Decodes a GIF stream into canvas-sized ARGB_4444 bitmaps with per-frame delays in ms. read
 * resets state and parses the header, screen descriptor and global color table, then walks the
 * blocks. A graphic control extension sets disposal, transparency and delay for the next image,
 * NETSCAPE2.0 sets loopCount, and other extensions are skipped. Each image is LZW-decoded and
 * composited over earlier frames according to the disposal; any read or format error sets status 1
 * and stops parsing.
 */
package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/*
	GIF decoder
*/
public final class GifDecoder { 

	private int frameCount;
	private int loopCount = 1;
	private int width;
	private int height;
	private int bgIndex;
	private int bgColor;
	private int lastBgColor; 
	private int pixelAspect;
	private int gctSize;
	private int lctSize;
	private int lastLeft;
	private int lastTop;
	private int lastWidth;
	private int lastHeight;
	/**
	 * 0 while decoding succeeds, 1 after a read or format error, 2 when read is given a null
	 * stream.
	 */
	private int status;

	private boolean gctFlag;
	private boolean lctFlag;
	private boolean interlace;
	private boolean transparency = false;

	private Bitmap bitmap;
	private Bitmap lastBm;

	private InputStream in;
	private byte[] block = new byte[256];
	private int blockSize = 0;
	
	private byte[] indexBuffer;
	/**
	 * LZW dictionary: each code is its prefix code plus one final byte; 4096 is the 12-bit code
	 * limit.
	 */
	private short[] prefix;
	private byte[] suffix;
	private byte pixelStack[];

	private int[] gct;
	private int[] lct;
	private int[] act;
	
	private int transIndex;
	
	private int disposal = 0;
	private int lastDisposal = 0;
	private int delay = 0;
	
	private Vector frames;

	private int ix;
	private int iy;
	private int iw;
	private int ih;

	private boolean hasError() {
		return status != 0;
	}

	/**
	 * Returns 0-255, or -1 at end of stream; an exception sets the error status and yields 0.
	 */
	private int readByte() {
		int currByte = 0;
		try {
			currByte = in.read();
		}
		catch (Exception e) {
			status = 1;
		}
		return currByte;
	}

	/**
	 * Builds a 256-entry table so that any 8-bit index is in range, with each color as opaque
	 * ARGB: bytes 0x10 0x20 0x30 become 0xFF102030. A short read sets the error status and returns
	 * null.
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] colorValues = new byte[nbytes];
		int n = 0;
		try {
			int count = 0;
			while (n < nbytes && (count = in.read(colorValues, n, nbytes - n)) > 0) {
				n += count;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = 1;
		}
		else {
			tab = new int[256]; 
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) colorValues[j++]) & 0xff;
				int g = ((int) colorValues[j++]) & 0xff;
				int b = ((int) colorValues[j++]) & 0xff;
				tab[i++] = (0xff << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Fills block from one length-prefixed sub-block and returns the number of bytes read; length
	 * 0 is the terminator, and a short read sets the error status.
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) { 
					count = in.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	/**
	 * Block introducers: 0x2C image, 0x21 extension (0xF9 graphic control, 0xFF application,
	 * others skipped), 0x3B trailer; any other byte is an error.
	 */
	private void readContents() { 
		boolean eof = false;
		while (!eof && !hasError()) {
			switch (readByte()) {
				case 44:
					readBitmap();
					break;
				case 33:
					switch (readByte()) {
						case 249:
							readGraphicControlExt();
							break;
						case 255:
							readBlock();
							String app = "";
							for (int i = 0; i < 11; i++) {
								app += (char) block[i];
							}
							if (app.equals("NETSCAPE2.0")) {
								readNetscapeExt();
							}
							else {
								skipBlock();
							}
							break;
						case 254:
							skipBlock();
							break;
						case 1:
							skipBlock();
							break;
						default:
							skipBlock();
							break;
					}
					break;
				case 59:
					eof = true;
					break;
				default:
					status = 1;
					break;
			}
		}
	}

	/**
	 * Disposal is bits 2-4 of the packed byte and transparency is bit 0; the delay, given in
	 * hundredths of a second, becomes ms. For example, packed 0x09 gives disposal 2 with
	 * transparency.
	 */
	private void readGraphicControlExt() {
		readByte();
		int packed = readByte();
		disposal = (packed & 0x1c) >> 2; 
		if (disposal == 0) {
			disposal = 1;                                               /* elect to keep old image if discretionary */
		}
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = readByte();                                      /* transparent color index */
		readByte();                                                   /* block terminator */
	}

	private void skipBlock() {
		do {
			readBlock();
		}
		while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads one image descriptor and color table and LZW-decodes the indices. It then composites
	 * them onto a canvas-sized array started from earlier frames, appends the frame, and keeps its
	 * disposal and rectangle for the next call.
	 */
	private void readBitmap() { 
		ix = readShort();                                            
		iy = readShort();
		iw = readShort();
		ih = readShort();
		int packed = readByte();
		lctFlag = (packed & 0x80) != 0;                            		/* local color table flag */
		lctSize = (int) Math.pow(2, (packed & 0x07) + 1);          		/* local color table size */
		interlace = (packed & 0x40) != 0;
		if (lctFlag) { 
			lct = readColorTable(lctSize);
			act = lct;
		}
		else { 
			act = gct; 
			// A background index equal to the transparent index makes the background transparent.
			if (bgIndex == transIndex) {
				bgColor = 0;
			}
		}
		if (act == null || ix < 0 || iy < 0 || iw < 0 || ih < 0 || width <= 0 || height <= 0
				|| (long) iw * ih > Integer.MAX_VALUE || (long) width * height > Integer.MAX_VALUE) {
			status = 1;
		}
		if (hasError()) {
			return;
		}
		boolean hasTransIndex = transparency && transIndex >= 0 && transIndex < act.length;
		int save = 0;
		// Zeroing the transparent entry lets its pixels keep whatever lies below; the entry is
		// restored after compositing.
		if (hasTransIndex) {
			save = act[transIndex];
			act[transIndex] = 0; 
		}                            
		if (act == null) {
			status = 1;
		}
		if (hasError()) {
			return;
		}
		
		int npix = iw * ih;
		if ((indexBuffer == null) || (indexBuffer.length < npix)) {
			indexBuffer = new byte[npix];
		}
		
		if (prefix == null) {
			prefix = new short[4096];
		}
		if (suffix == null) {
			suffix = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}

		int dataSize = readByte();
		if (dataSize < 0 || dataSize >= 12) {
			status = 1;
			return;
		}
		// E.g. dataSize 8 gives clear 256, end 257, first free code 258 and 9-bit codes.
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;                     /* XXX ArrayIndexOutOfBoundsException */
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int count = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		for (int i = 0; i < npix;) {
			if (top == 0) {
				// Codes are packed LSB first, so each new byte is added above the bits already
				// held.
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2; 
					oldCode = -1;
					continue;
				}
				// The first code after a clear is output as is, with no dictionary entry to add.
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// The code being defined is already in use, so it expands to the previous string
				// plus that string's first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				// Unwinds to a root code, pushing bytes last first so that the pops below emit
				// them in order.
				while (code > clear) { 
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = ((int) suffix[code]) & 0xff;
				
				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				// Widens codes once the next code needs another bit: at 512 with 9-bit codes, the
				// mask goes from 511 to 1023, up to 12 bits.
				if (((available & codeMask) == 0) && (available < 4096)) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}
			top--;
			indexBuffer[pi++] = pixelStack[top];
			i++;
		}

		for (int i = pi; i < npix; i++) {
			indexBuffer[i] = 0;
		}
		skipBlock();
		if (hasError()) {
			return;
		}

		frameCount++;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

		int[] dest = new int[width * height];

		// Disposal 1 starts from the previous frame. Disposal 2 does the same but clears that
		// frame's rectangle to the background color, or to 0 when this frame has transparency.
		// Disposal 3 starts from the frame before the previous one. After a frame that had no
		// graphic control extension, the canvas starts blank.
		if (lastDisposal > 0) {
			if (lastDisposal == 3) { 
				int n = frameCount - 2;
				if (n > 0) {
					lastBm = getFrame(n - 1);
				}
				else {
					lastBm = null;
				}
			}
			if (lastBm != null) {
				lastBm.getPixels(dest, 0, width, 0, 0, width, height);
				if (lastDisposal == 2) { 
					int c = 0;
					if (!transparency) {
						c = lastBgColor;
					}
					for (int j = 0; j < lastHeight && lastTop + j < height; j++) {
						int rowStart = (lastTop + j) * width;
						int yo = rowStart + Math.min(lastLeft, width);
						int end = rowStart + Math.min(lastLeft + lastWidth, width);
						while (yo < end) {
							dest[yo++] = c;
						}
					}
				}
			}
		}

		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
						case 2:
							iline = 4;
							break;
						case 3:
							iline = 2;
							inc = 4;
							break;
						case 4:
							iline = 1;
							inc = 2;
							break;
						default:
							break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line < height && ix < width) {
				int k = line * width;
				int dx = k + ix;
				int dlim = dx + iw;
				if ((k + width) < dlim) {
					dlim = k + width; 
				}
				int sx = i * iw;
				while (dx < dlim) {
					int index = ((int) indexBuffer[sx++]) & 0xff;
					int c = act[index];
					// Zero entries, such as the transparent one, leave the pixel beneath
					// unchanged.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		
		bitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);

		frames.addElement(new GifFrame(bitmap, delay));

		if (hasTransIndex) {
			act[transIndex] = save;
		}

		lastDisposal = disposal;
		lastLeft = ix;
		lastTop = iy;
		lastWidth = iw;
		lastHeight = ih;
		lastBm = bitmap;
		lastBgColor = bgColor;
		disposal = 0;
		transparency = false;
		delay = 0;
		lct = null;
	}
	
	private void readHeader() { 
		String id = "";
		for (int i = 0; i < 6; i++) {
			id = id + (char) readByte();
		}
		if (!id.startsWith("GIF")) { 
			status = 1;
			return;
		}
		else{
			readLSD();
			if (gctFlag && !hasError()) {
				gct = readColorTable(gctSize);
				if (gct != null && bgIndex >= 0 && bgIndex < gct.length) {
					bgColor = gct[bgIndex];
				}
			}
		}
	}

	private void readLSD() { 
		width = readShort();
		height = readShort();
		int packed = readByte();
		gctFlag = (packed & 0x80) != 0;
		gctSize = 2 << (packed & 7);
		bgIndex = readByte();
		pixelAspect = readByte();
	}

	/**
	 * Sub-block id 1 carries a 16-bit little-endian loop count.
	 */
	private void readNetscapeExt() {
		do {
			readBlock();
			if (block[0] == 1) { 
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		}
		while ((blockSize > 0) && !hasError());
	}
	
	private int readShort(){
		return readByte() | (readByte() << 8);
	}
	
	public final int getFrameCount() {
		return this.frameCount;
	}
	
	/**
	 * Returns frame n's delay in ms, or -1 when n is out of range; the result also overwrites the
	 * delay field.
	 */
	public final int getDelay(int n) {
		delay = -1;
		if ((n >= 0) && (n < frameCount)) {
			delay = ((GifFrame) frames.elementAt(n)).delay;
		}
		return delay;
	}
	
	/**
	 * n wraps modulo the frame count: n 5 with 3 frames returns frame 2.
	 */
	public final Bitmap getFrame(int n) {
		if (frameCount <= 0) {
			return null;
		}
		int i = n % frameCount;
		return ((GifFrame) frames.elementAt(i)).bitmap;
	}
	
	public final int read(InputStream is) { 
		status = 0; 
		frameCount = 0;
		frames = new Vector();
		gct = null;
		lct = null;
		if (is != null) {
			in = is;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
				}
			}
		}
		else { 
			status = 2;
		}
		try {
			is.close();
		}
		catch (Exception e) {}
		return status;
	}
}
