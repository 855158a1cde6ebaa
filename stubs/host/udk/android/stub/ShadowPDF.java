/*
 * Stand-in for the native PDF engine (the "ezpdf" library) behind udk.android.reader.pdf.PDF: a
 * Robolectric shadow of PDF's native methods that hands on to Apache PDFBox. A procHandle is a key
 * into DOCS; annotations and actions are handles into a document's table of objects
 * (Doc.register), an annotation's handle kept for its dictionary (Doc.annotId). Annotations come
 * and change as XFDF, which PDFBox reads into its FDF annotations, and get appearances made by
 * PDFBox. A form field's handle is its index among the form's terminal fields. Text blocks are
 * PDFBox's paragraphs; a caret is (block, character). Bookmarks live in the catalog under
 * /Bookmarks. Page transforms (punch, scrap) and render aborts are not stood in for: the
 * library's configuration keeps page transforms off and PDFBox renders synchronously.
 */
package udk.android.stub;

import android.graphics.Bitmap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorN;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorSpace;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceCMYKColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.contentstream.operator.state.SetMatrix;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObjectKey;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.cos.COSBoolean;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.fdf.FDFAnnotation;
import org.apache.pdfbox.pdmodel.fdf.FDFDocument;
import org.apache.pdfbox.pdmodel.interactive.action.PDAnnotationAdditionalActions;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDJavascriptNameTreeNode;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;
import org.robolectric.annotation.Implementation;
import org.w3c.dom.Element;
import org.robolectric.annotation.Implements;

import udk.android.reader.pdf.PDF;

@Implements(PDF.class)
public class ShadowPDF {

	static final Map<Integer, Doc> DOCS = new ConcurrentHashMap<>();
	private static final AtomicInteger HANDLES = new AtomicInteger();
	private static final COSName BOOKMARKS = COSName.getPDFName("Bookmarks");
	private static final COSName PIECE_INFO = COSName.getPDFName("PieceInfo");
	private static final char PARAGRAPH = '\u2029';

	static {
		System.setProperty("java.awt.headless", "true");
	}

	/** An open document, its text by page and its open streams. */
	static final class Doc {
		PDDocument document;
		String path;
		PDFRenderer renderer;
		final Map<Integer, List<Block>> texts = new HashMap<>();
		final Map<Integer, InputStream> streams = new HashMap<>();
		final List<Object> objects = new ArrayList<>();
		int nextStream;
		int lockedPage;
		/** The engine's lock on the locked page's annotations: one thread at a time, until the unlock. */
		final ReentrantLock pageLock = new ReentrantLock();

		/** An engine object (an annotation, an action) handed to the library as a handle from 1. */
		int register(Object object) {
			synchronized (objects) {
				objects.add(object);
				return objects.size();
			}
		}

		Object object(int handle) {
			synchronized (objects) {
				return handle > 0 && handle <= objects.size() ? objects.get(handle - 1) : null;
			}
		}

		void release(int handle) {
			synchronized (objects) {
				if (handle > 0 && handle <= objects.size()) {
					objects.set(handle - 1, null);
				}
			}
		}

		final Map<COSDictionary, Integer> annotIds = new IdentityHashMap<>();
		List<PDField> fields;

		/** The handle of the annotation with the dictionary, the same each time. */
		int annotId(COSDictionary dict) {
			synchronized (objects) {
				Integer id = annotIds.get(dict);
				if (id == null) {
					try {
						id = register(PDAnnotation.createAnnotation(dict));
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
					annotIds.put(dict, id);
				}
				return id;
			}
		}

		PDPage page(int page) {
			return document.getPage(page - 1);
		}

		int addStream(InputStream in) {
			synchronized (streams) {
				streams.put(++nextStream, in);
				return nextStream;
			}
		}
	}

	static Doc doc(int handle) {
		Doc d = DOCS.get(handle);
		if (d == null) {
			throw new IllegalStateException("No document for handle " + handle);
		}
		return d;
	}

	// ------------------------------------------------------------------ document

	@Implementation
	protected int docOpen(String path, String password, String ownerPassword) {
		byte[] data;
		try {
			data = Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return -1;
		}
		PDDocument document;
		try {
			document = load(data, password);
			if (document == null) {
				document = load(data, ownerPassword);
			}
			if (document == null) {
				return -2;
			}
		} catch (IOException e) {
			return -1;
		}
		Doc d = new Doc();
		d.document = document;
		d.path = path;
		d.renderer = new PDFRenderer(document);
		int handle = HANDLES.incrementAndGet();
		DOCS.put(handle, d);
		return handle;
	}

	/** The document, or null when the password doesn't open it. */
	private static PDDocument load(byte[] data, String password) throws IOException {
		try {
			return Loader.loadPDF(data, password == null ? "" : password);
		} catch (InvalidPasswordException e) {
			return null;
		}
	}

