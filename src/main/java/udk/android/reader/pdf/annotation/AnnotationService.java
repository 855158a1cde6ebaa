/*
 * Keeps a document's annotations in a map from page number to AnnotationFilter, filled the first
 * time a page is asked for by reading each engine handle into a typed Annotation. Each add, change
 * or delete is written to the engine at once as a one-annotation XFDF string. The same step pushes
 * an AnnotationGroup onto the undo list, sets the unsaved flag and, for adds, deletes, selection
 * and changes, calls every listener through a copy of the list. A freehand drawing is held in
 * currentAnnotation in view coordinates until commit converts its strokes to page points and adds
 * it. start and stop gate isEditable, stop and saveAnnotations commit the drawing first, and
 * prepare drops every cached page so each is read anew.
 */
package udk.android.reader.pdf.annotation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.ValueChecker;
import udk.android.util.xml.XmlUtil;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.AnnotationFilter;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PDFException;
import udk.android.reader.pdf.TextBounds;
import udk.android.reader.pdf.form.ButtonField;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.pdf.form.ComboField;
import udk.android.reader.pdf.form.FormField;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormFieldAnnotation;
import udk.android.reader.pdf.form.FormService;
import udk.android.reader.pdf.form.RadioField;
import udk.android.reader.pdf.form.TextField;
import udk.android.reader.pdf.form.format.FieldFormat;
import udk.android.reader.pdf.form.format.NumberFormatter;
import udk.android.reader.pdf.form.format.PatternFormat;
import udk.android.reader.pdf.form.format.PercentFormatter;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.resource.ResourceStrings;

/**
 * The annotations of a document: reads them from the engine page by page, makes, changes and
 * deletes them, writing each change to the engine as XFDF at once, keeps the changes for undo,
 * and tells its listeners. The document file gets them on save.
 */
public final class AnnotationService {

	/**
	 * Namespace of the root element that newXfdf creates; the annots child and the annotation
	 * elements are created without a namespace.
	 */
	private static final String XFDF_NS = "http://ns.adobe.com/xfdf/";

	/**
	 * Every engine call (read, insert, write, erase, flatten, save, coordinate conversion) goes
	 * through this document.
	 */
	public PDF pdf;
	/**
	 * Page number, boxed to Integer, to that page's AnnotationFilter; a page counts as loaded
	 * exactly when it has a key here.
	 */
	private Map pages = new HashMap();
	/**
	 * No listener is held twice, because addListener checks contains first; notifications walk a
	 * copy, so a listener may add or remove listeners while it is being called.
	 */
	private List listeners = new ArrayList();
	/** Each change as a group: before is the annotation as it was (null for an add), after as it is (null for a delete). */
	private List undoStack = new ArrayList();
	/**
	 * The focused annotation; delete sets it to null and replace moves it to the fresh object, so
	 * it never points at an object dropped from a filter by those two.
	 */
	private Annotation selected;
	/**
	 * Dropped by deactivate and prepare; nothing else in the service reads it.
	 */
	private Annotation activeAnnotation;
	/**
	 * The freehand annotation being drawn; it has no engine handle and its strokes stay in view
	 * pixels until commit adds it.
	 */
	private InkAnnotation currentAnnotation;
	private boolean started;
	private boolean activated;
	/**
	 * Set by every recorded change, by flatten and by undo; only a successful saveAnnotations
	 * clears it.
	 */
	private boolean unsaved;

	public AnnotationService(PDF pdf) {
		this.pdf = pdf;
	}

	// ------------------------------------------------------------------ life

	public final void prepare() {
		// The started and activated flags, the unsaved flag and the listeners are left as they
		// are; only cached pages, undo history, selection and the drawing are dropped.
		this.pages.clear();
		this.undoStack.clear();
		this.selected = null;
		this.activeAnnotation = null;
		this.currentAnnotation = null;
	}

	public final void start() {
		this.started = true;
	}

	public final void stop() {
		this.started = false;
		// Commits so that a drawing still in progress is added to the engine before editing ends.
		commit();
	}

	public final boolean isStarted() {
		return this.started;
	}

	public final void activate() {
		this.activated = true;
	}

	public final void deactivate() {
		this.activated = false;
		// Leaving active mode also drops the annotation taking text input.
		this.activeAnnotation = null;
	}

	public final boolean isActivated() {
		return this.activated;
	}

	public final void addListener(AnnotationListener listener) {
		// Uses equals, so a listener that equals one already registered is not added again and is
		// told only once per event.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(AnnotationListener listener) {
		this.listeners.remove(listener);
	}

	// ------------------------------------------------------------------ reading

	public final boolean isPageLoaded(int page) {
		// The int is boxed to Integer, matching the keys put by loadPage.
		return this.pages.containsKey(page);
	}

	public final boolean isLoaded(int page) {
		return isPageLoaded(page);
	}

	public final void loadPage(int page, boolean reload) {
		// Reads every kind of annotation the filter knows.
		loadPage(page, AnnotationFilter.FLAG_ALL, reload);
	}

	/** Reads the page's annotations of the kinds the flags name (AnnotationFilter.FLAG_*). */
	public final synchronized void loadPage(int page, int flags, boolean reload) {
		// Without reload an already read page is kept. With reload the filter is rebuilt from new
		// objects, so objects read earlier are no longer in it.
		if (!reload && isPageLoaded(page)) {
			return;
		}
		AnnotationFilter filter = new AnnotationFilter(flags);
		// The engine may give null handles for a page with none, which the loop guard turns into
		// an empty filter.
		int[] handles = this.pdf.getAnnotationHandles(page);
		for (int i = 0; handles != null && i < handles.length; i++) {
			Annotation annotation = readAnnotation(page, handles[i]);
			if (annotation != null) {
				// The index is the position in the engine's handle list, counting handles that
				// read to null. For example, handles 7, 9 and 12 with nothing readable at 9 give 0
				// and 2.
				annotation.setAnnotIndex(i);
				filter.add(annotation);
			}
		}
		// Put after the whole page is read, inside the synchronized method, so another loader sees
		// either no entry or a complete one.
		this.pages.put(page, filter);
	}

	public final Collection loadAnnotations(int page, boolean reload) {
		loadPage(page, reload);
		return getPageAnnotations(page);
	}

