package udk.android.reader.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import udk.android.reader.ReaderAppContext;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.form.ButtonField;
import udk.android.reader.pdf.form.FormField;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormService;
import udk.android.reader.pdf.quiz.QuizManager;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.pdf.selection.TextSelection;
import app.android.util.CloseUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

/**
 * An opened PDF document: the engine handle, the current page and zoom, page geometry, rendering,
 * text, outline, bookmarks and saving. The engine is reached through native methods on the
 * document's procHandle. Pages are numbered from 1.
 */
public class PDF {

	public enum RenderPurpose {
		TILE, BASIC
	}

	public enum OpenFrom {
		LocalPath, Stream
	}

	/** Message of the PDFException thrown when the password is missing or wrong. */
	public static final String OPEN_ERROR_PASSWORD = "PASSWORD";
	/** Message of the PDFException thrown when the file can't be read as a PDF. */
	public static final String OPEN_ERROR_FILE = "FILE";

	private static final int BOOK_DIRECTION_L2R = 1;
	private static final int BOOK_DIRECTION_R2L = 2;
	private static int openSerial;

	/** Engine handle of the opened document, 0 while closed. */
	public int procHandle;

	private Context context;
	private PDFRenderThread viewer;
	private String filePath;
	private OpenFrom openFrom;
	private String uidForOpenTime;
	private int stateSerial;
	/** The state serial when the document was opened or last saved. */
	private int savedSerial;
	private long openTime;
	private boolean closing;
	private boolean streaming;
	private boolean streamingStopped;
	private int streamedBytes;
	private boolean rendering;
	private boolean abortRendering;
	private boolean signing;

	private int page;
	private float zoom;
	private boolean widthFit;
	private boolean heightFit;

	private List listeners;
	private Map pageBoxes;
	private Map pageRotations;
	private Map tileCache;
	private String engineCacheKey;
	private Bitmap engineCacheBitmap;

	private OutlineManager outlineManager;
	private PdfBookmarkStore bookmarkStore;
	private PageTransformController pageTransformController;
	private PageHtmlBuilder pageHtmlBuilder;
	private UserDataService userDataService;

	private AnnotationService annotationService;
	private FormService formService;
	private QuizManager quizService;
	private PDFBitmapMultiThreadRenderer bitmapRenderer;

	public PDF(Context context) {
		this.context = context;
		this.listeners = new ArrayList();
		this.pageBoxes = new ConcurrentHashMap();
		this.pageRotations = new ConcurrentHashMap();
		this.tileCache = new LinkedHashMap();
		this.zoom = 1.0F;
	}

	// ------------------------------------------------------------------ engine

	private native int docOpen(String path, String password, String ownerPassword);

	private native void docClose(int procHandle);

	private native int docGetPageCount(int procHandle);

	private native boolean docIsEdupdf(int procHandle);

	private native boolean docOkToCopy(int procHandle);

	private native int docGetReadingDirection(int procHandle);

	private native String docGetTrailerID(int procHandle);

	private native String[] docGetJavaScripts(int procHandle);

	private native boolean docSave(int procHandle);

	private native boolean docSaveAs(int procHandle, String path, boolean compact);

	private native double[] pageGetBox(int procHandle, int page);

	private native int pageGetRotation(int procHandle, int page);

	private native boolean pageRenderSlice(int procHandle, int page, double dpi, Bitmap bitmap, int x, int y, int width, int height);

	private native double[] pageGetImageBoxes(int procHandle, int page);

	private native int[] textFind(int procHandle, int page, String keyword, boolean matchCase, boolean wholeWord, int multiWords);

	private native int[] textFindCaret(int procHandle, int page, double x, double y);

	private native String textGetRange(int procHandle, int page, int startBlock, int startChar, int endBlock, int endChar);

	private native double[] textGetRangeQuads(int procHandle, int page, int startBlock, int startChar, int endBlock, int endChar);

	private native int textGetBlockCount(int procHandle, int page);

	private native int textGetBlockRotation(int procHandle, int page, int block);

	private native String textGetPageXml(int procHandle, int page);

	private native boolean textPunch(int procHandle, int page, int startBlock, int startChar, int endBlock, int endChar);

	private native int pageScrap(int procHandle, int page, double[] coords, String ca);

	private native int outlineGetKidCount(int procHandle, int[] path);

	private native String outlineGetTitle(int procHandle, int[] path);

	private native int outlineGetPage(int procHandle, int[] path);

	private native int outlineGetType(int procHandle, int[] path);

	private native String pageGetLabel(int procHandle, int page);

	private native int bookmarkGetCount(int procHandle);

	private native int bookmarkGetPage(int procHandle, int index);

	private native String bookmarkGetTitle(int procHandle, int index);

	private native boolean bookmarkAdd(int procHandle, int page, String title, int color);

	private native void bookmarkRemove(int procHandle, int index);

	private native void annotLockPage(int procHandle, int page);

	private native int annotFind(int procHandle, int refNo);

	private native void annotUnlockPage(int procHandle);

	private native int streamGetData(int procHandle, int streamHandle, ByteBuffer buffer, int length);

	private native void streamDelete(int procHandle, int streamHandle);

	private native void renderAbort(int procHandle, int renderHandle);

	private native int[] annotGetHandles(int procHandle, int page);

	private native int annotGetPage(int procHandle, int annot);

	private native String annotGetString(int procHandle, int annot, String key);

	private native double[] annotGetNumbers(int procHandle, int annot, String key);

	private native boolean annotGetBoolean(int procHandle, int annot, String key, boolean defaultValue);