	@Implementation
	protected void docClose(int handle) {
		Doc d = DOCS.remove(handle);
		if (d != null) {
			try {
				d.document.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Implementation
	protected int docGetPageCount(int handle) {
		return doc(handle).document.getNumberOfPages();
	}

	/** A document made for the reader's lessons carries page-piece data (its quiz marks). */
	@Implementation
	protected boolean docIsEdupdf(int handle) {
		PDDocument document = doc(handle).document;
		if (document.getDocumentCatalog().getCOSObject().containsKey(PIECE_INFO)) {
			return true;
		}
		for (PDPage page : document.getPages()) {
			if (page.getCOSObject().containsKey(PIECE_INFO)) {
				return true;
			}
		}
		return false;
	}

	@Implementation
	protected boolean docOkToCopy(int handle) {
		return doc(handle).document.getCurrentAccessPermission().canExtractContent();
	}

	/** 1 for right to left, 0 for left to right. */
	@Implementation
	protected int docGetReadingDirection(int handle) {
		PDViewerPreferences preferences = doc(handle).document.getDocumentCatalog().getViewerPreferences();
		return preferences != null && "R2L".equals(preferences.getReadingDirection()) ? 1 : 0;
	}

	@Implementation
	protected String docGetTrailerID(int handle) {
		COSArray id = doc(handle).document.getDocument().getDocumentID();
		if (id == null || id.size() == 0 || !(id.getObject(0) instanceof COSString)) {
			return null;
		}
		return ((COSString) id.getObject(0)).toHexString();
	}

	@Implementation
	protected String[] docGetJavaScripts(int handle) throws IOException {
		List<String> scripts = new ArrayList<>();
		PDDocumentNameDictionary names = doc(handle).document.getDocumentCatalog().getNames();
		if (names != null && names.getJavaScript() != null) {
			collectScripts(names.getJavaScript(), scripts);
		}
		return scripts.toArray(new String[0]);
	}

	private static void collectScripts(PDJavascriptNameTreeNode node, List<String> scripts) throws IOException {
		if (node.getNames() != null) {
			for (PDActionJavaScript action : node.getNames().values()) {
				scripts.add(action.getAction());
			}
		}
		if (node.getKids() != null) {
			for (Object kid : node.getKids()) {
				collectScripts((PDJavascriptNameTreeNode) kid, scripts);
			}
		}
	}

	@Implementation
	protected boolean docSave(int handle) {
		Doc d = doc(handle);
		return saveTo(d, d.path, false);
	}

	@Implementation
	protected boolean docSaveAs(int handle, String path, boolean compact) {
		Doc d = doc(handle);
		if (!saveTo(d, path, compact)) {
			return false;
		}
		d.path = path;
		return true;
	}

	private static boolean saveTo(Doc d, String path, boolean compact) {
		try {
			d.document.save(new File(path), compact ? CompressParameters.DEFAULT_COMPRESSION : CompressParameters.NO_COMPRESSION);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// ------------------------------------------------------------------ pages

	@Implementation
	protected double[] pageGetBox(int handle, int page) {
		PDRectangle box = doc(handle).page(page).getCropBox();
		return new double[] { box.getLowerLeftX(), box.getLowerLeftY(), box.getUpperRightX(), box.getUpperRightY() };
	}

	@Implementation
	protected int pageGetRotation(int handle, int page) {
		return (doc(handle).page(page).getRotation() % 360 + 360) % 360;
	}

	/** Renders the slice x, y, width, height of the page at the dpi and copies it into the bitmap. */
	@Implementation
	protected boolean pageRenderSlice(int handle, int page, double dpi, Bitmap bitmap, int x, int y, int width, int height) {
		Doc d = doc(handle);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setBackground(Color.WHITE);
			g.clearRect(0, 0, width, height);
			g.translate(-x, -y);
			synchronized (d) {
				d.renderer.renderPageToGraphics(page - 1, g, (float) (dpi / 72.0));
			}
		} catch (IOException e) {
			return false;
		} finally {
			g.dispose();
		}
		bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
		return true;
	}

	/** The boxes of the images drawn on the page, four values each: llx, lly, urx, ury. */
	@Implementation
	protected double[] pageGetImageBoxes(int handle, int page) throws IOException {
		final List<double[]> boxes = new ArrayList<>();
		PDFStreamEngine engine = new PDFStreamEngine() {
			{
				addOperator(new Concatenate(this));
				addOperator(new Save(this));
				addOperator(new Restore(this));
				addOperator(new SetMatrix(this));
			}

			@Override
			protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
				if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
					PDXObject object = getResources().getXObject((COSName) operands.get(0));
					if (object instanceof PDImageXObject) {
						Matrix m = getGraphicsState().getCurrentTransformationMatrix();
						double x0 = m.getTranslateX(), y0 = m.getTranslateY();
						double x1 = x0 + m.getScaleX() + m.getShearX(), y1 = y0 + m.getShearY() + m.getScaleY();
						boxes.add(new double[] { Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1) });
					} else if (object instanceof PDFormXObject) {
						showForm((PDFormXObject) object);
					}
				} else {
					super.processOperator(operator, operands);
				}
			}
		};
		engine.processPage(doc(handle).page(page));
		double[] result = new double[boxes.size() * 4];
		for (int i = 0; i < boxes.size(); i++) {
			System.arraycopy(boxes.get(i), 0, result, i * 4, 4);
		}
		return result;
	}

	// ------------------------------------------------------------------ text

	/** A character with its box in display coordinates (zoom 1, y down from the crop box top). */
	static final class Ch {
		String s;
		float x0, x1, top, bottom, size;
		int line, dir, rgb;
		boolean bold, italic;
	}

	static final class Block {
		final List<Ch> chars = new ArrayList<>();

		String text(int from, int to) {
			StringBuilder sb = new StringBuilder();
			for (int i = from; i <= to; i++) {
				sb.append(chars.get(i).s);
			}
			return sb.toString();
		}
	}

	/** Collects the page's characters into paragraphs and lines, with their colour. */
	static final class Collector extends PDFTextStripper {
		final List<Block> blocks = new ArrayList<>();
		final Map<TextPosition, Integer> colors = new IdentityHashMap<>();
		final Doc doc;
		final int page;
		Block block;
		int line;

		Collector(Doc doc, int page) {
			this.doc = doc;
			this.page = page;
			setSortByPosition(true);
			setParagraphStart(String.valueOf(PARAGRAPH));
			setParagraphEnd("");
			addOperator(new SetNonStrokingColorSpace(this));
			addOperator(new SetNonStrokingColor(this));
			addOperator(new SetNonStrokingColorN(this));
			addOperator(new SetNonStrokingDeviceRGBColor(this));
			addOperator(new SetNonStrokingDeviceGrayColor(this));
			addOperator(new SetNonStrokingDeviceCMYKColor(this));
		}

		@Override
		protected void processTextPosition(TextPosition text) {
			int rgb = 0;
			try {
				rgb = getGraphicsState().getNonStrokingColor().toRGB();
			} catch (IOException e) {
				rgb = 0;
			}
			colors.put(text, rgb);
			super.processTextPosition(text);
		}

		@Override
		protected void writeString(String text, List<TextPosition> positions) {
			for (TextPosition t : positions) {
				if (block == null) {
					block = new Block();
					blocks.add(block);
				}
				// The glyph's box in user space (the text matrix is relative to the crop box's
				// lower left), along the text's direction, then as a box on the shown page.
				Matrix m = t.getTextMatrix();
				PDRectangle crop = doc.page(page).getCropBox();
				double ox = crop.getLowerLeftX() + m.getTranslateX(), oy = crop.getLowerLeftY() + m.getTranslateY();
				double length = Math.hypot(m.getScaleX(), m.getShearY());
				double dx = length == 0 ? 1 : m.getScaleX() / length, dy = length == 0 ? 0 : m.getShearY() / length;
				float height = t.getHeightDir() > 0 ? t.getHeightDir() : t.getFontSizeInPt();
				String u = t.getUnicode();
				float w = t.getWidthDirAdj() / Math.max(1, u.length());
				PDFont font = t.getFont();
				String name = font.getName() == null ? "" : font.getName();
				for (int i = 0; i < u.length(); i++) {
					Ch c = new Ch();
					c.s = String.valueOf(u.charAt(i));
					c.x0 = Float.MAX_VALUE;
					c.top = Float.MAX_VALUE;
					c.x1 = -Float.MAX_VALUE;
					c.bottom = -Float.MAX_VALUE;
					for (int corner = 0; corner < 4; corner++) {
						double along = w * (i + (corner & 1)), up = height * (corner >> 1);
						double[] p = toDisplay(doc, page, ox + dx * along - dy * up, oy + dy * along + dx * up);
						c.x0 = (float) Math.min(c.x0, p[0]);
						c.x1 = (float) Math.max(c.x1, p[0]);
						c.top = (float) Math.min(c.top, p[1]);
						c.bottom = (float) Math.max(c.bottom, p[1]);
					}
					c.size = t.getFontSizeInPt();
					c.line = line;
					c.dir = (int) t.getDir();
					c.rgb = colors.getOrDefault(t, 0);
					c.bold = name.contains("Bold") || (font.getFontDescriptor() != null && font.getFontDescriptor().isForceBold());
					c.italic = name.contains("Italic") || name.contains("Oblique") || (font.getFontDescriptor() != null && font.getFontDescriptor().isItalic());
					block.chars.add(c);
				}
			}
		}

		@Override
		protected void writeWordSeparator() {
			if (block != null && !block.chars.isEmpty()) {
				Ch last = block.chars.get(block.chars.size() - 1);
				Ch space = new Ch();
				space.s = " ";
				space.x0 = last.x1;
				space.x1 = last.x1;
				space.top = last.top;
				space.bottom = last.bottom;
				space.size = last.size;
				space.line = last.line;
				space.dir = last.dir;
				space.rgb = last.rgb;
				block.chars.add(space);
			}
		}

		@Override
		protected void writeLineSeparator() {
			if (block != null && !block.chars.isEmpty()) {
				writeWordSeparator();
			}
			line++;
		}

		List<Block> collect(PDDocument document, int page) throws IOException {
			setStartPage(page);
			setEndPage(page);
			writeText(document, new Writer() {
				@Override
				public void write(char[] cbuf, int off, int len) {
					for (int i = off; i < off + len; i++) {
						if (cbuf[i] == PARAGRAPH) {
							block = null;
						}
					}
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
			for (Block b : blocks) {
				while (!b.chars.isEmpty() && b.chars.get(b.chars.size() - 1).s.equals(" ")) {
					b.chars.remove(b.chars.size() - 1);
				}
			}
			blocks.removeIf(b -> b.chars.isEmpty());
			return blocks;
		}
	}

	static List<Block> text(Doc d, int page) {
		synchronized (d) {
			List<Block> blocks = d.texts.get(page);
			if (blocks == null) {
				try {
					blocks = new Collector(d, page).collect(d.document, page);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				d.texts.put(page, blocks);
			}
			return blocks;
		}
	}

	/** The range in order and clamped to the page's text, or null when it holds no character. */
	private static int[] range(List<Block> blocks, int sb, int sc, int eb, int ec) {
		if (sb > eb || (sb == eb && sc > ec)) {
			int tb = sb, tc = sc;
			sb = eb;
			sc = ec;
			eb = tb;
			ec = tc;
		}
		if (blocks.isEmpty() || sb >= blocks.size() || sb < 0) {
			return null;
		}
		sc = Math.max(0, sc);
		if (eb >= blocks.size()) {
			eb = blocks.size() - 1;
			ec = Integer.MAX_VALUE;
		}
		ec = Math.min(ec, blocks.get(eb).chars.size() - 1);
		if (sc >= blocks.get(sb).chars.size()) {
			return null;
		}
		return new int[] { sb, sc, eb, ec };
	}

	@Implementation
	protected String textGetRange(int handle, int page, int sb, int sc, int eb, int ec) {
		List<Block> blocks = text(doc(handle), page);
		int[] r = range(blocks, sb, sc, eb, ec);
		if (r == null) {
			return "";
		}
		StringBuilder sb2 = new StringBuilder();
		for (int b = r[0]; b <= r[2]; b++) {
			Block block = blocks.get(b);
			int from = b == r[0] ? r[1] : 0;
			int to = b == r[2] ? r[3] : block.chars.size() - 1;
			if (b > r[0]) {
				sb2.append('\n');
			}
			sb2.append(block.text(from, to));
		}
		return sb2.toString();
	}

	/** One quadrangle a line of the range, in PDF user space: top-left, top-right, bottom-left, bottom-right. */
	@Implementation
	protected double[] textGetRangeQuads(int handle, int page, int sb, int sc, int eb, int ec) {
		Doc d = doc(handle);
		List<Block> blocks = text(d, page);
		int[] r = range(blocks, sb, sc, eb, ec);
		List<Double> quads = new ArrayList<>();
		if (r == null) {
			return new double[0];
		}
		for (int b = r[0]; b <= r[2]; b++) {
			Block block = blocks.get(b);
			int from = b == r[0] ? r[1] : 0;
			int to = b == r[2] ? r[3] : block.chars.size() - 1;
			Ch first = null;
			float x0 = 0, x1 = 0, top = 0, bottom = 0;
			for (int i = from; i <= to + 1; i++) {
				Ch c = i <= to ? block.chars.get(i) : null;
				if (first != null && (c == null || c.line != first.line)) {
					addQuad(d, page, quads, x0, x1, top, bottom);
					first = null;
				}
				if (c == null) {
					break;
				}
				if (first == null) {
					first = c;
					x0 = c.x0;
					x1 = c.x1;
					top = c.top;
					bottom = c.bottom;
				} else {
					x0 = Math.min(x0, c.x0);
					x1 = Math.max(x1, c.x1);
					top = Math.min(top, c.top);
					bottom = Math.max(bottom, c.bottom);
				}
			}
		}
		double[] result = new double[quads.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = quads.get(i);
		}
		return result;
	}

	private static void addQuad(Doc d, int page, List<Double> quads, float x0, float x1, float top, float bottom) {
		double[][] corners = { { x0, top }, { x1, top }, { x0, bottom }, { x1, bottom } };
		for (double[] corner : corners) {
			double[] user = toUser(d, page, corner[0], corner[1]);
			quads.add(user[0]);
			quads.add(user[1]);
		}
	}

	/** Display coordinates (zoom 1, rotation applied) to PDF user space. */
	static double[] toUser(Doc d, int page, double x, double y) {
		PDPage p = d.page(page);
		PDRectangle box = p.getCropBox();
		double w = box.getWidth(), h = box.getHeight();
		double u = x, v = y;
		int rotation = (p.getRotation() % 360 + 360) % 360;
		if (rotation == 90) {
			u = y;
			v = h - x;
		} else if (rotation == 180) {
			u = w - x;
			v = h - y;
		} else if (rotation == 270) {
			u = w - y;
			v = x;
		}
		return new double[] { box.getLowerLeftX() + u, box.getUpperRightY() - v };
	}

	/** PDF user space to display coordinates: the inverse of toUser. */
	static double[] toDisplay(Doc d, int page, double ux, double uy) {
		PDPage p = d.page(page);
		PDRectangle box = p.getCropBox();
		double w = box.getWidth(), h = box.getHeight();
		double u = ux - box.getLowerLeftX(), v = box.getUpperRightY() - uy;
		int rotation = (p.getRotation() % 360 + 360) % 360;
		if (rotation == 90) {
			return new double[] { h - v, u };
		} else if (rotation == 180) {
			return new double[] { w - u, h - v };
		} else if (rotation == 270) {
			return new double[] { v, w - u };
		}
		return new double[] { u, v };
	}

	/**
	 * Each match as start block, start char, end block, end char (inclusive). multiWords 0 finds
	 * the keyword as written, 1 each of its words, 2 each of its words when all are on the page.
	 */
	@Implementation
	protected int[] textFind(int handle, int page, String keyword, boolean matchCase, boolean wholeWord, int multiWords) {
		List<Block> blocks = text(doc(handle), page);
		List<Integer> found = new ArrayList<>();
		if (keyword == null || keyword.trim().isEmpty()) {
			return new int[0];
		}
		String[] words = multiWords == 0 ? new String[] { keyword } : keyword.trim().split("\\s+");
		for (String word : words) {
			int before = found.size();
			find(blocks, matchCase ? word : word.toLowerCase(), matchCase, wholeWord, found);
			if (multiWords == 2 && found.size() == before) {
				return new int[0];
			}
		}
		return found.stream().mapToInt(Integer::intValue).toArray();
	}

	private static void find(List<Block> blocks, String key, boolean matchCase, boolean wholeWord, List<Integer> found) {
		for (int b = 0; b < blocks.size(); b++) {
			Block block = blocks.get(b);
			String text = block.text(0, block.chars.size() - 1);
			if (!matchCase) {
				text = text.toLowerCase();
			}
			for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + 1)) {
				int end = i + key.length();
				boolean whole = (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))
						&& (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)));
				if (!wholeWord || whole) {
					found.add(b);
					found.add(i);
					found.add(b);
					found.add(end - 1);
				}
			}
		}
	}

