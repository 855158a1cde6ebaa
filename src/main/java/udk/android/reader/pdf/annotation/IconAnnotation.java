/*
 * Shows a note annotation as a named icon. The name is held to one of iconNames. draw fetches a
 * bitmap for that name, tinted with the annotation's colour, and places it at the bounds'
 * top-left. writeXml records the name after the superclass's attributes.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import app.android.util.ValueChecker;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;

/**
 * A note (PDF Text annotation) shown as its icon, tinted in its colour and drawn at a fixed size.
 * The icons are placeholder shapes, each drawn from a few path operators.
 */
public class IconAnnotation extends Annotation {

	/**
	 * These are the allowed names that setIconName checks against; the keys of icons are the same
	 * seven.
	 */
	public static final String[] iconNames = { "Note", "Comment", "Key", "Help", "NewParagraph", "Paragraph", "Insert" };

	public static final Map icons = new HashMap();

	static {
		icons.put("Note", new NamedRect("0 0 m 20 0 l 20 20 l 0 20 l h B", new RectF(0, 0, 20, 20)));
		icons.put("Comment", new NamedRect("0 6 m 20 6 l 20 20 l 0 20 l h B", new RectF(0, 0, 20, 20)));
		icons.put("Key", new NamedRect("0 8 m 20 8 l 20 12 l 0 12 l h B", new RectF(0, 0, 20, 20)));
		icons.put("Help", new NamedRect("10 0 m 20 10 l 10 20 l 0 10 l h B", new RectF(0, 0, 20, 20)));
		icons.put("NewParagraph", new NamedRect("0 0 m 20 0 l 10 20 l h B", new RectF(0, 0, 20, 20)));
		icons.put("Paragraph", new NamedRect("4 0 m 16 0 l 16 20 l 4 20 l h B", new RectF(0, 0, 20, 20)));
		icons.put("Insert", new NamedRect("0 20 m 20 20 l 10 0 l h B", new RectF(0, 0, 20, 20)));
	}

	private String iconName;

	public IconAnnotation(PDF pdf, int page, double[] pdfPoints, String iconName) {
		super(pdf, page, pdfPoints);
		// Going through the setter means a newly built note also holds an allowed name.
		setIconName(iconName);
	}

	public final String getIconName() {
		return this.iconName;
	}

	/** A name that isn't an icon's is shown as a Note. */
	public final void setIconName(String iconName) {
		this.iconName = ValueChecker.matchesAny(iconName, iconNames) ? iconName : LibConfiguration.ANNOTATION_NOTE_NAME;
	}

	@Override
	public final String getTypeName() {
		return "Text";
	}

	@Override
	public final boolean isFixed() {
		return false;
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		// A bitmap is fetched on every draw, keyed by name and colour; if it or the bounds is
		// null, nothing is drawn.
		Bitmap bitmap = AnnotationBitmapCache.getInstance().getTintedBitmap(this.iconName, getColor());
		RectF b = getBounds(scale);
		if (bitmap != null && b != null) {
			// Offsets are multiplied by the scale while the bitmap keeps its pixel size: left 100,
			// offsetX 3 and scale 2 give x 106.
			canvas.drawBitmap(bitmap, b.left + getOffsetX() * scale, b.top + getOffsetY() * scale, null);
			// The bitmap is recycled right after drawing, so nothing may use it after this call.
			bitmap.recycle();
		}
	}

	@Override
	public void writeXml(AnnotationService annotationService, Element element) {
		super.writeXml(annotationService, element);
		element.setAttribute("icon", this.iconName);
	}
}