	private native String annotGetJavaScript(int procHandle, int annot, String event);

	private native int annotAdd(int procHandle, int page, String xfdf);

	private native boolean annotUpdate(int procHandle, int annot, String xfdf);

	private native void annotRemove(int procHandle, int annot);

	private native boolean annotFlatten(int procHandle, int annot);

	private native int formGetFieldCount(int procHandle);

	private native String fieldGetName(int procHandle, int field);

	private native String fieldGetType(int procHandle, int field);

	private native int fieldGetFlags(int procHandle, int field);

	private native String fieldGetValue(int procHandle, int field);

	private native String[] fieldGetOptions(int procHandle, int field, boolean export);

	private native String fieldGetKeyValue(int procHandle, int field, String key);

	private native int[] fieldGetWidgets(int procHandle, int field);

	native void fieldSetValue(int procHandle, int field, String value);

	native void fieldChSetCurSel(int procHandle, int field, int index);

	native void fieldChAddItem(int procHandle, int field, String label, String exportValue, int index);

	native void fieldChRemoveItem(int procHandle, int field, int index);

	native void fieldChClearItems(int procHandle, int field);

	native void fieldChSetItems(int procHandle, int field, String[] labels, String[] exportValues);

	native void fieldChSetSelection(int procHandle, int field, int[] selection);

	private native boolean annotExportFdf(int procHandle, String xfdf, String path);

	private native boolean pagePieceInfoGetBoolean(int procHandle, int page, String app, String key, boolean defaultValue);

	// ------------------------------------------------------------------ open / close

	public void open(String path, String password, String ownerPassword, ExtraOpenOptions options) throws PDFException {
		openFile(path, OpenFrom.LocalPath, password, ownerPassword);
	}

	/**
	 * Copies the stream into the document's temp folder, counting the bytes for the progress
	 * display, then opens the copy. stopStreamingForOpen ends the copy and fails the open.
	 */
	public void open(InputStream in, long fileSize, String password, String ownerPassword, ExtraOpenOptions options) throws PDFException {
		if (isOpened()) {
			close();
		}
		this.openTime = System.currentTimeMillis();
		File dir = new File(getPdfTempPath());
		dir.mkdirs();
		File file = new File(dir, "stream.pdf");
		this.streaming = true;
		this.streamingStopped = false;
		this.streamedBytes = 0;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while (!this.streamingStopped && (read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
				this.streamedBytes += read;
			}
		} catch (IOException e) {
			throw new PDFException(e);
		} finally {
			CloseUtil.closeQuietly(out);
			CloseUtil.closeQuietly(in);
			this.streaming = false;
		}
		if (this.streamingStopped) {
			throw new PDFException(OPEN_ERROR_FILE);
		}
		openFile(file.getAbsolutePath(), OpenFrom.Stream, password, ownerPassword);
	}