	/** The character nearest to the point in user space: on its line first, then across. */
	@Implementation
	protected int[] textFindCaret(int handle, int page, double x, double y) {
		Doc d = doc(handle);
		List<Block> blocks = text(d, page);
		double[] p = toDisplay(d, page, x, y);
		int[] best = null;
		double bestV = Double.MAX_VALUE, bestH = Double.MAX_VALUE;
		for (int b = 0; b < blocks.size(); b++) {
			List<Ch> chars = blocks.get(b).chars;
			for (int i = 0; i < chars.size(); i++) {
				Ch c = chars.get(i);
				double v = p[1] < c.top ? c.top - p[1] : p[1] > c.bottom ? p[1] - c.bottom : 0;
				double h = p[0] < c.x0 ? c.x0 - p[0] : p[0] > c.x1 ? p[0] - c.x1 : 0;
				if (v < bestV || (v == bestV && h < bestH)) {
					bestV = v;
					bestH = h;
					best = new int[] { b, i };
				}
			}
		}
		return best;
	}

	@Implementation
	protected int textGetBlockCount(int handle, int page) {
		return text(doc(handle), page).size();
	}

	@Implementation
	protected int textGetBlockRotation(int handle, int page, int block) {
		List<Block> blocks = text(doc(handle), page);
		return block >= 0 && block < blocks.size() ? blocks.get(block).chars.get(0).dir : 0;
	}

