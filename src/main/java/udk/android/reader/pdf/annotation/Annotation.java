package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormFieldAnnotation;
import udk.android.reader.pdf.form.format.FieldFormat;
import udk.android.reader.pdf.selection.Selection;

/**
 * An annotation of a page: its points in PDF user space (a rect as llx, lly, urx, ury, or x, y
 * pairs), its look (colours as Android ARGB, opacity 0..255, line width in points), its text and
 * state. Moves and resizes are kept as an offset in points and width and height scales over the
 * points until the annotation service writes them back. id is the engine's handle of the
 * annotation, 0 for one the engine doesn't hold yet.
 */
public abstract class Annotation extends Selection implements ActionSource {

	public enum TransformingType {
		MOVE, START_HEAD, END_HEAD,
		SCALE_LEFT_TOP, SCALE_LEFT_MIDDLE, SCALE_LEFT_BOTTOM,
		SCALE_CENTER_TOP, SCALE_CENTER_BOTTOM,
		SCALE_RIGHT_TOP, SCALE_RIGHT_MIDDLE, SCALE_RIGHT_BOTTOM
	}

	private static final float HANDLE_RADIUS = 20.0F;

	private PDF pdf;
	private int id;
	private int refNo;
	private int annotIndex;
	private String annotationId;
	private String title;
	private String contents;
	private long modified;
	private int color = Color.BLACK;
	private boolean colored;
	private int strokeColor = Color.BLACK;
	private int fillColor;
	private int textColor = Color.BLACK;
	private int opacity = 255;
	private float lineWidth = 1.0F;
	private float fontSize;
	private String fontPath;
	private int alignment;
	private float offsetX;
	private float offsetY;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private double angle;
	private int flags;
	private boolean locked;
	private boolean readOnly;
	private boolean visible = true;
	private boolean editable = true;
	private boolean enabled = true;
	private boolean focused;
	private boolean loaded;
	private boolean modifiedState;
	private boolean autoResize;
	private String appearance;
	private String exportValue;
	private String groupMode;
	private List actions;
	private AnnotationInfo info;
	private Map attributes = new HashMap();

	public Annotation(PDF pdf, int page, double[] pdfPoints) {
		this.pdf = pdf;
		setPage(page);
		setPdfPts(pdfPoints);
	}

	public abstract void draw(Canvas canvas, float scale);

	// ------------------------------------------------------------------ identity

	public final PDF getPdf() {
		return this.pdf;
	}

	@Override
	public final int getPageIndex() {
		return getPage();
	}

	public final int getPageNumber() {
		return getPage();
	}

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	/** The object number of the annotation in the document, 0 before it is saved there. */
	public final int getRefNo() {
		return this.refNo;
	}

	public final void setRefNo(int refNo) {
		this.refNo = refNo;
	}

	public final int getObjectId() {
		return this.refNo;
	}

	/** The place of the annotation in its page's list. */
	public final int getAnnotIndex() {
		return this.annotIndex;
	}

	public final void setAnnotIndex(int annotIndex) {
		this.annotIndex = annotIndex;
	}

	/** The annotation's unique name (NM). */
	public final String getAnnotationId() {
		return this.annotationId;
	}

	public final void setAnnotationId(String annotationId) {
		this.annotationId = annotationId;
	}

	/** The kind of annotation as the class names it: InkAnnotation is "Ink". */
	public String getKind() {
		return getClass().getSimpleName().replaceAll("Annotation$", "");
	}

	public String getTypeName() {
		return getKind();
	}

	/** The PDF subtype, and the name of the annotation's XFDF element in lower case. */
	public String getSubtype() {
		return getTypeName();
	}

	public String getLabel() {
		return getTypeName();
	}

	public String getIconKey() {
		return getTypeName();
	}

	public String getStyleKey() {
		return getTypeName();
	}

	// ------------------------------------------------------------------ text

	public String getContents() {
		return this.contents;
	}

	public String getText() {
		return this.contents;
	}

	public void setText(String text) {
		this.contents = text;
		this.modified = System.currentTimeMillis();
	}

	public final String getNote() {
		return this.contents;
	}

	public String getTitle() {
		return this.title;
	}

	public final String getAuthor() {
		return this.title;
	}

