/*
 * Sorts annotations into per-kind lists according to a bit mask given at construction, and keeps
 * one combined list of everything it accepts. add routes each annotation by its runtime type to
 * the widget, media, link, item or other list, and remove deletes it from all of them; both are
 * synchronized on the filter. Per-kind lists are created on first use, so getAnnotationItems
 * returns null until an AnnotationItem has been added.
 */
package udk.android.reader.pdf;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationItem;
import udk.android.reader.pdf.annotation.LinkAnnotation;
import udk.android.reader.pdf.annotation.MediaAnnotation;
import udk.android.reader.pdf.annotation.PlainWidgetAnnotation;
import app.android.util.BitUtil;
import app.android.util.ValueChecker;

/**
 * Filter for Annotations
 * 
 */
public final class AnnotationFilter {

	/**
	 * Each bit selects one kind; e.g. new AnnotationFilter(FLAG_BIT_2 | FLAG_BIT_3) has flags 2 +
	 * 4 = 6 and accepts media and link annotations only.
	 */
	public final static int FLAG_BIT_1 = Integer.valueOf("0001", 2); // PlainWidgetAnnotation
	public final static int FLAG_BIT_2 = Integer.valueOf("0010", 2); // MediaAnnotation
	public final static int FLAG_BIT_3 = Integer.valueOf("0100", 2); // LinkAnnotation
	public final static int FLAG_BIT_4 = Integer.valueOf("1000", 2); // other annotations
	/**
	 * Equals 15, all four bits set, which is the case acceptsAll tests for.
	 */
	public final static int FLAG_ALL = FLAG_BIT_1 | FLAG_BIT_2 | FLAG_BIT_3 | FLAG_BIT_4;

	private List<PlainWidgetAnnotation> widgetAnnotations;
	private List<MediaAnnotation> mediaAnnotations;
	private List<LinkAnnotation> linkAnnotations;
	private List<AnnotationItem> annotationItems;
	private List<Annotation> otherAnnotations;
	private int flags;

	/**
	 * Raw list holding every accepted annotation of every kind, in the order added.
	 */
	private List allAnnotations;

	public AnnotationFilter(int flags) {
		this.flags = flags;
		this.allAnnotations = new ArrayList();
	}

	private boolean hasBit1() {
		return BitUtil.hasFlag(this.flags, FLAG_BIT_1);
	}

	private boolean hasBit2() {
		return BitUtil.hasFlag(this.flags, FLAG_BIT_2);
	}

	private boolean hasBit3() {
		return BitUtil.hasFlag(this.flags, FLAG_BIT_3);
	}

	private boolean hasBit4() {
		return BitUtil.hasFlag(this.flags, FLAG_BIT_4);
	}

	public final synchronized void add(Annotation a) {
		// Type checks run in this order, so a class matching more than one check goes only to the
		// first; anything matching none falls to the last branch, governed by bit 4.
		if (a instanceof PlainWidgetAnnotation) {
			if (hasBit1()) {
				if (this.widgetAnnotations == null) {
					this.widgetAnnotations = new ArrayList();
				}
				this.widgetAnnotations.add((PlainWidgetAnnotation) a);
				this.allAnnotations.add(a);
			}
		} else if (a instanceof MediaAnnotation) {
			if (hasBit2()) {
				if (this.mediaAnnotations == null) {
					this.mediaAnnotations = new ArrayList();
				}
				this.mediaAnnotations.add((MediaAnnotation) a);
				this.allAnnotations.add(a);
			}
		} else if (a instanceof LinkAnnotation) {
			if (hasBit3()) {
				if (this.linkAnnotations == null) {
					this.linkAnnotations = new ArrayList();
				}
				this.linkAnnotations.add((LinkAnnotation) a);
				this.allAnnotations.add(a);
			}
		} else if (a instanceof AnnotationItem) {
			// AnnotationItem instances are kept whatever the flags; no bit controls them.
			if (this.annotationItems == null) {
				this.annotationItems = new ArrayList();
			}
			this.annotationItems.add((AnnotationItem) a);
			this.allAnnotations.add(a);
		} else {
			if (hasBit4()) {
				if (this.otherAnnotations == null) {
					this.otherAnnotations = new ArrayList();
				}
				this.otherAnnotations.add(a);
				this.allAnnotations.add(a);
			}
		}
	}

	public final boolean acceptsAll() {
		return (hasBit1() && hasBit2() && hasBit3() && hasBit4());
	}

	public final synchronized void remove(Annotation a) {
		// Removes from every list because the caller does not say which kind the annotation is;
		// lists never created are skipped.
		this.allAnnotations.remove(a);
		if (this.widgetAnnotations != null) {
			this.widgetAnnotations.remove(a);
		}
		if (this.mediaAnnotations != null) {
			this.mediaAnnotations.remove(a);
		}
		if (this.linkAnnotations != null) {
			this.linkAnnotations.remove(a);
		}
		if (this.annotationItems != null) {
			this.annotationItems.remove(a);
		}
		if (this.otherAnnotations != null) {
			this.otherAnnotations.remove(a);
		}
	}

	public final boolean hasAnnotations() {
		return ValueChecker.hasItems(this.allAnnotations);
	}

	/**
	 * Returns the live internal list, so later add and remove calls show through it.
	 */
	public final List getAll() {
		return this.allAnnotations;
	}

	public final List getAnnotationItems() {
		return this.annotationItems;
	}
}