	/** The page's blocks for reflow: colour, font size, bold and italic of each, and its text. */
	@Implementation
	protected String textGetPageXml(int handle, int page) {
		List<Block> blocks = text(doc(handle), page);
		if (blocks.isEmpty()) {
			return "";
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Page>");
		for (Block block : blocks) {
			Ch first = block.chars.get(0);
			xml.append("<TextBlock color=\"").append((first.rgb >> 16) & 0xFF).append(',').append((first.rgb >> 8) & 0xFF).append(',').append(first.rgb & 0xFF)
					.append("\" fontsize=\"").append(first.size)
					.append("\" fontbold=\"").append(first.bold ? "yes" : "no")
					.append("\" fontitalic=\"").append(first.italic ? "yes" : "no")
					.append("\"><Paragraph>").append(block.text(0, block.chars.size() - 1)).append("</Paragraph></TextBlock>");
		}
		return xml.append("</Page>").toString();
	}

	// ------------------------------------------------------------------ outline

	private static PDOutlineNode outline(Doc d, int[] path) {
		PDOutlineNode node = d.document.getDocumentCatalog().getDocumentOutline();
		for (int i = 0; node != null && i < path.length; i++) {
			PDOutlineNode next = null;
			int k = 0;
			for (PDOutlineItem kid : node.children()) {
				if (k++ == path[i]) {
					next = kid;
					break;
				}
			}
			node = next;
		}
		return node;
	}

	@Implementation
	protected int outlineGetKidCount(int handle, int[] path) {
		PDOutlineNode node = outline(doc(handle), path);
		int count = 0;
		if (node != null) {
			for (PDOutlineItem kid : node.children()) {
				count++;
			}
		}
		return count;
	}

	@Implementation
	protected String outlineGetTitle(int handle, int[] path) {
		PDOutlineNode node = outline(doc(handle), path);
		return node instanceof PDOutlineItem ? ((PDOutlineItem) node).getTitle() : null;
	}

	@Implementation
	protected int outlineGetPage(int handle, int[] path) throws IOException {
		Doc d = doc(handle);
		PDOutlineNode node = outline(d, path);
		PDPage page = node instanceof PDOutlineItem ? ((PDOutlineItem) node).findDestinationPage(d.document) : null;
		return page == null ? -1 : d.document.getPages().indexOf(page) + 1;
	}

	/** The kind of the item's action, numbered as Action.KIND_*. */
	@Implementation
	protected int outlineGetType(int handle, int[] path) throws IOException {
		PDOutlineNode node = outline(doc(handle), path);
		if (!(node instanceof PDOutlineItem)) {
			return 100;
		}
		PDOutlineItem item = (PDOutlineItem) node;
		return item.getDestination() != null ? 1 : item.getAction() == null ? 100 : ShadowAction.kind(item.getAction().getCOSObject());
	}

	// ------------------------------------------------------------------ bookmarks

	private static COSArray bookmarks(Doc d, boolean create) {
		COSDictionary catalog = d.document.getDocumentCatalog().getCOSObject();
		COSArray array = catalog.getCOSArray(BOOKMARKS);
		if (array == null && create) {
			array = new COSArray();
			catalog.setItem(BOOKMARKS, array);
		}
		return array;
	}

	private static COSDictionary bookmark(Doc d, int index) {
		return (COSDictionary) bookmarks(d, false).getObject(index);
	}

	@Implementation
	protected String pageGetLabel(int handle, int page) throws IOException {
		Doc d = doc(handle);
		synchronized (d) {
			PDPageLabels labels = d.document.getDocumentCatalog().getPageLabels();
			if (labels == null) {
				return null;
			}
			String[] byIndex = labels.getLabelsByPageIndices();
			return page >= 1 && page <= byIndex.length ? byIndex[page - 1] : null;
		}
	}

	@Implementation
	protected int bookmarkGetCount(int handle) {
		COSArray array = bookmarks(doc(handle), false);
		return array == null ? 0 : array.size();
	}

	@Implementation
	protected int bookmarkGetPage(int handle, int index) {
		return bookmark(doc(handle), index).getInt(COSName.PAGE);
	}

	@Implementation
	protected String bookmarkGetTitle(int handle, int index) {
		return bookmark(doc(handle), index).getString(COSName.TITLE);
	}

	@Implementation
	protected boolean bookmarkAdd(int handle, int page, String title, int color) {
		COSDictionary item = new COSDictionary();
		item.setInt(COSName.PAGE, page);
		item.setString(COSName.TITLE, title == null ? "" : title);
		item.setInt(COSName.C, color);
		bookmarks(doc(handle), true).add(item);
		return true;
	}

	@Implementation
	protected void bookmarkRemove(int handle, int index) {
		bookmarks(doc(handle), false).remove(index);
	}

	// ------------------------------------------------------------------ annotations

	@Implementation
	protected void annotLockPage(int handle, int page) {
		doc(handle).pageLock.lock();
		doc(handle).lockedPage = page;
	}

	@Implementation
	protected void annotUnlockPage(int handle) {
		doc(handle).lockedPage = 0;
		doc(handle).pageLock.unlock();
	}

	/** The handle of the locked page's annotation whose object number is refNo, -1 when none. */
	@Implementation
	protected int annotFind(int handle, int refNo) throws IOException {
		Doc d = doc(handle);
		if (d.lockedPage <= 0) {
			return -1;
		}
		for (PDAnnotation annotation : d.page(d.lockedPage).getAnnotations()) {
			COSObjectKey key = annotation.getCOSObject().getKey();
			if (key != null && key.getNumber() == refNo) {
				return d.annotId(annotation.getCOSObject());
			}
		}
		return -1;
	}

	private static COSDictionary annot(Doc d, int annot) {
		Object object = d.object(annot);
		return object instanceof PDAnnotation ? ((PDAnnotation) object).getCOSObject() : null;
	}

	@Implementation
	protected int[] annotGetHandles(int handle, int page) {
		Doc d = doc(handle);
		COSArray array = d.page(page).getCOSObject().getCOSArray(COSName.ANNOTS);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; array != null && i < array.size(); i++) {
			if (array.getObject(i) instanceof COSDictionary) {
				ids.add(d.annotId((COSDictionary) array.getObject(i)));
			}
		}
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}