	public final void setAuthor(String author) {
		this.title = author;
	}

	public final void setModified(long modified) {
		this.modified = modified;
	}

	public final String getDateText() {
		return this.modified == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(this.modified));
	}

	public final Object getAttribute(String key) {
		return this.attributes.get(key);
	}

	public final void setAttribute(String key, Object value) {
		this.attributes.put(key, value);
	}

	public final AnnotationInfo getInfo() {
		return this.info;
	}

	public final AnnotationInfo getAnnotationInfo() {
		return this.info;
	}

	public void setInfo(AnnotationInfo info) {
		this.info = info;
	}

	// ------------------------------------------------------------------ look

	public final int getColor() {
		return this.color;
	}

	/** The colour; lines are stroked in it. */
	public void setColor(int color) {
		this.color = color;
		this.strokeColor = color;
		this.colored = true;
	}

	public final boolean hasColor() {
		return this.colored;
	}

	public final int getStrokeColor() {
		return this.strokeColor;
	}

	public void setStrokeColor(int color) {
		this.strokeColor = color;
	}

	public final int getFillColor() {
		return this.fillColor;
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}

	/** A fill colour that isn't fully transparent. */
	public final boolean hasFillColor() {
		return Color.alpha(this.fillColor) != 0;
	}

	public final boolean hasFill() {
		return hasFillColor();
	}

	public final boolean hasInteriorColor() {
		return hasFillColor();
	}

	public boolean isFilled() {
		return hasFillColor();
	}

	public final int getTextColor() {
		return this.textColor;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	/** The text colour's parts from 0 to 1, as a PDF colour operator takes them. */
	public final float getTextRed() {
		return Color.red(this.textColor) / 255.0F;
	}

	public final float getTextGreen() {
		return Color.green(this.textColor) / 255.0F;
	}

	public final float getTextBlue() {
		return Color.blue(this.textColor) / 255.0F;
	}

	public final int getOpacity() {
		return this.opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
		this.color = GeometryUtil.withAlpha(this.color, opacity);
	}

	public final float getLineWidth() {
		return this.lineWidth;
	}

	public final float getStrokeWidth() {
		return this.lineWidth;
	}

	public int getBorderWidth() {
		return (int) this.lineWidth;
	}

	public final boolean isBorderVisible() {
		return this.lineWidth > 0;
	}

	/** The line width in points. */
	public void setStrokeScale(float width) {
		this.lineWidth = width;
	}

	public final float getFontSize() {
		return this.fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	/** The text size, or the line width for an annotation without text. */
	public final float getSize() {
		return isTextual() && this.fontSize > 0 ? this.fontSize : this.lineWidth;
	}

	public final String getFontPath() {
		return this.fontPath == null ? LibConfiguration.FORM_FIELD_INPUT_FONT_PATH : this.fontPath;
	}

	public final void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}

	/** A paint for the annotation's text: its text colour and size. */
	public final Paint getFontPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(this.textColor);
		paint.setTextSize(this.fontSize > 0 ? this.fontSize : 12.0F);
		return paint;
	}

	/** 0 left, 1 centre, 2 right. */
	public final int getAlignment() {
		return this.alignment;
	}

	public final void setAlignmentValue(int alignment) {
		this.alignment = alignment;
	}

	/** The appearance stream's name, null when the engine draws none for it. */
	public final String getAppearance() {
		return this.appearance;
	}

	public final void setAppearance(String appearance) {
		this.appearance = appearance;
	}

	public boolean hasAppearance() {
		return this.appearance != null;
	}

	// ------------------------------------------------------------------ geometry

	/** Sets the points anew and drops the move and resize made over the old ones. */
	public final void setPdfPoints(double[] pdfPoints) {
		setPdfPts(pdfPoints);
		this.offsetX = 0;
		this.offsetY = 0;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
	}

	/** The box of the points in device pixels at the zoom, null without points. */
	public RectF getBounds(float zoom) {
		return boundsOfPoints(zoom);
	}

	public RectF computeBounds(float zoom) {
		return getBounds(zoom);
	}

	/** The box with the move and resize made over the points. */
	public RectF getDeviceBounds(float zoom) {
		RectF b = boundsOfPoints(zoom);
		if (b != null) {
			b.right = b.left + b.width() * this.scaleX;
			b.bottom = b.top + b.height() * this.scaleY;
			b.offset(this.offsetX * zoom, this.offsetY * zoom);
		}
		return b;
	}

	private RectF boundsOfPoints(float zoom) {
		double[] pts = getPdfPts();
		if (pts == null || pts.length < 4 || this.pdf == null) {
			return null;
		}
		int[] dev = this.pdf.devPts(getPage(), zoom, pts);
		RectF r = new RectF(dev[0], dev[1], dev[0], dev[1]);
		for (int i = 2; i + 1 < dev.length; i += 2) {
			r.union(dev[i], dev[i + 1]);
		}
		return r;
	}

	public final RectF getScreenRect(float zoom) {
		return computeBounds(zoom);
	}

	public final RectF getZoomedRect(float zoom) {
		return computeBounds(zoom);
	}

	/** The annotation's box at the zoom, for the view. */
	public final RectF getRect(float zoom) {
		return computeBounds(zoom);
	}

	/** The box when the annotation can't be moved, else null. */
	public final RectF getFixedBounds() {
		return isFixed() ? getBounds(1.0F) : null;
	}

	public final float getOffsetX() {
		return this.offsetX;
	}

	public final float getOffsetY() {
		return this.offsetY;
	}

	/** Moves the annotation by dx points to the right. */
	public final void translateX(float dx) {
		this.offsetX += dx;
	}

	public final void translateY(float dy) {
		this.offsetY += dy;
	}

	public final float getScaleX() {
		return this.scaleX;
	}

	public final float getScaleY() {
		return this.scaleY;
	}

	public final float getWidthScale() {
		return this.scaleX;
	}

	public final float getHeightScale() {
		return this.scaleY;
	}

	/** Stretches the annotation from its top-left corner. */
	public final void scale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Turns the annotation to the angle and, when given, sets its points anew. */
	public void setTransform(double angle, double[] pdfPoints) {
		this.angle = angle;
		if (pdfPoints != null) {
			setPdfPoints(pdfPoints);
		}
	}

	public final double getAngle() {
		return this.angle;
	}

	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
	}

	public final boolean isAutoResize() {
		return this.autoResize;
	}

	public final float getHandleRadius() {
		return HANDLE_RADIUS;
	}

	@Override
	public boolean hitTest(float zoom, float x, float y) {
		RectF b = computeBounds(zoom);
		return b != null && b.contains(x, y);
	}

	/**
	 * A hit on the box grown by the handle radius, so small annotations can be touched; a form
	 * field's widget on its box alone, so that a tap doesn't reach the field beside it.
	 */
	public final boolean isHit(float zoom, float x, float y) {
		RectF b = computeBounds(zoom);
		return b != null && (isWidget() ? b : GeometryUtil.inflateRectF(b, HANDLE_RADIUS)).contains(x, y);
	}

	/** Distance from the point to the box at the zoom, 0 inside it. */
	public final float distanceTo(float zoom, float x, float y) {
		RectF b = computeBounds(zoom);
		if (b == null) {
			return Float.MAX_VALUE;
		}
		float dx = Math.max(Math.max(b.left - x, 0), x - b.right);
		float dy = Math.max(Math.max(b.top - y, 0), y - b.bottom);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The handle under the point: a corner or side of the box for a resizable annotation, else
	 * MOVE inside the box of a movable one; null for a locked annotation or a miss.
	 */
	public TransformingType hitTestHandle(PointF point, float zoom) {
		if (isLocked()) {
			return null;
		}
		RectF b = computeBounds(zoom);
		if (b == null) {
			return null;
		}
		if (isResizable()) {
			float[] xs = { b.left, b.centerX(), b.right };
			float[] ys = { b.top, b.centerY(), b.bottom };
			TransformingType[][] types = {
					{ TransformingType.SCALE_LEFT_TOP, TransformingType.SCALE_LEFT_MIDDLE, TransformingType.SCALE_LEFT_BOTTOM },
					{ TransformingType.SCALE_CENTER_TOP, null, TransformingType.SCALE_CENTER_BOTTOM },
					{ TransformingType.SCALE_RIGHT_TOP, TransformingType.SCALE_RIGHT_MIDDLE, TransformingType.SCALE_RIGHT_BOTTOM } };
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					if (types[i][j] != null && GeometryUtil.distance(point.x, point.y, xs[i], ys[j]) <= HANDLE_RADIUS) {
						return types[i][j];
					}
				}
			}
		}
		return isMovable() && b.contains(point.x, point.y) ? TransformingType.MOVE : null;
	}

	public TransformingType transformingTypeAt(PointF point, float zoom) {
		return hitTestHandle(point, zoom);
	}

	public final TransformingType getTransformingType(PointF point, float zoom) {
		return transformingTypeAt(point, zoom);
	}

	public final boolean canTransform() {
		return !isLocked() && (isMovable() || isResizable());
	}

	// ------------------------------------------------------------------ form

	/** The form field of a widget, null for other annotations. */
	public final FormFieldNode getField() {
		return this instanceof FormFieldAnnotation ? ((FormFieldAnnotation) this).getFormField() : null;
	}

	public final boolean isFormLinked() {
		return getField() != null;
	}

	public final String getFieldName() {
		FormFieldNode field = getField();
		return field == null ? null : field.getName();
	}

	/** 0 none, 1 text, 2 button, 3 radio, 4 choice. */
	public final int getFieldType() {
		FormFieldNode field = getField();
		if (field == null) {
			return 0;
		}
		String type = field.getType();
		return "TextField".equals(type) ? 1 : "ButtonField".equals(type) ? 2 : "RadioField".equals(type) ? 3 : "ComboField".equals(type) ? 4 : 0;
	}

	public FieldFormat getFormat() {
		return null;
	}

	/** The state name a button widget shows when it is on. */
	public final String getExportValue() {
		return this.exportValue;
	}

	public final void setExportValue(String exportValue) {
		this.exportValue = exportValue;
	}

	/** A button widget is on when its field's value is its export value. */
	public final boolean isOn() {
		FormFieldNode field = getField();
		return field != null && this.exportValue != null && this.exportValue.equals(field.getValue());
	}

	public final boolean isChecked() {
		return isOn();
	}

	/** How the widgets of one field act together: "InUnison" or "MutuallyExclusive". */
	public final String getGroupMode() {
		return this.groupMode;
	}

	public final void setGroupMode(String groupMode) {
		this.groupMode = groupMode;
	}

	public final String getResultValue() {
		FormFieldNode field = getField();
		return field == null ? getContents() : field.getValue();
	}

	public int getFormIndex() {
		return 0;
	}

	public int getMaxLength() {
		return 0;
	}

	// ------------------------------------------------------------------ actions

	public List getActions() {
		return this.actions;
	}

	public final void setActions(List actions) {
		this.actions = actions;
	}

	public final boolean hasActions() {
		return ValueChecker.hasItems(this.actions);
	}

	// ------------------------------------------------------------------ state

	/** PDF annotation flags. */
	public final int getFlags() {
		return this.flags;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final boolean isHidden() {
		return (this.flags & 2) != 0;
	}

	public final boolean isNoView() {
		return (this.flags & 32) != 0;
	}

	public final boolean isReadOnly() {
		return this.readOnly || (this.flags & 64) != 0;
	}

	public final void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isLocked() {
		return this.locked || (this.flags & 128) != 0;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		this.flags = locked ? this.flags | 128 : this.flags & ~128;
	}

	/** Locked by the reader's user, not by the document. */
	public final boolean isUserLocked() {
		return this.locked;
	}

	public final boolean isDisabled() {
		return !this.enabled || isReadOnly();
	}

	public boolean isVisible() {
		return this.visible && !isHidden();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
	}

	public boolean isEditable() {
		return this.editable && !isReadOnly();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Ready to take text: the annotation can be edited. */
	public boolean isReady() {
		return isEditable();
	}

	/** As a text input session: the most characters it takes, 0 for any number. */
	public int getCurrentPage() {
		return getMaxLength();
	}

	/** 1 while it is shown, 0 hidden. */
	public int getState() {
		return isVisible() ? 1 : 0;
	}

	public final boolean isFocused() {
		return this.focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	/** Read from the engine, as against made here. */
	public final boolean isLoaded() {
		return this.loaded;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** Changed since it was read or last written to the engine. */
	public final boolean isModified() {
		return this.modifiedState;
	}

	public final void setModifiedState(boolean modified) {
		this.modifiedState = modified;
	}

	public boolean isFixed() {
		return false;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isMovable() {
		return !isFixed() && !isLocked();
	}

	public boolean isResizable() {
		return false;
	}

	public boolean isTransformable() {
		return isResizable();
	}

	public boolean isRotatable() {
		return false;
	}

	public boolean isColorable() {
		return true;
	}

	public boolean isFillable() {
		return false;
	}

	public boolean isStrokable() {
		return false;
	}

	public boolean isTextual() {
		return false;
	}

	public boolean isTextMarkup() {
		return false;
	}

	public boolean isUnderlineMode() {
		return false;
	}

	public boolean isMultiLine() {
		return false;
	}

	public boolean isMultiline() {
		return false;
	}

	public boolean isQuiz() {
		return false;
	}

	public boolean isWidget() {
		return false;
	}

	public boolean isCopyable() {
		return true;
	}

	public boolean isDeletable() {
		return !isLocked() && !isReadOnly();
	}

	public boolean isDebugDrawn() {
		return LibConfiguration.DEBUGDRAW;
	}

	public final boolean isColorEditable() {
		return isColorable() && !isLocked();
	}

	public final boolean isBorderEditable() {
		return isStrokable() && !isLocked();
	}

	public final boolean isSizeEditable() {
		return isTextual() && !isLocked();
	}

	public final boolean isAlignmentEditable() {
		return isTextual() && !isLocked();
	}

	public final boolean supportsLock() {
		return !isWidget();
	}

	public final boolean supportsReadOnly() {
		return isFormLinked();
	}

	public boolean canDelete() {
		return isDeletable();
	}

	public boolean canFlip() {
		return isRotatable();
	}

	public boolean canMove() {
		return isMovable();
	}

	public boolean canResize() {
		return isResizable();
	}

	public boolean canRotate() {
		return isRotatable();
	}

	// ------------------------------------------------------------------ XFDF

	/**
	 * Writes the annotation's common XFDF attributes: page (from 0), rect, name, title, colour,
	 * opacity, flags, border width, date, and its contents.
	 */
	public void writeXml(AnnotationService annotationService, Element element) {
		RectF b = computeBounds(1.0F);
		if (b != null) {
			double[] pts = this.pdf.pgPts(getPage(), 1.0F, b);
			element.setAttribute("rect", Math.min(pts[0], pts[2]) + "," + Math.min(pts[1], pts[3]) + "," + Math.max(pts[0], pts[2]) + "," + Math.max(pts[1], pts[3]));
		}
		element.setAttribute("page", String.valueOf(getPage() - 1));
		if (this.annotationId != null) {
			element.setAttribute("name", this.annotationId);
		}
		if (this.title != null) {
			element.setAttribute("title", this.title);
		}
		element.setAttribute("color", toHex(this.color));
		element.setAttribute("opacity", String.valueOf(this.opacity / 255.0F));
		element.setAttribute("width", String.valueOf(this.lineWidth));
		element.setAttribute("flags", flagNames());
		if (this.modified != 0) {
			element.setAttribute("date", new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.US).format(new Date(this.modified)));
		}
		if (this.contents != null) {
			Element contents = element.getOwnerDocument().createElement("contents");
			contents.setTextContent(this.contents);
			element.appendChild(contents);
		}
	}

	/** Writes how the annotation looks beyond writeXml: its fill colour. */
	public void writeAppearance(AnnotationService annotationService, Element element) {
		if (hasFillColor()) {
			element.setAttribute("interior-color", toHex(this.fillColor));
		}
	}

	private String flagNames() {
		String[] names = { "invisible", "hidden", "print", "nozoom", "norotate", "noview", "readonly", "locked" };
		List set = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			if ((this.flags & (1 << i)) != 0) {
				set.add(names[i]);
			}
		}
		return android.text.TextUtils.join(",", set);
	}

	static String toHex(int color) {
		String hex = Integer.toHexString(color & 0xFFFFFF);
		while (hex.length() < 6) {
			hex = "0" + hex;
		}
		return "#" + hex;
	}
}