	private void openFile(String path, OpenFrom from, String password, String ownerPassword) throws PDFException {
		if (isOpened()) {
			close();
		}
		int handle = docOpen(path, password, ownerPassword);
		if (handle == -2) {
			throw new PDFException(OPEN_ERROR_PASSWORD);
		} else if (handle <= 0) {
			throw new PDFException(OPEN_ERROR_FILE);
		}
		synchronized (PDF.class) {
			openSerial++;
			this.uidForOpenTime = "pdf" + openSerial + "_" + Math.abs(path.hashCode());
		}
		if (this.openTime == 0) {
			this.openTime = System.currentTimeMillis();
		}
		this.procHandle = handle;
		this.filePath = path;
		this.openFrom = from;
		this.closing = false;
		this.stateSerial = 0;
		this.savedSerial = 0;
		this.page = 1;
		this.pageBoxes.clear();
		this.pageRotations.clear();
		synchronized (this.tileCache) {
			this.tileCache.clear();
		}
		RenderOptions ro = renderOptions();
		ReaderAppContext.getInstance().documentOpen(this);
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((DocumentStatusListener) it.next()).onOpen(ro);
		}
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((DocumentStatusListener) it.next()).onPDFReady(ro);
		}
	}

	public void close() {
		if (!isOpened()) {
			return;
		}
		this.closing = true;
		RenderOptions ro = renderOptions();
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((DocumentStatusListener) it.next()).onClose(ro);
		}
		ReaderAppContext.getInstance().documentClose(this);
		docClose(this.procHandle);
		this.procHandle = 0;
		this.annotationService = null;
		this.formService = null;
		this.quizService = null;
		synchronized (this.tileCache) {
			this.tileCache.clear();
		}
		this.engineCacheKey = null;
		this.engineCacheBitmap = null;
		this.openTime = 0;
	}

	public final boolean isOpened() {
		return this.procHandle != 0;
	}

	public final boolean isClosedOrReadyForClose() {
		return !isOpened() || this.closing;
	}

	public final int getProcHandle() {
		return this.procHandle;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final OpenFrom getOpenFrom() {
		return this.openFrom;
	}

	public final String getUnsafeUidForOpenTime() {
		return this.uidForOpenTime;
	}

	public final String getUnsafeUidForCurrentStateCaching() {
		return this.uidForOpenTime + "_" + this.stateSerial;
	}

	public final boolean isStreamingForOpen() {
		return this.streaming;
	}

	public final int getStreamedBytesForOpen() {
		return this.streamedBytes;
	}

	public final void stopStreamingForOpen() {
		this.streamingStopped = true;
	}

	public final String getPdfTempPath() {
		return LibConfiguration.getTempDir(this.context) + File.separator + "p_" + this.openTime;
	}

	public final String getMediaTempPath() {
		return LibConfiguration.getMediaTempDir(this.context);
	}

	public final void addListener(DocumentStatusListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(DocumentStatusListener listener) {
		this.listeners.remove(listener);
	}

	final Context getContext() {
		return this.context;
	}

	public final boolean isNowSigning() {
		return this.signing;
	}

	public final void setViewer(PDFRenderThread viewer) {
		this.viewer = viewer;
	}

	public final PDFRenderThread getViewer() {
		return this.viewer;
	}

	public final boolean isEdupdf() {
		return isOpened() && docIsEdupdf(this.procHandle);
	}

	public final boolean okToCopy() {
		return isOpened() && docOkToCopy(this.procHandle);
	}

	public final String lookupOriginalDocumentIDInTrailer() {
		return docGetTrailerID(this.procHandle);
	}

	private RenderOptions renderOptions() {
		RenderOptions ro = new RenderOptions();
		ro.pageIndex = this.page;
		return ro;
	}

	/** Changed since it was opened or last saved. */
	public final boolean isModified() {
		return this.stateSerial != this.savedSerial;
	}

	private void stateChanged() {
		this.stateSerial++;
	}

	// ------------------------------------------------------------------ pages and zoom

	public final int getPage() {
		return this.page;
	}

	public final int getPageCount() {
		return isOpened() ? docGetPageCount(this.procHandle) : 0;
	}

	public final boolean isValidPage(int page) {
		return page >= 1 && page <= getPageCount();
	}

	public final boolean hasNextPage() {
		return isValidPage(this.page + pageStep());
	}

	public final boolean hasPrevPage() {
		return this.page > 1;
	}

	/** The number of pages shown at once: two from a spread's lead page in double-page viewing. */
	private int pageStep() {
		return LibConfiguration.DOUBLE_PAGE_VIEWING && isLeadInDoublePageView(this.page) ? 2 : 1;
	}

	/** Goes to the page at the current zoom, keeping the fit. */
	public final void updatePage(int page) {
		changeState(page, this.zoom);
	}

	public final void updatePage(int page, float zoom) {
		this.widthFit = false;
		this.heightFit = false;
		changeState(page, zoom);
	}

	public final void updatePageWidthFit(int page, int viewWidth) {
		changeState(page, calcurateZoomForWidthFit(page, viewWidth));
		this.widthFit = true;
		this.heightFit = false;
	}

	public final void updatePageHeightFit(int page, int viewHeight) {
		changeState(page, calcurateZoomForHeightFit(page, viewHeight));
		this.widthFit = false;
		this.heightFit = true;
	}

	private void changeState(int page, float zoom) {
		if (!isValidPage(page)) {
			return;
		}
		RenderOptions ro = renderOptions();
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((DocumentStatusListener) it.next()).onStatusChanging(ro);
		}
		this.page = page;
		this.zoom = zoom;
		ro = renderOptions();
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((DocumentStatusListener) it.next()).onStatusChanged(ro);
		}
	}

	public final float getZoom() {
		return this.zoom;
	}

	public final boolean isWidthFit() {
		return this.widthFit;
	}

	public final boolean isHeightFit() {
		return this.heightFit;
	}

	public final float calcurateZoomForWidthFit(int page, int viewWidth) {
		return viewWidth / pageSize(page)[0];
	}

	public final float calcurateZoomForHeightFit(int page, int viewHeight) {
		return viewHeight / pageSize(page)[1];
	}

	/** The engine's zoom: the resolution in dots per inch for a zoom where 1 is 72 dpi. */
	public final double intZoom(float zoom) {
		return zoom * 72.0;
	}

	public final boolean isNearPage(int page) {
		int distance = LibConfiguration.DOUBLE_PAGE_VIEWING ? 2 : 1;
		return Math.abs(page - this.page) <= distance;
	}

	/** Crop box of the page as llx, lly, urx, ury, read once a page. */
	private double[] pageBox(int page) {
		double[] box = (double[]) this.pageBoxes.get(page);
		if (box == null) {
			box = pageGetBox(this.procHandle, page);
			// The rotation first: another thread that finds the box reads it at once.
			this.pageRotations.put(page, pageGetRotation(this.procHandle, page));
			this.pageBoxes.put(page, box);
		}
		return box;
	}

	private int pageRotation(int page) {
		pageBox(page);
		return ((Integer) this.pageRotations.get(page)).intValue();
	}

	/** Width and height of the page as shown, rotation applied, at zoom 1. */
	private float[] pageSize(int page) {
		double[] box = pageBox(page);
		float w = (float) (box[2] - box[0]);
		float h = (float) (box[3] - box[1]);
		return pageRotation(page) % 180 == 0 ? new float[] { w, h } : new float[] { h, w };
	}

	public final int getSinglePageWidth(int page, float zoom) {
		return (int) (pageSize(page)[0] * zoom);
	}

	public final int getSinglePageHeight(int page, float zoom) {
		return (int) (pageSize(page)[1] * zoom);
	}

	/** In double-page viewing a page stands in a spread twice its width. */
	public final int getPageWidth(int page, float zoom) {
		int w = getSinglePageWidth(page, zoom);
		return LibConfiguration.DOUBLE_PAGE_VIEWING ? w * 2 : w;
	}

	public final int getPageHeight(int page, float zoom) {
		return getSinglePageHeight(page, zoom);
	}

	public final int getPageWidth() {
		return getPageWidth(this.page, this.zoom);
	}

	public final int getPageHeight() {
		return getPageHeight(this.page, this.zoom);
	}

	public final float getPageWidth100() {
		return getPageWidth(this.page, 1.0F);
	}

	public final float getPageHeight100() {
		return getPageHeight(this.page, 1.0F);
	}

	/** 1 left to right, 2 right to left: the configured direction, else the document's own. */
	public final int getBookDirection() {
		int direction = LibConfiguration.DEFAULT_BOOK_READ_DIRECTION;
		if (direction != BOOK_DIRECTION_L2R && direction != BOOK_DIRECTION_R2L) {
			direction = isOpened() && docGetReadingDirection(this.procHandle) == 1 ? BOOK_DIRECTION_R2L : BOOK_DIRECTION_L2R;
		}
		return direction;
	}

	public final boolean isBookReadDirectionR2L() {
		return getBookDirection() == BOOK_DIRECTION_R2L;
	}

	/** A spread starts at its lead page: the even pages after a cover page, else the odd pages. */
	public final boolean isLeadInDoublePageView(int page) {
		return LibConfiguration.DOUBLE_PAGE_COVER_EXISTS ? page % 2 == 0 : page % 2 == 1;
	}

	public final boolean isLeftInDoublePageView() {
		return isLeftInDoublePageView(this.page);
	}

	public final boolean isLeftInDoublePageView(int page) {
		return isLeadInDoublePageView(page) != isBookReadDirectionR2L();
	}

	public final int getOtherPageInDoublePageView() {
		return getOtherPageInDoublePageView(this.page);
	}

	/** The page beside the given one in its spread, or -1 when it stands alone. */
	public final int getOtherPageInDoublePageView(int page) {
		int other = isLeadInDoublePageView(page) ? page + 1 : page - 1;
		return isValidPage(other) ? other : -1;
	}

	/**
	 * Page points (x, y pairs in PDF user space) to device points at the zoom: the crop box's
	 * top-left becomes 0,0 and the page's rotation turns the result clockwise.
	 */
	public final int[] devPts(int page, float zoom, double[] pts) {
		double[] box = pageBox(page);
		int rotation = pageRotation(page);
		double w = (box[2] - box[0]) * zoom;
		double h = (box[3] - box[1]) * zoom;
		int[] dev = new int[pts.length];
		for (int i = 0; i + 1 < pts.length; i += 2) {
			double u = (pts[i] - box[0]) * zoom;
			double v = (box[3] - pts[i + 1]) * zoom;
			double x = u;
			double y = v;
			if (rotation == 90) {
				x = h - v;
				y = u;
			} else if (rotation == 180) {
				x = w - u;
				y = h - v;
			} else if (rotation == 270) {
				x = v;
				y = w - u;
			}
			dev[i] = (int) Math.round(x);
			dev[i + 1] = (int) Math.round(y);
		}
		return dev;
	}

	public final double[] pgPts(int page, float zoom, RectF rect) {
		return pgPts(page, zoom, new double[] { rect.left, rect.top, rect.right, rect.bottom });
	}

	public final double[] pgPts(int page, float zoom, int[] pts) {
		double[] d = new double[pts.length];
		for (int i = 0; i < pts.length; i++) {
			d[i] = pts[i];
		}
		return pgPts(page, zoom, d);
	}

	public final double[] pgPts(int page, int zoom, int[] pts) {
		return pgPts(page, (float) zoom, pts);
	}

	/** Device points at the zoom back to page points: the inverse of devPts. */
	private double[] pgPts(int page, float zoom, double[] dev) {
		double[] box = pageBox(page);
		int rotation = pageRotation(page);
		double w = (box[2] - box[0]) * zoom;
		double h = (box[3] - box[1]) * zoom;
		double[] pts = new double[dev.length];
		for (int i = 0; i + 1 < dev.length; i += 2) {
			double u = dev[i];
			double v = dev[i + 1];
			if (rotation == 90) {
				u = dev[i + 1];
				v = h - dev[i];
			} else if (rotation == 180) {
				u = w - dev[i];
				v = h - dev[i + 1];
			} else if (rotation == 270) {
				u = w - dev[i + 1];
				v = dev[i];
			}
			pts[i] = u / zoom + box[0];
			pts[i + 1] = box[3] - v / zoom;
		}
		return pts;
	}

	// ------------------------------------------------------------------ rendering

	/** Renders the part x, y, width, height of the page at the zoom, in device pixels. */
	public final Bitmap getRenderedBitmap(int page, float zoom, int x, int y, int width, int height, RenderPurpose purpose) {
		if (!isOpened() || width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.rendering = true;
		this.abortRendering = false;
		boolean ok;
		try {
			ok = pageRenderSlice(this.procHandle, page, intZoom(zoom), bitmap, x, y, width, height);
		} finally {
			this.rendering = false;
		}
		if (!ok || this.abortRendering) {
			bitmap.recycle();
			return null;
		}
		this.engineCacheKey = tileKey(page, zoom, x, y, width, height);
		this.engineCacheBitmap = bitmap;
		return bitmap;
	}

	/** Renders the whole page at the zoom. */
	public final Bitmap getRenderedBitmap(int page, float zoom, RenderPurpose purpose) {
		return getRenderedBitmap(page, zoom, 0, 0, getSinglePageWidth(page, zoom), getSinglePageHeight(page, zoom), purpose);
	}

	/** The last slice the engine rendered, when it is this one. */
	public final Bitmap getRenderedBitmapIfParserLibraryCached(int page, float zoom, int x, int y, int width, int height, RenderPurpose purpose) {
		Bitmap bitmap = this.engineCacheBitmap;
		if (bitmap != null && !bitmap.isRecycled() && tileKey(page, zoom, x, y, width, height).equals(this.engineCacheKey)) {
			return bitmap;
		}
		return null;
	}

	private static String tileKey(int page, float zoom, int x, int y, int width, int height) {
		return page + "#" + zoom + "#" + x + "#" + y + "#" + width + "#" + height;
	}

	/** Renders a tile and keeps it in the tile store (NRDS) for getRenderedBitmapIfNRDSCached. */
	public final void renderSliceAndRegistNativeManageSL(int page, float zoom, int x, int y, int width, int height, RenderPurpose purpose) {
		Bitmap bitmap = getRenderedBitmap(page, zoom, x, y, width, height, purpose);
		if (bitmap != null) {
			synchronized (this.tileCache) {
				this.tileCache.put(tileKey(page, zoom, x, y, width, height), bitmap);
			}
		}
	}

	public final Bitmap getRenderedBitmapIfNRDSCached(int page, float zoom, int x, int y, int width, int height, RenderPurpose purpose) {
		synchronized (this.tileCache) {
			return (Bitmap) this.tileCache.get(tileKey(page, zoom, x, y, width, height));
		}
	}

	public final boolean nrdsContainsTileRenderDataSL(int page, float zoom, int x, int y, int width, int height) {
		synchronized (this.tileCache) {
			return this.tileCache.containsKey(tileKey(page, zoom, x, y, width, height));
		}
	}

	public final void nrdsRemoveTileRenderDataSL(float zoom, int page) {
		removeTiles(page + "#" + zoom + "#");
	}

	public final void nrdsClearTileRenderDataSL(float zoom) {
		synchronized (this.tileCache) {
			for (Iterator it = this.tileCache.keySet().iterator(); it.hasNext();) {
				String[] key = ((String) it.next()).split("#");
				if (key[1].equals(String.valueOf(zoom))) {
					it.remove();
				}
			}
		}
	}

	private void removeTiles(String prefix) {
		synchronized (this.tileCache) {
			for (Iterator it = this.tileCache.keySet().iterator(); it.hasNext();) {
				if (((String) it.next()).startsWith(prefix)) {
					it.remove();
				}
			}
		}
	}

	/** The store holds the tiles of a few pages at a few zooms (LibConfiguration's limits). */
	public final boolean isNrdsMoreCachePossible() {
		Set pages = new HashSet();
		Set zooms = new HashSet();
		synchronized (this.tileCache) {
			for (Iterator it = this.tileCache.keySet().iterator(); it.hasNext();) {
				String[] key = ((String) it.next()).split("#");
				pages.add(key[0]);
				zooms.add(key[1]);
			}
		}
		return pages.size() < LibConfiguration.TILE_DATA_CACHING_MAX_PAGE_COUNT && zooms.size() <= LibConfiguration.TILE_DATA_CACHING_MAX_ZOOM_COUNT;
	}

	public final boolean isNowRendering() {
		return this.rendering;
	}

	public final void abortRenderingSL() {
		this.abortRendering = true;
	}

	/** Saving and closing come before rendering. */
	public final boolean isNowHasHighPriorityWorkingThanRender() {
		return this.closing || this.signing;
	}

	/** The page scaled to fit within width x height. */
	public final Bitmap getLegacyThumbnailedBitmap(int page, int width, int height) {
		if (!isOpened()) {
			return null;
		}
		float zoom = Math.min(width / pageSize(page)[0], height / pageSize(page)[1]);
		return getRenderedBitmap(page, zoom, RenderPurpose.BASIC);
	}

	public final void abortMultithreadRendering(int renderHandle) {
		renderAbort(this.procHandle, renderHandle);
	}

	// ------------------------------------------------------------------ text

	/**
	 * Each match as a PageSelection named by the matched text, with its lines. multiWords is how
	 * the keyword's words match: 0 exactly as written, 1 any of them, 2 all of them on the page.
	 */
	public final List findTextInPageSL(int page, String keyword, boolean matchCase, boolean wholeWord, int multiWords) {
		List result = new ArrayList();
		int[] found = textFind(this.procHandle, page, keyword, matchCase, wholeWord, multiWords);
		for (int i = 0; found != null && i + 3 < found.length; i += 4) {
			PageSelection selection = new PageSelection();
			selection.setName(textGetRange(this.procHandle, page, found[i], found[i + 1], found[i + 2], found[i + 3]));
			selection.setSelections(toQuadrangleSelectionsList(page, textGetRangeQuads(this.procHandle, page, found[i], found[i + 1], found[i + 2], found[i + 3])));
			result.add(selection);
		}
		return result;
	}

	public final boolean fastFindTextInPage(int page, String keyword, boolean matchCase, boolean wholeWord, int multiWords) {
		int[] found = textFind(this.procHandle, page, keyword, matchCase, wholeWord, multiWords);
		return found != null && found.length > 0;
	}

	/** The character nearest to the device point x, y at the zoom, or null on a page without text. */
	public final TextBounds findCaretPos(int page, float zoom, float x, float y) {
		double[] pt = pgPts(page, zoom, new double[] { x, y });
		int[] caret = textFindCaret(this.procHandle, page, pt[0], pt[1]);
		return caret == null ? null : new TextBounds(caret[0], caret[1]);
	}

	public final String getTextInRange(int page, TextBounds start, TextBounds end) {
		return textGetRange(this.procHandle, page, start.blockIndex, start.charIndex, end.blockIndex, end.charIndex);
	}

	public final List getHighlightInRange(TextBounds start, TextBounds end) {
		return getHighlightInRange(this.page, start, end);
	}

	/** One TextSelection a line of the range. */
	public final List getHighlightInRange(int page, TextBounds start, TextBounds end) {
		if (start == null || end == null) {
			return null;
		}
		return toQuadrangleSelectionsList(page, textGetRangeQuads(this.procHandle, page, start.blockIndex, start.charIndex, end.blockIndex, end.charIndex));
	}

	/** Quadrangles of eight values each, or rectangles of four, as TextSelections. */
	public final List toQuadrangleSelectionsList(int page, double[] points) {
		List list = new ArrayList();
		if (points == null) {
			return list;
		}
		if (points.length == 4) {
			points = new double[] { points[0], points[1], points[2], points[1], points[2], points[3], points[0], points[3] };
		}
		for (int i = 0; i + 7 < points.length; i += 8) {
			double[] quad = new double[8];
			System.arraycopy(points, i, quad, 0, 8);
			list.add(new TextSelection(this, page, quad));
		}
		return list;
	}

	/** The text blocks of the page as columns: block index, text and bounds. */
	public final List getTextColumnListSL(int page) {
		List list = new ArrayList();
		int count = textGetBlockCount(this.procHandle, page);
		for (int i = 0; i < count; i++) {
			String text = textGetRange(this.procHandle, page, i, 0, i, Integer.MAX_VALUE);
			double[] quads = textGetRangeQuads(this.procHandle, page, i, 0, i, Integer.MAX_VALUE);
			if (ValueChecker.isBlank(text) || quads == null || quads.length < 8) {
				continue;
			}
			double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE, right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
			for (int p = 0; p + 1 < quads.length; p += 2) {
				left = Math.min(left, quads[p]);
				right = Math.max(right, quads[p]);
				bottom = Math.min(bottom, quads[p + 1]);
				top = Math.max(top, quads[p + 1]);
			}
			SelectionState column = new SelectionState(this);
			column.setStartIndex(i);
			column.setEndIndex(i);
			column.setLength(text.length());
			column.setText(text);
			column.setSelection(new RectangleSelection(this, page, new double[] { left, top, right, bottom }));
			list.add(column);
		}
		return list;
	}

	/** The rotation of the text in the current page's block (columns start and end at one block). */
	public final int getTextColumnRotationSL(int length, int startIndex, int endIndex) {
		return textGetBlockRotation(this.procHandle, this.page, startIndex);
	}

	public final String getPageTextAsXMLSL(int page) {
		return textGetPageXml(this.procHandle, page);
	}

	/** The images drawn on the page as RectangleSelections. */
	public final List getImageBlockList(int page) {
		List list = new ArrayList();
		double[] boxes = pageGetImageBoxes(this.procHandle, page);
		for (int i = 0; boxes != null && i + 3 < boxes.length; i += 4) {
			list.add(new RectangleSelection(this, page, new double[] { boxes[i], boxes[i + 3], boxes[i + 2], boxes[i + 1] }));
		}
		return list;
	}

	public final boolean punchText(int page, TextBounds start, TextBounds end) {
		boolean punched = textPunch(this.procHandle, page, start.blockIndex, start.charIndex, end.blockIndex, end.charIndex);
		if (punched) {
			stateChanged();
		}
		return punched;
	}

	public final int scrapPage(int page, double[] coords, String ca) {
		return pageScrap(this.procHandle, page, coords, ca);
	}

	// ------------------------------------------------------------------ outline and bookmarks

	private static int[] toPath(List path) {
		int[] p = new int[path.size()];
		for (int i = 0; i < p.length; i++) {
			p[i] = ((Integer) path.get(i)).intValue();
		}
		return p;
	}

	/** An outline uri is the item's index path joined by '/', "" or null for the top level. */
	private static int[] toPath(String uri) {
		if (ValueChecker.isBlank(uri)) {
			return new int[0];
		}
		String[] parts = uri.split("/");
		int[] p = new int[parts.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = Integer.parseInt(parts[i]);
		}
		return p;
	}

	public final int getTopLevelOutlineCountSL() {
		return outlineGetKidCount(this.procHandle, new int[0]);
	}

	/** Loads the item's kids with their titles and pages. */
	public final void lookupOutlineKidsSL(OutlineItem item) {
		int[] path = toPath(item.getPath());
		int count = outlineGetKidCount(this.procHandle, path);
		for (int i = 0; i < count; i++) {
			int[] kidPath = new int[path.length + 1];
			System.arraycopy(path, 0, kidPath, 0, path.length);
			kidPath[path.length] = i;
			OutlineItem kid = new OutlineItem(item);
			kid.setIndex(i);
			kid.setLabel(outlineGetTitle(this.procHandle, kidPath));
			kid.setPage(outlineGetPage(this.procHandle, kidPath));
			kid.setExpandable(outlineGetKidCount(this.procHandle, kidPath) > 0);
			item.addChild(kid);
		}
	}

	public final String[] instantOutlineGetKids(String uri) {
		int count = outlineGetKidCount(this.procHandle, toPath(uri));
		String[] kids = new String[count];
		for (int i = 0; i < count; i++) {
			kids[i] = ValueChecker.isBlank(uri) ? String.valueOf(i) : uri + "/" + i;
		}
		return kids;
	}

	public final String instantOutlineGetTitle(String uri) {
		return outlineGetTitle(this.procHandle, toPath(uri));
	}

	/** The kind of the item's action, as Action.KIND_*. */
	public final int instantOutlineGetType(String uri) {
		return outlineGetType(this.procHandle, toPath(uri));
	}

	public final boolean instantOutlineHasKids(String uri) {
		return outlineGetKidCount(this.procHandle, toPath(uri)) > 0;
	}

	public final OutlineManager getOutlineManager() {
		if (this.outlineManager == null) {
			this.outlineManager = new OutlineManager(this);
		}
		return this.outlineManager;
	}

	/** The page's label (its /PageLabels entry, such as "iv"), null when the document gives none. */
	public final String getPageLabel(int page) {
		return pageGetLabel(this.procHandle, page);
	}

	public final int getBookmarkCount() {
		return bookmarkGetCount(this.procHandle);
	}

	public final int getBookmarkPageNo(int index) {
		return bookmarkGetPage(this.procHandle, index);
	}

	public final String getBookmarkTitle(int index) {
		return bookmarkGetTitle(this.procHandle, index);
	}

	public final boolean addBookmark(int page, String title, int color) {
		boolean added = bookmarkAdd(this.procHandle, page, title, color);
		if (added) {
			stateChanged();
		}
		return added;
	}

	public final void removeBookmark(int index) {
		bookmarkRemove(this.procHandle, index);
		stateChanged();
	}

	/** Index of the page's bookmark, -1 when it has none. */
	public final int findBookmarkByPage(int page) {
		int count = getBookmarkCount();
		for (int i = 0; i < count; i++) {
			if (getBookmarkPageNo(i) == page) {
				return i;
			}
		}
		return -1;
	}

	public final PdfBookmarkStore getBookmarkService() {
		if (this.bookmarkStore == null) {
			this.bookmarkStore = new PdfBookmarkStore(this);
		}
		return this.bookmarkStore;
	}

	public final PageTransformController getPageTransformService() {
		if (this.pageTransformController == null) {
			this.pageTransformController = new PageTransformController(this);
		}
		return this.pageTransformController;
	}

	public final UserDataService getUserDataService() {
		if (this.userDataService == null) {
			this.userDataService = new UserDataService(this);
		}
		return this.userDataService;
	}

	public final PageHtmlBuilder getPageHtmlBuilder() {
		if (this.pageHtmlBuilder == null) {
			this.pageHtmlBuilder = new PageHtmlBuilder(this);
		}
		return this.pageHtmlBuilder;
	}

	// ------------------------------------------------------------------ actions, scripts, streams

	/** Holds the page's annotations in the engine, for annotFindAnnot, until the unlock. */
	public final void annotLockAnnotsInPageSL(int page) {
		annotLockPage(this.procHandle, page);
	}

	/** The engine's handle of the locked page's annotation with the object number, or -1. */
	public final int annotFindAnnot(int refNo) {
		return annotFind(this.procHandle, refNo);
	}

	public final void annotUnlockAnnotsInPageSL() {
		annotUnlockPage(this.procHandle);
	}

	public final String[] getDocumentJavaScriptList() {
		return docGetJavaScripts(this.procHandle);
	}

	/** Moves to the page when it isn't the current one, then runs the action. */
	public final void preparePageAndExecute(int page, Runnable runnable) {
		if (page != this.page && isValidPage(page)) {
			updatePage(page);
		}
		runnable.run();
	}

	public final void readFromStream(int streamHandle, OutputStream out, boolean closeStream) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
		byte[] bytes = new byte[8192];
		int read;
		try {
			while ((read = streamGetData(streamHandle, buffer, bytes.length)) > 0) {
				buffer.rewind();
				buffer.get(bytes, 0, read);
				buffer.clear();
				out.write(bytes, 0, read);
			}
		} finally {
			if (closeStream) {
				streamDelete(streamHandle);
			}
		}
	}

	public final int streamGetData(int streamHandle, ByteBuffer buffer, int length) {
		return streamGetData(this.procHandle, streamHandle, buffer, length);
	}

	public final void streamDelete(int streamHandle) {
		streamDelete(this.procHandle, streamHandle);
	}

	// ------------------------------------------------------------------ annotations, forms, quizzes

	public final AnnotationService getAnnotationService() {
		if (this.annotationService == null) {
			this.annotationService = new AnnotationService(this);
		}
		return this.annotationService;
	}

	public final FormService getFormService() {
		if (this.formService == null) {
			this.formService = new FormService(this);
		}
		return this.formService;
	}

	/** Renders annotations to bitmaps on the engine, several at once. */
	public final PDFBitmapMultiThreadRenderer getPDFBitmapMultiThreadRenderer() {
		if (this.bitmapRenderer == null) {
			this.bitmapRenderer = new PDFBitmapMultiThreadRenderer(this);
		}
		return this.bitmapRenderer;
	}

	public final QuizManager getQuizService() {
		if (this.quizService == null) {
			this.quizService = new QuizManager(this);
		}
		return this.quizService;
	}

	/** The page's annotations, read from the engine the first time. */
	public final List getAnnotations(int page) {
		return getAnnotationService().getPageAnnotations(page);
	}

	/** A new object for the page's annotation with the engine reference, or null. */
	public final Annotation instantGetAnnotation(int page, int refNo) {
		return getAnnotationService().readAnnotation(page, refNo);
	}

	/** The engine handles of the page's annotations, in their order. */
	public final int[] getAnnotationHandles(int page) {
		return annotGetHandles(this.procHandle, page);
	}

	/** The page of the annotation, 0 when the engine holds none with the handle. */
	public final int getAnnotationPage(int annot) {
		return annotGetPage(this.procHandle, annot);
	}

	/** A text or name entry of the annotation's dictionary, null when it has none. */
	public final String getAnnotationString(int annot, String key) {
		return annotGetString(this.procHandle, annot, key);
	}

	/** A number or the numbers of an array entry of the annotation, null when it has none. */
	public final double[] getAnnotationNumbers(int annot, String key) {
		return annotGetNumbers(this.procHandle, annot, key);
	}

	public final boolean getAnnotationBooleanValue(Annotation annotation, String key, boolean defaultValue) {
		return annotGetBoolean(this.procHandle, annotation.getId(), key, defaultValue);
	}

	/** The script the annotation runs on the event (an additional-action key), or on a tap for null. */
	public final String getAnnotationJavaScript(Annotation annotation, String event) {
		return annotGetJavaScript(this.procHandle, annotation.getId(), event);
	}

	/** Adds the annotation of the XFDF to the page; its engine handle, 0 when it failed. */
	public final int insertAnnotation(int page, String xfdf) {
		int annot = xfdf == null ? 0 : annotAdd(this.procHandle, page, xfdf);
		if (annot > 0) {
			stateChanged();
		}
		return annot;
	}

	/** Sets the annotation anew from the XFDF. */
	public final boolean writeAnnotation(int annot, String xfdf) {
		boolean written = xfdf != null && annotUpdate(this.procHandle, annot, xfdf);
		if (written) {
			stateChanged();
		}
		return written;
	}

	public final void eraseAnnotation(int annot) {
		annotRemove(this.procHandle, annot);
		stateChanged();
	}

	/** Draws the annotation into its page's content and removes it. */
	public final boolean flattenAnnotation(int annot) {
		boolean flattened = annotFlatten(this.procHandle, annot);
		if (flattened) {
			stateChanged();
		}
		return flattened;
	}

	/** Writes the annotations to an FDF file at the path. */
	public final boolean exportToFDF(List annotations, String path) {
		String xfdf = getAnnotationService().exportXfdf(annotations);
		return xfdf != null && annotExportFdf(this.procHandle, xfdf, path);
	}

	public final void removeAnnotation(Annotation annotation) {
		getAnnotationService().deleteAnnotation(annotation);
	}

	/** The number of the form's terminal fields; a field's handle is its index. */
	public final int getFormFieldCount() {
		return formGetFieldCount(this.procHandle);
	}

	public final String getFormFieldName(int field) {
		return fieldGetName(this.procHandle, field);
	}

	/** Tx, Btn or Ch. */
	public final String getFormFieldType(int field) {
		return fieldGetType(this.procHandle, field);
	}

	public final int getFormFieldFlags(int field) {
		return fieldGetFlags(this.procHandle, field);
	}

	public final String getFormFieldValue(int field) {
		return fieldGetValue(this.procHandle, field);
	}

	/** The labels, or export values, of the field's options or on states. */
	public final String[] getFormFieldOptions(int field, boolean export) {
		return fieldGetOptions(this.procHandle, field, export);
	}

	/** An entry of the field's dictionary as text (numbers and names too), or null. */
	public final String getFormFieldKeyValue(int field, String key) {
		return fieldGetKeyValue(this.procHandle, field, key);
	}

	/** The engine handles of the field's widget annotations. */
	public final int[] getFormFieldWidgets(int field) {
		return fieldGetWidgets(this.procHandle, field);
	}

	/** Sets the field's value, and the selected index of a field with choices. */
	public final void setFormFieldValue(FormFieldNode field, String value, int index) {
		if (field instanceof FormField) {
			new SetFieldValueTask(this, (FormField) field, value, index).run();
		} else {
			field.setValue(value);
			fieldSetValue(this.procHandle, field.getFieldHandle(), value);
		}
		stateChanged();
	}

	/** The export value of the button's single state. */
	public final String getSingleAnnotButtonFieldExportValue(ButtonField field) {
		String[] values = fieldGetOptions(this.procHandle, field.getFieldHandle(), true);
		return values == null || values.length == 0 ? null : values[0];
	}

	/** The form's fields whose full names start with the group name. */
	public final List getFormFieldsForQuizGroup(String groupName) {
		List result = new ArrayList();
		FormFieldNode root = getFormService().getAcroForm();
		if (root != null) {
			for (Iterator it = root.getAllFields(true).iterator(); it.hasNext();) {
				FormFieldNode field = (FormFieldNode) it.next();
				if (field.getName() != null && field.getName().startsWith(groupName)) {
					result.add(field);
				}
			}
		}
		return result;
	}

	/** A boolean of the page's piece info (the document's for page 0): /PieceInfo /app /Private /key. */
	public final boolean pagePieceInfoGetBooleanValue(int page, String app, String key, boolean defaultValue) {
		return pagePieceInfoGetBoolean(this.procHandle, page, app, key, defaultValue);
	}

	// ------------------------------------------------------------------ save

	public final boolean save() {
		this.signing = true;
		try {
			boolean saved = docSave(this.procHandle);
			if (saved) {
				stateChanged();
				this.savedSerial = this.stateSerial;
			}
			return saved;
		} finally {
			this.signing = false;
		}
	}

	/** Writes the document to the path; the document stands there from then on. */
	public final boolean saveAs(String path) {
		return saveTo(path, false);
	}

	public final boolean compactAs(String path) {
		return saveTo(path, true);
	}

	private boolean saveTo(String path, boolean compact) {
		this.signing = true;
		try {
			boolean saved = docSaveAs(this.procHandle, path, compact);
			if (saved) {
				this.filePath = path;
				this.openFrom = OpenFrom.LocalPath;
				stateChanged();
				this.savedSerial = this.stateSerial;
			} else {
				LogUtil.d("## SAVE FAILED : " + path);
			}
			return saved;
		} finally {
			this.signing = false;
		}
	}
}