	/** The page whose /Annots holds the annotation, 0 for none. */
	@Implementation
	protected int annotGetPage(int handle, int annot) {
		Doc d = doc(handle);
		COSDictionary dict = annot(d, annot);
		for (int p = 1; dict != null && p <= d.document.getNumberOfPages(); p++) {
			COSArray array = d.page(p).getCOSObject().getCOSArray(COSName.ANNOTS);
			for (int i = 0; array != null && i < array.size(); i++) {
				if (array.getObject(i) == dict) {
					return p;
				}
			}
		}
		return 0;
	}

	/**
	 * A name or text entry; besides the keys, OnState (a widget's on state), IRT (the NM of the
	 * annotation replied to), LE (the line endings joined by ',') and AP (N when it has one).
	 */
	@Implementation
	protected String annotGetString(int handle, int annot, String key) {
		COSDictionary dict = annot(doc(handle), annot);
		if (dict == null) {
			return null;
		}
		if ("OnState".equals(key)) {
			return onState(dict);
		} else if ("IRT".equals(key)) {
			COSBase irt = dict.getDictionaryObject(COSName.IRT);
			return irt instanceof COSDictionary ? ((COSDictionary) irt).getString(COSName.NM) : null;
		} else if ("LE".equals(key)) {
			COSArray ends = dict.getCOSArray(COSName.LE);
			return ends == null ? null : String.join(",", ends.toCOSNameStringList());
		} else if ("AP".equals(key)) {
			return dict.containsKey(COSName.AP) ? "N" : null;
		}
		return text(dict.getDictionaryObject(key));
	}