	/**
	 * With a path, adds the annotations of the XFDF file there (those at the indexes, all for a
	 * null list of indexes) that the list doesn't hold by name; without one, reads the list's
	 * annotations anew. Either way, the annotations.
	 */
	public final Collection loadAnnotations(List indexList, List list, String path) {
		List result = new ArrayList();
		// Without a path the list's annotations are refreshed in place, and nothing is inserted
		// into the engine.
		if (path == null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				Annotation annotation = (Annotation) it.next();
				// Read again by page and handle. An annotation the engine no longer holds is left
				// out of the result and stays in its filter unchanged.
				Annotation fresh = readAnnotation(annotation.getPage(), annotation.getId());
				if (fresh != null) {
					replace(annotation, fresh);
					result.add(fresh);
				}
			}
			return result;
		}
		try {
			// Any failure here (unreadable file, bad XML, a page attribute that isn't a number) is
			// logged. The elements after it are skipped, and the annotations added before it are
			// still returned.
			Document xfdf = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
			// Indexes in indexList count the child elements of the annots element, from 0.
			Element[] elements = XmlUtil.getChildElements(XmlUtil.getChildElement(xfdf.getDocumentElement(), "annots"));
			for (int i = 0; i < elements.length; i++) {
				// contains boxes i, so indexList must hold Integers. An element whose name is
				// blank is never taken as already held.
				if ((indexList == null || indexList.contains(i)) && !holdsName(list, elements[i].getAttribute("name"))) {
					// XFDF page numbers count from 0 and the engine's from 1, so page="0" goes to
					// page 1.
					int page = Integer.parseInt(elements[i].getAttribute("page")) + 1;
					// Each element is inserted on its own: it is wrapped in a fresh xfdf/annots
					// document whose first child is the annots element newXfdf made.
					Document single = newXfdf();
					// importNode copies the element and its subtree deeply, because a node can't
					// be appended to a document that doesn't own it.
					single.getDocumentElement().getFirstChild().appendChild(single.importNode(elements[i], true));
					// A handle of 0 or less means the engine refused the element; it is skipped
					// without an undo entry.
					int id = this.pdf.insertAnnotation(page, toString(single));
					Annotation annotation = id > 0 ? readAnnotation(page, id) : null;
					if (annotation != null) {
						getFilter(page).add(annotation);
						reindex(page);
						// Recorded as an add (after only), so undo erases it. Listeners get no
						// onAdded here.
						AnnotationGroup group = new AnnotationGroup();
						group.after = annotation;
						changed(group);
						result.add(annotation);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return result;
	}

	/**
	 * Adds the annotations of the XFDF file at the path that the document doesn't hold yet; the
	 * callback hears those added. The page, view mode and page asked from are the view's as the
	 * file was chosen; the annotations keep their own pages.
	 */
	public final void importAnnotation(Context context, String path, int page, PDFView.ViewMode mode, int fromPage, ResultCallback callback) {
		// The callback hears the list at once, on the caller's thread.
		callback.onResult(importAnnotations(path));
	}

	/** Adds the annotations of the XFDF file at the path that the document doesn't hold yet, and returns them. */
	public final Collection importAnnotations(String path) {
		// Collecting every page's annotations loads every page not read yet, from page 1 to the
		// page count.
		List held = new ArrayList();
		for (int i = 1; i <= this.pdf.getPageCount(); i++) {
			held.addAll(getPageAnnotations(i));
		}
		return loadAnnotations(null, held, path);
	}

	private static boolean holdsName(List list, String name) {
		// A blank name ends the loop at once, so it never counts as held; otherwise the match is
		// exact against each annotation's NM.
		for (Iterator it = list.iterator(); !ValueChecker.isBlank(name) && it.hasNext();) {
			if (name.equals(((Annotation) it.next()).getAnnotationId())) {
				return true;
			}
		}
		return false;
	}

	/** Reads the annotation's state from the engine anew. */
	public final void loadAnnotation(Annotation annotation) {
		// The fresh object takes the old one's place, index and selection in the filter; if the
		// engine holds nothing, the old object stays.
		Annotation fresh = readAnnotation(annotation.getPage(), annotation.getId());
		if (fresh != null) {
			replace(annotation, fresh);
		}
	}

	/** The page's annotations, read when they aren't yet. */
	public final List getPageAnnotations(int page) {
		// loadPage makes sure the key exists, so the get below never returns null.
		loadPage(page, false);
		return ((AnnotationFilter) this.pages.get(page)).getAll();
	}

	public final List getAnnotations(int page) {
		return getPageAnnotations(page);
	}

	/** The page's annotations of the classes given (all with none) whose contents hold the keyword. */
	public final List getAnnotations(int page, String keyword, List classes) {
		List result = new ArrayList();
		for (Iterator it = getPageAnnotations(page).iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			// A blank keyword matches every annotation of the classes. Otherwise the match is a
			// case-insensitive substring of the contents, so "note" matches "See Notes"; null
			// contents never match.
			if (isOfClasses(annotation, classes) && (ValueChecker.isBlank(keyword)
					|| (annotation.getContents() != null && annotation.getContents().toLowerCase().contains(keyword.toLowerCase())))) {
				result.add(annotation);
			}
		}
		return result;
	}

	public final List findAnnotations(int page, String keyword, List classes) {
		return getAnnotations(page, keyword, classes);
	}

	/** The pages that hold annotations of the classes with the keyword. */
	public final List getGroupIds(String keyword, List classes) {
		List result = new ArrayList();
		// Loads every page; the result holds Integer page numbers in ascending order.
		for (int page = 1; page <= this.pdf.getPageCount(); page++) {
			if (!getAnnotations(page, keyword, classes).isEmpty()) {
				result.add(page);
			}
		}
		return result;
	}

	private static boolean isOfClasses(Annotation annotation, List classes) {
		// An empty list of classes lets every annotation through.
		if (ValueChecker.isEmpty(classes)) {
			return true;
		}
		for (Iterator it = classes.iterator(); it.hasNext();) {
			// isInstance, so a subclass of a listed class matches too.
			if (((Class) it.next()).isInstance(annotation)) {
				return true;
			}
		}
		return false;
	}

	/** The page's annotation with the engine handle, or null. */
	public final Annotation getAnnotation(int page, int id) {
		for (Iterator it = getPageAnnotations(page).iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			// Compares engine handles; an annotation not yet inserted has none and isn't found.
			if (annotation.getId() == id) {
				return annotation;
			}
		}
		return null;
	}

	/** The freehand annotation drawn on the page; one drawn on another page is added first. */
	public final InkAnnotation getInkAnnotation(int page) {
		// A drawing on another page is committed first (added if it has strokes), so only one
		// unfinished drawing exists at a time.
		if (this.currentAnnotation != null && this.currentAnnotation.getPage() != page) {
			commit();
		}
		if (this.currentAnnotation == null) {
			// getFreehandAnnotation makes the drawing on the document's current page; it is then
			// moved to the page asked for.
			getFreehandAnnotation().setPage(page);
		}
		return this.currentAnnotation;
	}

	/** The markup annotation over the text range, or null. */
	public final MarkupAnnotation findAnnotationAt(int page, TextBounds start, TextBounds end) {
		List quads = this.pdf.getHighlightInRange(page, start, end);
		if (ValueChecker.isEmpty(quads)) {
			return null;
		}
		// Only the first quad of the range is used, at scale 1. The first markup annotation in
		// filter order whose bounds overlap it is returned.
		RectF range = ((TextSelection) quads.get(0)).getBounds(1.0F);
		for (Iterator it = getPageAnnotations(page).iterator(); it.hasNext();) {
			Object annotation = it.next();
			if (annotation instanceof MarkupAnnotation && RectF.intersects(range, ((MarkupAnnotation) annotation).computeBounds(1.0F))) {
				return (MarkupAnnotation) annotation;
			}
		}
		return null;
	}

	public final List getReplies(Annotation annotation) {
		List result = new ArrayList();
		for (Iterator it = getPageAnnotations(annotation.getPage()).iterator(); it.hasNext();) {
			Object item = it.next();
			// A reply belongs to the annotation whose NM equals the reply's inreplyto attribute;
			// an annotation with no NM has no replies.
			if (item instanceof ReplyAnnotation && annotation.getAnnotationId() != null
					&& annotation.getAnnotationId().equals(((ReplyAnnotation) item).getAttribute("inreplyto"))) {
				result.add(item);
			}
		}
		return result;
	}

	/** Whether the annotation may be changed now: the service is started and it is editable and unlocked. */
	public final boolean isEditable(Annotation annotation) {
		return this.started && annotation.isEditable() && !annotation.isLocked();
	}

	/** Annotations that taps and the list of annotations pass over: replies and unknown kinds. */
	public final boolean isIgnored(Annotation annotation) {
		return annotation instanceof ReplyAnnotation || annotation instanceof UnknownAnnotation;
	}

	/** A new annotation object for the engine's annotation, or null when the engine holds none. */
	public final Annotation readAnnotation(int page, int id) {
		// A missing Subtype means the engine holds no annotation with this handle.
		String subtype = this.pdf.getAnnotationString(id, "Subtype");
		if (subtype == null) {
			return null;
		}
		double[] rect = this.pdf.getAnnotationNumbers(id, "Rect");
		Annotation a;
		// A Text annotation with an IRT is a reply. This test must come before the plain Text
		// branch, which would otherwise take replies as icon notes.
		if ("Text".equals(subtype) && this.pdf.getAnnotationString(id, "IRT") != null) {
			ReplyAnnotation reply = new ReplyAnnotation(this.pdf, page);
			reply.setInReplyTo(this.pdf.getAnnotationString(id, "IRT"));
			reply.setAttribute("inreplyto", this.pdf.getAnnotationString(id, "IRT"));
			a = reply;
		} else if ("Text".equals(subtype)) {
			a = new IconAnnotation(this.pdf, page, rect, this.pdf.getAnnotationString(id, "Name"));
		} else if ("FreeText".equals(subtype)) {
			a = "FreeTextTypeWriter".equals(this.pdf.getAnnotationString(id, "IT")) ? new FreeTextTypeWriterAnnotation(this.pdf, page, rect) : new FreeTextAnnotation(this.pdf, page, rect);
		} else if ("Line".equals(subtype)) {
			// LE is split on commas, with no trimming; a missing end is "None". For example,
			// "None,OpenArrow" gives head None and tail OpenArrow, and an empty LE gives None at
			// both ends.
			String[] ends = split(this.pdf.getAnnotationString(id, "LE"));
			a = new LineAnnotation(this.pdf, page, rect, this.pdf.getAnnotationNumbers(id, "L"), ends.length > 0 ? ends[0] : "None", ends.length > 1 ? ends[1] : "None");
		} else if ("Square".equals(subtype)) {
			a = new SquareAnnotation(this.pdf, page, rect);
		} else if ("Circle".equals(subtype)) {
			a = new Circle(this.pdf, page, rect);
		} else if ("Polygon".equals(subtype)) {
			a = new PolygonAnnotation(this.pdf, page, rect);
		} else if ("PolyLine".equals(subtype)) {
			a = new PolyLineAnnotation(this.pdf, page, rect);
		} else if ("Highlight".equals(subtype)) {
			a = new HighlightAnnotation(this.pdf, page, rect, quads(page, id));
		} else if ("Underline".equals(subtype) || "Squiggly".equals(subtype)) {
			a = new UnderlineAnnotation(this.pdf, page, rect, quads(page, id));
		} else if ("StrikeOut".equals(subtype)) {
			a = new StrikeOutAnnotation(this.pdf, page, rect, quads(page, id));
		} else if ("Ink".equals(subtype)) {
			InkAnnotation ink = new InkAnnotation(this.pdf, page, rect, true);
			ink.setStrokes(strokes(this.pdf.getAnnotationNumbers(id, "InkList")));
			a = ink;
		} else if ("Link".equals(subtype)) {
			a = new LinkAnnotation(this.pdf, page, rect);
		} else if ("FileAttachment".equals(subtype)) {
			a = new FileAttachment(this.pdf, page, rect, this.pdf.getAnnotationString(id, "Name"));
		} else if ("Stamp".equals(subtype)) {
			a = new ImageAnnotation(this.pdf, page, rect);
		} else if ("Sound".equals(subtype)) {
			a = new SoundAnnotation(this.pdf, page, rect);
		} else if ("Movie".equals(subtype)) {
			a = new MovieAnnotation(this.pdf, page, rect);
		} else if ("Screen".equals(subtype)) {
			a = new ScreenAnnotation(this.pdf, page, rect, new ArrayList(), new ArrayList());
		} else if ("RichMedia".equals(subtype)) {
			a = new RichMediaAnnotation(this.pdf, page, rect);
		} else if ("Redact".equals(subtype)) {
			a = new RedactAnnotation(this.pdf, page);
		} else if ("Widget".equals(subtype)) {
			// The widget's class follows its form field's kind.
			a = widget(page, id, rect);
		} else {
			a = new UnknownAnnotation(this.pdf, page, rect);
		}
		if (a == null) {
			return null;
		}
		// Properties common to every kind are set after the kind is chosen, with defaults when the
		// engine gives no value.
		a.setId(id);
		a.setRefNo((int) number(id, "RefNo", 0));
		a.setAnnotationId(this.pdf.getAnnotationString(id, "NM"));
		a.setAuthor(this.pdf.getAnnotationString(id, "T"));
		a.setFlags((int) number(id, "F", 0));
		double[] c = this.pdf.getAnnotationNumbers(id, "C");
		// Only three-component RGB colours are taken; a gray or CMYK array leaves the object's own
		// colour. For example, C = [1, 0.5, 0] gives rgb(255, 128, 0), since 127.5 rounds to 128.
		if (c != null && c.length == 3) {
			a.setColor(Color.rgb((int) Math.round(c[0] * 255), (int) Math.round(c[1] * 255), (int) Math.round(c[2] * 255)));
		}
		double[] ic = this.pdf.getAnnotationNumbers(id, "IC");
		if (ic != null && ic.length == 3) {
			a.setFillColor(Color.rgb((int) Math.round(ic[0] * 255), (int) Math.round(ic[1] * 255), (int) Math.round(ic[2] * 255)));
		}
		// A missing border width reads as 1.
		a.setStrokeScale((float) number(id, "BorderWidth", 1));
		// Opacity 0..1 becomes 0..255: CA 0.5 gives 128, and a missing CA gives 255.
		a.setOpacity((int) Math.round(number(id, "CA", 1) * 255));
		String contents = this.pdf.getAnnotationString(id, "Contents");
		// A free text annotation with no Contents keeps the text its constructor gave; every other
		// kind gets the value, null included.
		if (contents != null || !(a instanceof FreeTextAnnotation)) {
			a.setText(contents);
		}
		a.setAppearance(this.pdf.getAnnotationString(id, "AP"));
		// A read annotation has modified time 0 and is marked loaded, unlike one made by
		// prepareNew.
		a.setModified(0);
		a.setLoaded(true);
		return a;
	}

	private double number(int id, String key, double defaultValue) {
		double[] value = this.pdf.getAnnotationNumbers(id, key);
		// The first number under the key, or the default when the engine gives null or an empty
		// array.
		return value == null || value.length == 0 ? defaultValue : value[0];
	}

	private static String[] split(String value) {
		// A blank value gives no parts; otherwise parts are split on commas and not trimmed.
		return ValueChecker.isBlank(value) ? new String[0] : value.split(",");
	}

	private List quads(int page, int id) {
		List list = new ArrayList();
		double[] points = this.pdf.getAnnotationNumbers(id, "QuadPoints");
		// QuadPoints hold eight numbers per quad, and a short tail is dropped. For example, 20
		// numbers give two quads and the last 4 are ignored.
		for (int i = 0; points != null && i + 7 < points.length; i += 8) {
			double[] quad = new double[8];
			System.arraycopy(points, i, quad, 0, 8);
			list.add(new TextSelection(this.pdf, page, quad));
		}
		return list;
	}

	/** InkList as the engine gives it: each stroke's count of values, then its x, y pairs. */
	private static List strokes(double[] inkList) {
		List list = new ArrayList();
		for (int i = 0; inkList != null && i < inkList.length;) {
			// Each stroke is read as its count and then that many values. For example, [4, 10, 20,
			// 30, 40, 2, 5, 6] gives strokes [10, 20, 30, 40] and [5, 6].
			int n = (int) inkList[i++];
			double[] stroke = new double[n];
			System.arraycopy(inkList, i, stroke, 0, n);
			list.add(stroke);
			i += n;
		}
		return list;
	}

	/** The widget of a form field, as the field's kind draws it. */
	private Annotation widget(int page, int id, double[] rect) {
		FormService formService = this.pdf.getFormService();
		FormFieldNode field = formService.getFieldOfWidget(id);
		// The widget's position among its field's widgets, or 0 when no field owns the widget.
		int index = field == null ? 0 : formService.getWidgetIndex(field, id);
		Annotation a;
		if (field instanceof TextField) {
			a = new TextFieldAnnotation(this.pdf, page, rect, field, index);
		} else if (field instanceof RadioField) {
			a = new PlainFormAnnotation(this.pdf, page, rect, field, index);
		} else if (field instanceof ComboField) {
			ComboBoxAnnotation comboBox = new ComboBoxAnnotation(this.pdf, page, rect, (FormField) field, index);
			comboBox.setSelections(optionRects(page, (ComboField) field));
			a = comboBox;
		} else if (field instanceof ButtonField && (field.getFlags() & (1 << 16)) == 0) {
			a = new Square(this.pdf, page, rect, (FormField) field, index);
		} else if (field != null) {
			a = new FormControlAnnotation(this.pdf, page, rect, field, index);
		} else {
			a = new UnknownAnnotation(this.pdf, page, rect);
		}
		// OnState is the value the widget exports when it is on.
		a.setExportValue(this.pdf.getAnnotationString(id, "OnState"));
		// Radio widgets switch each other off; every other widget changes together with its field.
		a.setGroupMode(field instanceof RadioField ? "MutuallyExclusive" : "InUnison");
		// Bit 1 of the field flags is the PDF read-only flag.
		if (field != null && (field.getFlags() & 1) != 0) {
			a.setReadOnly(true);
		}
		if (a instanceof FreeTextAnnotation) {
			// The handle is set here, ahead of readAnnotation's own setId, because
			// getAnnotationJavaScript takes the annotation itself to find the F (format) script.
			a.setId(id);
			FieldFormat format = formatOf(this.pdf.getAnnotationJavaScript(a, "F"));
			if (format != null) {
				((FreeTextAnnotation) a).bindFormField(format);
			}
			((FreeTextAnnotation) a).setText(field.getValue());
		}
		return a;
	}

	/** The format of a field's format script: AFNumber_Format, AFPercent_Format or AFSpecial_Format; else null. */
	static FieldFormat formatOf(String script) {
		// Captures the kind and the argument text up to the first closing parenthesis. For
		// example, AFNumber_Format(2, 0, 0, 0, "$", true) gives kind Number and six arguments.
		Matcher m = script == null ? null : Pattern.compile("AF(Number|Percent|Special)_Format\\(([^)]*)\\)").matcher(script);
		if (m == null || !m.find()) {
			return null;
		}
		String[] args = m.group(2).split(",");
		for (int i = 0; i < args.length; i++) {
			// Trims each argument and strips one leading and one trailing double quote, so "\"$\""
			// becomes "$".
			args[i] = args[i].trim().replaceAll("^\"|\"$", "");
		}
		if ("Number".equals(m.group(1))) {
			// For the example above, the arguments give NumberFormatter(2, 0, 0, 0, "$", true):
			// the fifth stays a string, and the sixth is true only when it is exactly "true".
			return new NumberFormatter(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), args[4], "true".equals(args[5]));
		} else if ("Percent".equals(m.group(1))) {
			return new PercentFormatter(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		}
		// Special takes only its first argument.
		return new PatternFormat(Integer.parseInt(args[0]));
	}

	/** The boxes a line quiz's options point at, from the field's rects: four numbers an option. */
	private List optionRects(int page, ComboField field) {
		List list = new ArrayList();
		// The field's string under this key holds comma-separated numbers, four per option.
		String value = this.pdf.getFormService().getFieldStringValue(field, "EZPDFTEST_OPTION_RECTS");
		String[] numbers = split(value);
		// Each group is reordered as first, fourth, third, second. For example, "10,20,30,40"
		// gives {10, 40, 30, 20}; an incomplete last group is dropped.
		for (int i = 0; i + 3 < numbers.length; i += 4) {
			list.add(new RectangleSelection(this.pdf, page, new double[] { Double.parseDouble(numbers[i]), Double.parseDouble(numbers[i + 3]),
					Double.parseDouble(numbers[i + 2]), Double.parseDouble(numbers[i + 1]) }));
		}
		return list;
	}

	// ------------------------------------------------------------------ making

	public final FreeTextAnnotation createFreeTextAnnotation(int page) {
		// Made without a rect and not added; prepareNew gives it a new NM, the configured author
		// and the current time.
		FreeTextAnnotation annotation = new FreeTextAnnotation(this.pdf, page, null);
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_TEXTBOX);
		annotation.setStrokeScale(LibConfiguration.ANNOTATION_BORDERWIDTH_TEXTBOX);
		if (LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS) {
			annotation.setFillColor(LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER);
		}
		annotation.setFontSize(LibConfiguration.ANNOTATION_FONTSIZE_TEXTBOX);
		// Starts with an empty string, not null.
		annotation.setText("");
		return annotation;
	}

	public final FreeTextTypeWriterAnnotation newTypeWriterAnnotation(int page) {
		FreeTextTypeWriterAnnotation annotation = new FreeTextTypeWriterAnnotation(this.pdf, page, null);
		prepareNew(annotation);
		annotation.setText("");
		return annotation;
	}

	public final LineAnnotation createLineAnnotation(int page) {
		LineAnnotation annotation = new LineAnnotation(this.pdf, page, null, null, "None", "None");
		prepareFigure(annotation);
		return annotation;
	}

	public final LineAnnotation createArrowAnnotation(int page) {
		// Same as a line, but with an OpenArrow tail.
		LineAnnotation annotation = new LineAnnotation(this.pdf, page, null, null, "None", "OpenArrow");
		prepareFigure(annotation);
		return annotation;
	}

	public final Circle createCircleAnnotation(int page) {
		Circle annotation = new Circle(this.pdf, page, null);
		prepareFigure(annotation);
		return annotation;
	}

	public final SquareAnnotation createSquareAnnotation(int page) {
		SquareAnnotation annotation = new SquareAnnotation(this.pdf, page, null);
		prepareFigure(annotation);
		return annotation;
	}

	/** A new shape in the figure colours and border width the settings give. */
	private void prepareFigure(ShapeAnnotation annotation) {
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_FIGURE);
		annotation.setStrokeScale(LibConfiguration.ANNOTATION_BORDERWIDTH_FIGURE);
		if (LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS) {
			annotation.setFillColor(LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER);
		}
	}

	private void prepareNew(Annotation annotation) {
		// A random UUID as NM lets holdsName and getReplies tell annotations apart by name.
		annotation.setAnnotationId(UUID.randomUUID().toString());
		annotation.setAuthor(LibConfiguration.ANNOTATION_AUTHOR);
		annotation.setModified(System.currentTimeMillis());
	}

	/** Adds a shape drawn with initBounds, setBottomRight and normalizeBounds: its box becomes its rect. */
	public final void addAnnotation(ShapeAnnotation shape) {
		// The box drawn on the view, at scale 1. With no box the shape was never drawn, and
		// nothing is added.
		RectF box = shape.getDeviceBounds(1.0F);
		if (box == null) {
			return;
		}
		if (shape instanceof LineAnnotation) {
			LineAnnotation line = (LineAnnotation) shape;
			line.setPoints(line.getPoints());
		}
		// The device box is converted to page points, and toRect orders the corners, whichever way
		// the box was dragged.
		shape.setPdfPoints(toRect(this.pdf.pgPts(shape.getPage(), 1.0F, box)));
		add(shape);
	}

	private static double[] toRect(double[] pts) {
		// Orders two corners into min x, min y, max x, max y. For example, [50, 700, 10, 650]
		// gives [10, 650, 50, 700].
		return new double[] { Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]) };
	}

	/** A note with the icon at the point x, y (page points from the top-left) of the page. */
	public final IconAnnotation createAnnotation(String iconName, String contents, int page, int x, int y, int flags) {
		double[] pt = this.pdf.pgPts(page, 1.0F, new int[] { x, y });
		// A 20-point square icon whose top-left is the converted point. For example, page point
		// (100, 500) gives the rect [100, 480, 120, 500].
		IconAnnotation annotation = new IconAnnotation(this.pdf, page, new double[] { pt[0], pt[1] - 20, pt[0] + 20, pt[1] }, iconName);
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_NOTE);
		annotation.setFlags(flags);
		annotation.setText(contents);
		add(annotation);
		return annotation;
	}

	public final HighlightAnnotation createHighlightAnnotation(int page, TextBounds start, TextBounds end) {
		List quads = this.pdf.getHighlightInRange(page, start, end);
		// An empty text range makes no annotation and returns null. The same holds for underline
		// and strike-out.
		if (ValueChecker.isEmpty(quads)) {
			return null;
		}
		HighlightAnnotation annotation = new HighlightAnnotation(this.pdf, page, boundsOf(quads), quads);
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT);
		// The contents hold the marked text itself.
		annotation.setText(this.pdf.getTextInRange(page, start, end));
		add(annotation);
		return annotation;
	}

	public final UnderlineAnnotation createUnderlineAnnotation(int page, TextBounds start, TextBounds end) {
		List quads = this.pdf.getHighlightInRange(page, start, end);
		if (ValueChecker.isEmpty(quads)) {
			return null;
		}
		UnderlineAnnotation annotation = new UnderlineAnnotation(this.pdf, page, boundsOf(quads), quads);
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_UNDERLINE);
		annotation.setText(this.pdf.getTextInRange(page, start, end));
		add(annotation);
		return annotation;
	}

	public final StrikeOutAnnotation createStrikeOutAnnotation(int page, TextBounds start, TextBounds end) {
		List quads = this.pdf.getHighlightInRange(page, start, end);
		if (ValueChecker.isEmpty(quads)) {
			return null;
		}
		StrikeOutAnnotation annotation = new StrikeOutAnnotation(this.pdf, page, boundsOf(quads), quads);
		prepareNew(annotation);
		annotation.setColor(LibConfiguration.ANNOTATION_COLOR_STRIKEOUT);
		annotation.setText(this.pdf.getTextInRange(page, start, end));
		add(annotation);
		return annotation;
	}

	/** An annotation of the file, with its name, at the box (device pixels at the zoom). */
	public final FileAttachment createFileAttachment(int page, float zoom, RectF box, File file) {
		// The icon name is left null, and the contents hold only the file's name.
		FileAttachment annotation = new FileAttachment(this.pdf, page, toRect(this.pdf.pgPts(page, zoom, box)), null);
		prepareNew(annotation);
		annotation.setText(file.getName());
		add(annotation);
		return annotation;
	}

	private static double[] boundsOf(List quads) {
		// Starts at the extremes, so the first point sets all four sides. Callers pass only
		// non-empty lists.
		double[] r = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
		for (Iterator it = quads.iterator(); it.hasNext();) {
			double[] q = ((TextSelection) it.next()).getPdfPts();
			// Each quad's page points are taken in x, y pairs, and the result is the box around
			// all of them.
			for (int i = 0; i + 1 < q.length; i += 2) {
				r[0] = Math.min(r[0], q[i]);
				r[1] = Math.min(r[1], q[i + 1]);
				r[2] = Math.max(r[2], q[i]);
				r[3] = Math.max(r[3], q[i + 1]);
			}
		}
		return r;
	}

	/** A screen annotation playing the media file over the box (device pixels at the zoom). */
	public final ScreenAnnotation createScreenAnnotation(int page, float zoom, RectF box, File media, String contentType, Bitmap poster) {
		ScreenAnnotation annotation = new ScreenAnnotation(this.pdf, page, toRect(this.pdf.pgPts(page, zoom, box)), new ArrayList(), new ArrayList());
		prepareNew(annotation);
		annotation.setText(media.getName());
		// The media path, its type and the poster bitmap travel as attributes of the object.
		annotation.setAttribute("file", media.getAbsolutePath());
		annotation.setAttribute("contentType", contentType);
		annotation.setAttribute("poster", poster);
		add(annotation);
		return annotation;
	}

	/** An image annotation showing the bitmap over the box (device pixels at the zoom). */
	public final ImageAnnotation createImageAnnotation(int page, float zoom, RectF box, Bitmap bitmap) {
		ImageAnnotation annotation = new ImageAnnotation(this.pdf, page, toRect(this.pdf.pgPts(page, zoom, box)));
		prepareNew(annotation);
		annotation.setBitmap(bitmap);
		add(annotation);
		return annotation;
	}

	/** The freehand annotation being drawn, made on the current page when there is none. */
	public final InkAnnotation getFreehandAnnotation() {
		if (this.currentAnnotation == null) {
			// Made on the document's current page, with the freehand colour and width from the
			// settings.
			InkAnnotation ink = new InkAnnotation(this.pdf, this.pdf.getPage(), null, true);
			prepareNew(ink);
			ink.setColor(LibConfiguration.ANNOTATION_COLOR_FREEHAND);
			ink.setStrokeScale(LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND);
			this.currentAnnotation = ink;
		}
		return this.currentAnnotation;
	}

	public final InkAnnotation getCurrentAnnotation() {
		return this.currentAnnotation;
	}

	/** Adds the freehand annotation drawn, when it has strokes, and ends it. */
	public final void commit() {
		InkAnnotation ink = this.currentAnnotation;
		// Cleared before adding, so a second commit does nothing and hasUnsavedChanges no longer
		// counts the drawing.
		this.currentAnnotation = null;
		if (ink != null && ink.hasStrokes()) {
			List strokes = new ArrayList();
			for (Iterator it = ink.getStrokes().iterator(); it.hasNext();) {
				List stroke = (List) it.next();
				// Each stroke's Integer values in view pixels are converted to page points at the
				// scale the drawing was made at.
				int[] points = new int[stroke.size()];
				for (int i = 0; i < points.length; i++) {
					points[i] = ((Integer) stroke.get(i)).intValue();
				}
				strokes.add(this.pdf.pgPts(ink.getPage(), ink.getScale(), points));
			}
			ink.setStrokes(strokes);
			// The rect is the converted strokes' bounds at scale 1, turned into page points and
			// ordered by toRect.
			ink.setPdfPoints(toRect(this.pdf.pgPts(ink.getPage(), 1.0F, ink.computeBounds(1.0F))));
			// A drawing without strokes is dropped without a trace.
			add(ink);
		}
	}

	/** Writes the annotation to the engine and the page, and keeps the add for undo. */
	public final void add(Annotation annotation) {
		// The filter is fetched before inserting. For an unread page, a later load would read the
		// new annotation from the engine as well.
		AnnotationFilter filter = getFilter(annotation.getPage());
		int id = this.pdf.insertAnnotation(annotation.getPage(), toXfdf(annotation));
		// When the engine refuses, the object gets no handle, no place in the filter, no undo
		// entry and no listener call.
		if (id <= 0) {
			LogUtil.d("## ANNOTATION NOT ADDED : " + annotation.getTypeName());
			return;
		}
		annotation.setId(id);
		filter.add(annotation);
		// The insert may shift engine positions, so every annotation on the page takes its index
		// again.
		reindex(annotation.getPage());
		AnnotationGroup group = new AnnotationGroup();
		group.after = annotation;
		group.items = Collections.singletonList(annotation);
		changed(group);
		// A copy, so a listener may register or unregister during the call.
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onAdded(group);
		}
	}

	public final void add(FreeTextTypeWriterAnnotation annotation) {
		add((Annotation) annotation);
	}

	/** The page's annotations by kind, read first when the page isn't yet. */
	public final AnnotationFilter getFilter(int page) {
		loadPage(page, false);
		return (AnnotationFilter) this.pages.get(page);
	}

	/** Moves an annotation not yet added to another page. */
	public final void moveAnnotation(Annotation annotation, int page) {
		// Only the object's page changes; nothing is written to the engine.
		annotation.setPage(page);
	}

	public final void setPage(FreeTextTypeWriterAnnotation annotation, int page) {
		moveAnnotation(annotation, page);
	}

	// ------------------------------------------------------------------ changing

	/** Writes the annotation's changed state to the engine, keeping the state before for undo. */
	public final void updateAnnotation(Annotation annotation, boolean notify) {
		// An annotation never inserted (handle 0 or less) and every form widget are not written
		// and leave no undo entry.
		if (annotation.getId() <= 0 || annotation instanceof FormFieldAnnotation) {
			// A widget's look is its field's: the form service writes the field; the view redraws it.
			if (notify) {
				fireAnnotationChanged(groupOf(annotation));
			}
			return;
		}
		AnnotationGroup group = new AnnotationGroup();
		// The state before is read from the engine before the write, as a separate object, so undo
		// can write it back.
		group.before = readAnnotation(annotation.getPage(), annotation.getId());
		group.after = annotation;
		group.items = Collections.singletonList(annotation);
		annotation.setModified(System.currentTimeMillis());
		// The whole annotation is written over its handle as a one-annotation XFDF.
		this.pdf.writeAnnotation(annotation.getId(), toXfdf(annotation));
		annotation.setModifiedState(true);
		changed(group);
		if (notify) {
			fireAnnotationChanged(group);
		}
	}

	public final void updateAnnotation(Annotation annotation) {
		updateAnnotation(annotation, true);
	}

	public final void refresh(Annotation annotation) {
		annotation.setVisible(true);
		fireAnnotationChanged(groupOf(annotation));
	}

	public final void updateColor(Context context, Annotation annotation, int color) {
		annotation.setColor(color);
		updateAnnotation(annotation, true);
	}

	public final void updateOpacity(Annotation annotation, int opacity) {
		annotation.setOpacity(opacity);
		updateAnnotation(annotation, true);
	}

	public final void setOpacity(Annotation annotation, int opacity) {
		updateOpacity(annotation, opacity);
	}

	public final void updateBorder(Context context, Annotation annotation, boolean visible, int width) {
		// A hidden border is written as width 0.
		annotation.setStrokeScale(visible ? width : 0);
		updateAnnotation(annotation, true);
	}

	public final void updateLocked(Annotation annotation, boolean locked) {
		annotation.setLocked(locked);
		updateAnnotation(annotation, true);
	}

	public final void updateContents(Annotation annotation, String contents) {
		updateContents(annotation, contents, true, true);
	}

	public final void updateContents(Annotation annotation, String contents, boolean write, boolean notify) {
		annotation.setText(contents);
		if (write) {
			updateAnnotation(annotation, notify);
		} else if (notify) {
			fireAnnotationChanged(groupOf(annotation));
		}
	}

	public final void updateFontSize(Context context, FreeTextAnnotation annotation, float size) {
		annotation.setFontSize(size);
		updateAnnotation(annotation, true);
	}

	public final void updateSize(Context context, Annotation annotation, float size, int alignment) {
		// A free text annotation gets the alignment both as its own and as the generic value.
		if (annotation instanceof FreeTextAnnotation) {
			((FreeTextAnnotation) annotation).setAlignment(alignment);
		}
		annotation.setAlignmentValue(alignment);
		// Textual annotations take the size as a font size; the others take it as a stroke width.
		if (annotation.isTextual()) {
			annotation.setFontSize(size);
		} else {
			annotation.setStrokeScale(size);
		}
		updateAnnotation(annotation, true);
	}

	/** Sets a text property: the icon of a note, else the font of the annotation's text. */
	public final void updateStringProperty(Context context, Annotation annotation, String value) {
		// For a note the value is an icon name; for every other kind it is a font path.
		if (annotation instanceof IconAnnotation) {
			((IconAnnotation) annotation).setIconName(value);
		} else {
			annotation.setFontPath(value);
		}
		updateAnnotation(annotation, true);
	}

	public final void updateLineStyles(LineAnnotation annotation, String head, String tail) {
		annotation.setHeadStyle(head);
		annotation.setTailStyle(tail);
		updateAnnotation(annotation, true);
	}

	/** Sets the title and contents of the page's annotation with the name; the annotation, or null. */
	public final Annotation updateNote(int page, String annotationId, String title, String contents, Context context) {
		for (Iterator it = getPageAnnotations(page).iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			// Only the first annotation whose NM matches is changed, and a null name matches none.
			// The title is stored as the author.
			if (annotationId != null && annotationId.equals(annotation.getAnnotationId())) {
				annotation.setAuthor(title);
				annotation.setText(contents);
				updateAnnotation(annotation, true);
				return annotation;
			}
		}
		return null;
	}

	/** Draws the annotation into the page's content and deletes it; PDFException when the engine can't. */
	public final void flattenAnnotation(Annotation annotation) throws PDFException {
		// When the engine can't flatten, the exception leaves the filter, undo list and flags as
		// they were.
		if (!this.pdf.flattenAnnotation(annotation.getId())) {
			throw new PDFException("Not flattened: " + annotation.getId());
		}
		getFilter(annotation.getPage()).remove(annotation);
		reindex(annotation.getPage());
		// Flattening leaves no undo entry and clears the whole undo history, so canUndo is false
		// right after.
		this.undoStack.clear();
		this.unsaved = true;
		fireAnnotationChanged(groupOf(annotation));
	}

	// ------------------------------------------------------------------ deleting

	public final void deleteAnnotation(Annotation annotation) {
		// An annotation never inserted has nothing to erase and leaves no undo entry.
		if (annotation.getId() <= 0) {
			return;
		}
		this.pdf.eraseAnnotation(annotation.getId());
		getFilter(annotation.getPage()).remove(annotation);
		reindex(annotation.getPage());
		if (this.selected == annotation) {
			// The selection is dropped quietly: no onDeselected and no setFocused(false).
			this.selected = null;
		}
		AnnotationGroup group = new AnnotationGroup();
		// Recorded as a delete (before only), so undo inserts it again.
		group.before = annotation;
		changed(group);
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onDeleted(group);
		}
	}

	/** Asks first and deletes on OK; the action runs when the question closes. */
	public final void deleteAnnotation(Context context, Annotation annotation, Runnable action) {
		// The OK button's listener gets this service and the annotation; Cancel just closes.
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(ResourceStrings.confirmDeleteQuestion)
				.setPositiveButton(ResourceStrings.okLabel, new AnnotationDeleteListener(this, annotation))
				.setNegativeButton(ResourceStrings.cancelLabel, null).create();
		if (action != null) {
			// A dismiss listener runs however the dialog closes, OK or Cancel.
			dialog.setOnDismissListener(new DeleteDismissListener(action));
		}
		dialog.show();
	}

	// ------------------------------------------------------------------ undo

	public final boolean canUndo() {
		return !this.undoStack.isEmpty();
	}

	/** Takes back the last change: removes what was added, adds back what was deleted, writes back what was changed. */
	public final void undo() {
		if (this.undoStack.isEmpty()) {
			return;
		}
		// The last group is removed for good; nothing records the undo, so it can't be redone.
		AnnotationGroup group = (AnnotationGroup) this.undoStack.remove(this.undoStack.size() - 1);
		// An add is undone by erasing the handle it got and removing the object from its page.
		if (group.before == null) {
			this.pdf.eraseAnnotation(group.after.getId());
			getFilter(group.after.getPage()).remove(group.after);
			reindex(group.after.getPage());
		} else if (group.after == null) {
			// A delete is undone by inserting the stored object again; it takes the engine's new
			// handle, which may differ from its old one.
			int id = this.pdf.insertAnnotation(group.before.getPage(), toXfdf(group.before));
			group.before.setId(id);
			getFilter(group.before.getPage()).add(group.before);
			reindex(group.before.getPage());
		} else {
			// A change is undone by writing the stored earlier state over the current handle. That
			// object then takes the handle and the current one's place.
			this.pdf.writeAnnotation(group.after.getId(), toXfdf(group.before));
			group.before.setId(group.after.getId());
			// Looked up by handle in case the filter now holds another object for it than the one
			// recorded.
			Annotation current = getAnnotation(group.after.getPage(), group.after.getId());
			replace(current != null ? current : group.after, group.before);
		}
		this.unsaved = true;
		fireAnnotationChanged(group);
	}

	/** Sets each of the page's annotations to its place in the engine's list, after the list changed. */
	private void reindex(int page) {
		// The engine's current order after an insert or erase; the filter keeps its own order.
		int[] handles = this.pdf.getAnnotationHandles(page);
		for (Iterator it = getFilter(page).getAll().iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			// An annotation whose handle is no longer listed keeps its old index.
			for (int i = 0; i < handles.length; i++) {
				if (handles[i] == annotation.getId()) {
					annotation.setAnnotIndex(i);
				}
			}
		}
	}

	private void replace(Annotation old, Annotation fresh) {
		// The fresh object takes the old one's index and place, and the selection follows it.
		fresh.setAnnotIndex(old.getAnnotIndex());
		AnnotationFilter filter = getFilter(old.getPage());
		filter.remove(old);
		filter.add(fresh);
		if (this.selected == old) {
			this.selected = fresh;
		}
	}

	private void changed(AnnotationGroup group) {
		// The undo list grows without limit until prepare or a flatten clears it.
		this.undoStack.add(group);
		this.unsaved = true;
	}

	// ------------------------------------------------------------------ selection and events

	/** The one selected before is let go first, as a tap on an empty spot lets it go, and its menu with it. */
	public final void select(Annotation annotation) {
		// Selecting the annotation already selected calls no onDeselected; null or another
		// annotation clears the old one first.
		if (annotation == null || this.selected != null && this.selected != annotation) {
			clearSelection();
		}
		if (annotation == null) {
			return;
		}
		this.selected = annotation;
		annotation.setFocused(true);
		// The group names the annotation as both annotation and after, with no before.
		AnnotationGroup group = groupOf(annotation);
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onSelected(group);
		}
	}

	public final void clearSelection() {
		if (this.selected != null) {
			this.selected.setFocused(false);
		}
		this.selected = null;
		// Listeners hear onDeselected even when nothing was selected.
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onDeselected();
		}
	}

	public final boolean hasSelection() {
		return this.selected != null;
	}

	public final Annotation getSelected() {
		return this.selected;
	}

	/** The annotation taking text input now. */
	public final Annotation getActiveAnnotation() {
		return this.activeAnnotation;
	}

	public final void setActiveAnnotation(Annotation annotation) {
		this.activeAnnotation = annotation;
	}

	public final void handleTap(AnnotationGroup group, MotionEvent event) {
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onTouch(group, event);
		}
	}

	public final void addGroup(AnnotationGroup group) {
		fireAnnotationChanged(group);
	}

	public final void fireAnnotationChanged(AnnotationGroup group) {
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((AnnotationListener) it.next()).onChanged(group);
		}
	}

	public final void notifyChanged(List annotations, boolean write, boolean notify) {
		AnnotationGroup group = new AnnotationGroup();
		group.items = annotations;
		// With write, each annotation is written and recorded as its own undo group without its
		// own notice. With notify, one onChanged then covers the whole list.
		for (Iterator it = annotations.iterator(); write && it.hasNext();) {
			updateAnnotation((Annotation) it.next(), false);
		}
		if (notify) {
			fireAnnotationChanged(group);
		}
	}

	/**
	 * A group for notices only: before and items stay unset, and it never goes onto the undo list.
	 */
	private static AnnotationGroup groupOf(Annotation annotation) {
		AnnotationGroup group = new AnnotationGroup();
		group.annotation = annotation;
		group.after = annotation;
		return group;
	}

	/** Stops the media annotation's playing, and writes it when asked. */
	public final void closeMediaAnnotation(MediaAnnotation annotation, boolean write) {
		// Hidden first; with write the change goes through updateAnnotation, which also notifies.
		annotation.setVisible(false);
		if (write) {
			updateAnnotation(annotation, true);
		} else {
			fireAnnotationChanged(groupOf(annotation));
		}
	}

	// ------------------------------------------------------------------ dialogs

	/** Edits the annotation's title and contents in a dialog. */
	public final void editAnnotation(Context context, Annotation annotation) {
		showNoteDialog(context, annotation, annotation.getTitle(), annotation.getContents(), null);
	}

	public final void showReplyDialog(Context context, Annotation annotation, Runnable action) {
		// The reply dialog starts with the configured author as title and empty contents.
		showNoteDialog(context, annotation, LibConfiguration.ANNOTATION_AUTHOR, "", action);
	}

	private void showNoteDialog(Context context, Annotation annotation, String title, String contents, Runnable action) {
		// Two fields stacked top to bottom; the OK listener gets both, with the annotation and the
		// action.
		EditText titleField = new EditText(context);
		titleField.setText(title);
		EditText contentField = new EditText(context);
		contentField.setText(contents);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(titleField);
		layout.addView(contentField);
		new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(ResourceStrings.okLabel, new AnnotationEditListener(this, titleField, contentField, annotation, context, action))
				.setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}

	/** Offers reply and delete for the reply. */
	public final void openReply(Context context, ReplyAnnotation annotation, Runnable action) {
		List items = new ArrayList();
		items.add(ResourceStrings.replyLabel);
		items.add(ResourceStrings.deleteLabel);
		// The same list of labels is passed to the menu listener, which gets the tapped position.
		new AlertDialog.Builder(context).setTitle(annotation.getTitle())
				.setItems((CharSequence[]) items.toArray(new CharSequence[0]), new AnnotationMenuListener(this, items, context, annotation, action)).show();
	}

	public final void openAnnotation(Context context, ReplyAnnotation annotation, Runnable action) {
		openReply(context, annotation, action);
	}

	// ------------------------------------------------------------------ text

	/** One line a markup annotation: its kind and the text it marks. */
	public final String describeSelections(MarkupAnnotation annotation) {
		// Null contents give the label followed by ": " and nothing after.
		return annotation.getLabel() + ": " + (annotation.getContents() == null ? "" : annotation.getContents());
	}

	/** The annotations' text for sharing: a line each, with its page. */
	public final String buildShareText(List annotations) {
		StringBuilder text = new StringBuilder();
		for (Iterator it = annotations.iterator(); it.hasNext();) {
			Annotation annotation = (Annotation) it.next();
			// For example, page 3 with contents "x" gives "p.3 " then the label, ": x" and a
			// newline. Blank contents give no colon.
			text.append("p.").append(annotation.getPage()).append(" ").append(annotation.getLabel());
			if (ValueChecker.hasText(annotation.getContents())) {
				text.append(": ").append(annotation.getContents());
			}
			text.append('\n');
		}
		return text.toString();
	}

	/** The text drawn black on white, lines wrapped at the size, in a bitmap as wide as its longest line. */
	public final Bitmap renderText(String text, int orientation, float margin, int lineSpacing, int fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		paint.setColor(Color.BLACK);
		// String.split drops trailing empty lines, so a text ending in "\n" gets no blank last
		// line.
		String[] lines = text.split("\n");
		float width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, paint.measureText(lines[i]));
		}
		// For example, font size 20, spacing 4, margin 10, 3 lines and a widest line of 150 give w
		// = 170 and h = ceil(24 × 3 + 20) = 92.
		float lineHeight = fontSize + lineSpacing;
		int w = (int) Math.ceil(width + margin * 2);
		int h = (int) Math.ceil(lineHeight * lines.length + margin * 2);
		// At 90 or 270 degrees width and height swap, so the example gives a 92 by 170 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(orientation == 90 || orientation == 270 ? h : w, orientation == 90 || orientation == 270 ? w : h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		if (orientation != 0) {
			// Rotates about the bitmap's centre, then shifts so the unrotated w by h block is
			// centred. At 90 degrees in the example the shift is (-39, 39).
			canvas.rotate(orientation, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
			canvas.translate((bitmap.getWidth() - w) / 2.0F, (bitmap.getHeight() - h) / 2.0F);
		}
		for (int i = 0; i < lines.length; i++) {
			// drawText takes the baseline, so the first line sits at margin + fontSize and each
			// next one a line height lower.
			canvas.drawText(lines[i], margin, margin + fontSize + i * lineHeight, paint);
		}
		return bitmap;
	}

	// ------------------------------------------------------------------ XFDF and saving

	/** The annotations as an XFDF document. */
	public final String exportXfdf(List annotations) {
		try {
			Document document = newXfdf();
			// The first child of the root is the annots element newXfdf appended.
			Element annots = (Element) document.getDocumentElement().getFirstChild();
			for (Iterator it = annotations.iterator(); it.hasNext();) {
				Annotation annotation = (Annotation) it.next();
				// The element name is the subtype in lower case, for example "FreeText" becomes
				// "freetext". Each annotation writes its own attributes and appearance.
				Element element = document.createElement(annotation.getSubtype().toLowerCase());
				annotation.writeXml(this, element);
				annotation.writeAppearance(this, element);
				annots.appendChild(element);
			}
			// Any failure is logged and gives null instead of a document.
			return toString(document);
		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		}
	}

	public final String serialize(List annotations) {
		return exportXfdf(annotations);
	}

	private static Document newXfdf() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElementNS(XFDF_NS, "xfdf");
		document.appendChild(root);
		root.appendChild(document.createElement("annots"));
		return document;
	}

	private static String toString(Document document) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The string keeps its characters; the encoding shows only in the XML declaration.
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}

	private String toXfdf(Annotation annotation) {
		return exportXfdf(Collections.singletonList(annotation));
	}

	public final boolean hasUnsavedChanges() {
		// A drawing not yet committed counts as unsaved even when nothing was recorded.
		return this.unsaved || this.currentAnnotation != null;
	}

	/** Adds the freehand drawing and writes the document. */
	public final boolean saveAnnotations() {
		// Committing first puts the freehand drawing into the saved file.
		commit();
		boolean saved = this.pdf.save();
		if (saved) {
			// A failed save leaves the flag set; the undo history survives either way.
			this.unsaved = false;
		}
		return saved;
	}

	public final void flush() {
		// Saves only when something is unsaved and the setting asks for it; otherwise the drawing
		// is only committed to the engine.
		if (hasUnsavedChanges() && LibConfiguration.SAVE_ANNOTATION_IMMEDIATELY) {
			saveAnnotations();
		} else {
			commit();
		}
	}
}