	private static String onState(COSDictionary dict) {
		PDAnnotationWidget widget = new PDAnnotationWidget(dict);
		if (widget.getAppearance() == null || widget.getAppearance().getNormalAppearance() == null
				|| !widget.getAppearance().getNormalAppearance().isSubDictionary()) {
			return null;
		}
		for (COSName state : widget.getAppearance().getNormalAppearance().getSubDictionary().keySet()) {
			if (!COSName.Off.equals(state)) {
				return state.getName();
			}
		}
		return null;
	}

	private static String text(COSBase value) {
		if (value instanceof COSString) {
			return ((COSString) value).getString();
		} else if (value instanceof COSName) {
			return ((COSName) value).getName();
		} else if (value instanceof COSNumber) {
			float f = ((COSNumber) value).floatValue();
			return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
		} else if (value instanceof COSBoolean) {
			return String.valueOf(((COSBoolean) value).getValue());
		}
		return null;
	}

	/**
	 * A number or an array of numbers; besides the keys, BorderWidth (from BS or Border), InkList
	 * (each stroke's count of values, then its values) and RefNo (the object number, once saved).
	 */
	@Implementation
	protected double[] annotGetNumbers(int handle, int annot, String key) {
		COSDictionary dict = annot(doc(handle), annot);
		if (dict == null) {
			return null;
		}
		if ("RefNo".equals(key)) {
			return dict.getKey() == null ? null : new double[] { dict.getKey().getNumber() };
		} else if ("BorderWidth".equals(key)) {
			COSBase bs = dict.getDictionaryObject(COSName.BS);
			if (bs instanceof COSDictionary) {
				return new double[] { ((COSDictionary) bs).getFloat(COSName.W, 1) };
			}
			COSArray border = dict.getCOSArray(COSName.BORDER);
			return border != null && border.size() > 2 ? numbers(border.getObject(2)) : null;
		} else if ("InkList".equals(key)) {
			COSArray ink = dict.getCOSArray(COSName.INKLIST);
			List<Double> values = new ArrayList<>();
			for (int i = 0; ink != null && i < ink.size(); i++) {
				double[] stroke = numbers(ink.getObject(i));
				values.add((double) stroke.length);
				for (double v : stroke) {
					values.add(v);
				}
			}
			return ink == null ? null : values.stream().mapToDouble(Double::doubleValue).toArray();
		}
		return numbers(dict.getDictionaryObject(key));
	}

	private static double[] numbers(COSBase value) {
		if (value instanceof COSNumber) {
			return new double[] { ((COSNumber) value).floatValue() };
		} else if (value instanceof COSArray) {
			COSArray array = (COSArray) value;
			double[] result = new double[array.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = array.getObject(i) instanceof COSNumber ? ((COSNumber) array.getObject(i)).floatValue() : 0;
			}
			return result;
		}
		return null;
	}

	@Implementation
	protected boolean annotGetBoolean(int handle, int annot, String key, boolean defaultValue) {
		COSDictionary dict = annot(doc(handle), annot);
		return dict == null ? defaultValue : dict.getBoolean(key, defaultValue);
	}

	/** The script of the annotation's action (/A) for a null event, else of its /AA entry. */
	@Implementation
	protected String annotGetJavaScript(int handle, int annot, String event) throws IOException {
		COSDictionary dict = annot(doc(handle), annot);
		if (dict == null) {
			return null;
		}
		COSBase action = event == null ? dict.getDictionaryObject(COSName.A) : null;
		if (event != null && dict.getDictionaryObject(COSName.AA) instanceof COSDictionary) {
			action = new PDAnnotationAdditionalActions((COSDictionary) dict.getDictionaryObject(COSName.AA)).getCOSObject().getDictionaryObject(event);
		}
		return action instanceof COSDictionary && "JavaScript".equals(((COSDictionary) action).getNameAsString(COSName.S))
				? new PDActionJavaScript((COSDictionary) action).getAction() : null;
	}

	/** The annotation the XFDF holds, as PDFBox reads it, without the XFDF's page entry. */
	private static COSDictionary fromXfdf(String xfdf) throws IOException {
		try (FDFDocument fdf = Loader.loadXFDF(new ByteArrayInputStream(xfdf.getBytes(StandardCharsets.UTF_8)))) {
			List<FDFAnnotation> list = fdf.getCatalog().getFDF().getAnnotations();
			if (list == null || list.isEmpty()) {
				return otherKind(xfdf);
			}
			COSDictionary dict = list.get(0).getCOSObject();
			dict.removeItem(COSName.PAGE);
			dict.setItem(COSName.TYPE, COSName.ANNOT);
			return dict;
		}
	}

	/** Kinds that PDFBox's XFDF reader leaves out, by element name. */
	private static final Map<String, String> OTHER_KINDS = Map.of("screen", "Screen", "movie", "Movie", "richmedia", "RichMedia", "redact", "Redact");

	/** An annotation of a kind PDFBox doesn't read from XFDF, with the entries all annotations have. */
	private static COSDictionary otherKind(String xfdf) throws IOException {
		Element element;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xfdf.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			element = (Element) ((Element) root.getElementsByTagName("annots").item(0)).getElementsByTagName("*").item(0);
		} catch (Exception e) {
			throw new IOException(e);
		}
		String subtype = element == null ? null : OTHER_KINDS.get(element.getTagName());
		if (subtype == null) {
			throw new IOException("No annotation in the XFDF");
		}
		COSDictionary dict = new COSDictionary();
		dict.setItem(COSName.TYPE, COSName.ANNOT);
		dict.setName(COSName.SUBTYPE, subtype);
		String[] rect = element.getAttribute("rect").split(",");
		float llx = Float.parseFloat(rect[0]), lly = Float.parseFloat(rect[1]);
		dict.setItem(COSName.RECT, new PDRectangle(llx, lly, Float.parseFloat(rect[2]) - llx, Float.parseFloat(rect[3]) - lly).getCOSArray());
		if (!element.getAttribute("name").isEmpty()) {
			dict.setString(COSName.NM, element.getAttribute("name"));
		}
		if (!element.getAttribute("title").isEmpty()) {
			dict.setString(COSName.T, element.getAttribute("title"));
		}
		if (element.getElementsByTagName("contents").getLength() > 0) {
			dict.setString(COSName.CONTENTS, element.getElementsByTagName("contents").item(0).getTextContent());
		}
		return dict;
	}

	private static void addToPage(PDPage page, COSDictionary dict) {
		COSArray array = page.getCOSObject().getCOSArray(COSName.ANNOTS);
		if (array == null) {
			array = new COSArray();
			page.getCOSObject().setItem(COSName.ANNOTS, array);
		}
		array.add(dict);
	}

	/** The new annotation's handle; 0 when PDFBox doesn't read the XFDF's kind of annotation. */
	@Implementation
	protected int annotAdd(int handle, int page, String xfdf) throws IOException {
		Doc d = doc(handle);
		COSDictionary dict;
		try {
			dict = fromXfdf(xfdf);
		} catch (IOException e) {
			return 0;
		}
		PDPage p = d.page(page);
		PDAnnotation annotation = PDAnnotation.createAnnotation(dict);
		annotation.setPage(p);
		annotation.constructAppearances(d.document);
		addToPage(p, dict);
		return d.annotId(dict);
	}

	/**
	 * Sets the annotation's entries to the XFDF's, keeping its page and popup, and makes its appearance anew; a
	 * kind PDFBox draws none for (a stamp) keeps its own when the XFDF brings none.
	 */
	@Implementation
	protected boolean annotUpdate(int handle, int annot, String xfdf) throws IOException {
		Doc d = doc(handle);
		COSDictionary dict = annot(d, annot);
		if (dict == null) {
			return false;
		}
		COSDictionary fresh;
		try {
			fresh = fromXfdf(xfdf);
		} catch (IOException e) {
			return false;
		}
		COSBase page = dict.getItem(COSName.P);
		COSBase popup = dict.getItem(COSName.POPUP);
		COSBase appearance = dict.getItem(COSName.AP);
		dict.clear();
		dict.addAll(fresh);
		dict.setItem(COSName.P, page);
		dict.setItem(COSName.POPUP, popup);
		if (!dict.containsKey(COSName.AP)) {
			dict.setItem(COSName.AP, appearance);
		}
		PDAnnotation.createAnnotation(dict).constructAppearances(d.document);
		return true;
	}

	@Implementation
	protected void annotRemove(int handle, int annot) {
		Doc d = doc(handle);
		COSDictionary dict = annot(d, annot);
		int page = annotGetPage(handle, annot);
		if (page > 0) {
			COSArray array = d.page(page).getCOSObject().getCOSArray(COSName.ANNOTS);
			for (int i = array.size() - 1; i >= 0; i--) {
				if (array.getObject(i) == dict) {
					array.remove(i);
				}
			}
		}
	}

	/** Writes the XFDF's annotations to an FDF file. */
	@Implementation
	protected boolean annotExportFdf(int handle, String xfdf, String path) {
		try (FDFDocument fdf = Loader.loadXFDF(new ByteArrayInputStream(xfdf.getBytes(StandardCharsets.UTF_8)))) {
			fdf.save(new File(path));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Draws the annotation's normal appearance into its page's content, then removes it. */
	@Implementation
	protected boolean annotFlatten(int handle, int annot) throws IOException {
		Doc d = doc(handle);
		int page = annotGetPage(handle, annot);
		if (page == 0) {
			return false;
		}
		PDAnnotation annotation = PDAnnotation.createAnnotation(annot(d, annot));
		PDAppearanceStream appearance = annotation.getNormalAppearanceStream();
		if (appearance == null) {
			return false;
		}
		PDRectangle rect = annotation.getRectangle();
		PDRectangle box = appearance.getBBox();
		try (PDPageContentStream cs = new PDPageContentStream(d.document, d.page(page), PDPageContentStream.AppendMode.APPEND, true, true)) {
			cs.saveGraphicsState();
			cs.transform(Matrix.getTranslateInstance(rect.getLowerLeftX() - box.getLowerLeftX(), rect.getLowerLeftY() - box.getLowerLeftY()));
			cs.drawForm(new PDFormXObject(appearance.getCOSObject()));
			cs.restoreGraphicsState();
		}
		annotRemove(handle, annot);
		synchronized (d) {
			d.texts.remove(page);
		}
		return true;
	}

	// ------------------------------------------------------------------ forms

	private static List<PDField> fields(Doc d) {
		if (d.fields == null) {
			d.fields = new ArrayList<>();
			PDAcroForm form = d.document.getDocumentCatalog().getAcroForm();
			if (form != null) {
				for (PDField field : form.getFieldTree()) {
					if (field instanceof PDTerminalField) {
						d.fields.add(field);
					}
				}
			}
		}
		return d.fields;
	}

	private static PDField field(int handle, int field) {
		return fields(doc(handle)).get(field);
	}

	@Implementation
	protected int formGetFieldCount(int handle) {
		return fields(doc(handle)).size();
	}

	@Implementation
	protected String fieldGetName(int handle, int field) {
		return field(handle, field).getFullyQualifiedName();
	}

	@Implementation
	protected String fieldGetType(int handle, int field) {
		return field(handle, field).getFieldType();
	}

	@Implementation
	protected int fieldGetFlags(int handle, int field) {
		return field(handle, field).getFieldFlags();
	}

	/** The value; a choice field's first selected value. */
	@Implementation
	protected String fieldGetValue(int handle, int field) {
		PDField f = field(handle, field);
		if (f instanceof PDChoice) {
			List<String> values = ((PDChoice) f).getValue();
			return values.isEmpty() ? null : values.get(0);
		}
		String value = f.getValueAsString();
		return value == null || value.isEmpty() ? null : value;
	}

	/** A choice field's option labels or export values; a button's export values or on states. */
	@Implementation
	protected String[] fieldGetOptions(int handle, int field, boolean export) {
		PDField f = field(handle, field);
		if (f instanceof PDChoice) {
			PDChoice choice = (PDChoice) f;
			return (export ? choice.getOptionsExportValues() : choice.getOptionsDisplayValues()).toArray(new String[0]);
		} else if (f instanceof PDButton) {
			COSArray opt = f.getCOSObject().getCOSArray(COSName.OPT);
			List<String> values = new ArrayList<>();
			for (int i = 0; opt != null && i < opt.size(); i++) {
				values.add(text(opt.getObject(i)));
			}
			if (values.isEmpty()) {
				values.addAll(((PDButton) f).getOnValues());
			}
			return values.toArray(new String[0]);
		}
		return new String[0];
	}

	@Implementation
	protected String fieldGetKeyValue(int handle, int field, String key) {
		return text(field(handle, field).getCOSObject().getDictionaryObject(key));
	}

	@Implementation
	protected int[] fieldGetWidgets(int handle, int field) {
		Doc d = doc(handle);
		PDField f = field(handle, field);
		List<PDAnnotationWidget> widgets = ((PDTerminalField) f).getWidgets();
		int[] ids = new int[widgets.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = d.annotId(widgets.get(i).getCOSObject());
		}
		return ids;
	}

	/** Sets the value and makes the widgets' appearances; a value a button doesn't offer is ignored. */
	@Implementation
	protected void fieldSetValue(int handle, int field, String value) throws IOException {
		PDField f = field(handle, field);
		try {
			f.setValue(value == null ? "" : value);
		} catch (IllegalArgumentException e) {
			return;
		}
	}

	@Implementation
	protected void fieldChSetCurSel(int handle, int field, int index) throws IOException {
		PDField f = field(handle, field);
		if (f instanceof PDChoice && index >= 0) {
			PDChoice choice = (PDChoice) f;
			if (choice.isMultiSelect()) {
				choice.setSelectedOptionsIndex(Arrays.asList(index));
			} else {
				choice.setValue(choice.getOptionsExportValues().get(index));
			}
		}
	}

	@Implementation
	protected void fieldChAddItem(int handle, int field, String label, String exportValue, int index) {
		PDChoice choice = (PDChoice) field(handle, field);
		List<String> labels = new ArrayList<>(choice.getOptionsDisplayValues());
		List<String> exports = new ArrayList<>(choice.getOptionsExportValues());
		int at = index < 0 || index > labels.size() ? labels.size() : index;
		labels.add(at, label);
		exports.add(at, exportValue == null ? label : exportValue);
		choice.setOptions(exports, labels);
	}

	@Implementation
	protected void fieldChRemoveItem(int handle, int field, int index) {
		PDChoice choice = (PDChoice) field(handle, field);
		List<String> labels = new ArrayList<>(choice.getOptionsDisplayValues());
		List<String> exports = new ArrayList<>(choice.getOptionsExportValues());
		labels.remove(index);
		exports.remove(index);
		choice.setOptions(exports, labels);
	}

	@Implementation
	protected void fieldChClearItems(int handle, int field) {
		((PDChoice) field(handle, field)).setOptions(new ArrayList<>());
	}

	@Implementation
	protected void fieldChSetItems(int handle, int field, String[] labels, String[] exportValues) {
		((PDChoice) field(handle, field)).setOptions(Arrays.asList(exportValues), Arrays.asList(labels));
	}

	@Implementation
	protected void fieldChSetSelection(int handle, int field, int[] selection) {
		List<Integer> indexes = new ArrayList<>();
		for (int i : selection) {
			indexes.add(i);
		}
		((PDChoice) field(handle, field)).setSelectedOptionsIndex(indexes);
	}

	/** /PieceInfo /app /Private /key of the page, or of the catalog for page 0. */
	@Implementation
	protected boolean pagePieceInfoGetBoolean(int handle, int page, String app, String key, boolean defaultValue) {
		Doc d = doc(handle);
		COSDictionary owner = page == 0 ? d.document.getDocumentCatalog().getCOSObject() : d.page(page).getCOSObject();
		COSBase pieces = owner.getDictionaryObject(PIECE_INFO);
		COSBase data = pieces instanceof COSDictionary ? ((COSDictionary) pieces).getDictionaryObject(app) : null;
		COSBase values = data instanceof COSDictionary ? ((COSDictionary) data).getDictionaryObject(COSName.getPDFName("Private")) : null;
		return values instanceof COSDictionary ? ((COSDictionary) values).getBoolean(key, defaultValue) : defaultValue;
	}

	// ------------------------------------------------------------------ streams

	/** Reads up to length bytes of the stream into the buffer from its start; 0 at the end. */
	@Implementation
	protected int streamGetData(int handle, int stream, ByteBuffer buffer, int length) throws IOException {
		Doc d = doc(handle);
		InputStream in;
		synchronized (d.streams) {
			in = d.streams.get(stream);
		}
		if (in == null) {
			return -1;
		}
		byte[] bytes = in.readNBytes(length);
		for (int i = 0; i < bytes.length; i++) {
			buffer.put(i, bytes[i]);
		}
		return bytes.length;
	}

	@Implementation
	protected void streamDelete(int handle, int stream) throws IOException {
		Doc d = doc(handle);
		InputStream in;
		synchronized (d.streams) {
			in = d.streams.remove(stream);
		}
		if (in != null) {
			in.close();
		}
	}
}
