/*
 * Applies the properties form to the annotation when OK is pressed. Each form field is compared
 * with the annotation's current value, and the matching service update is called only for fields
 * that differ. The checks run in a fixed order: color or opacity, author, font path, icon, size
 * and alignment, border, free-text font size, line styles, then lock. An opacity change, whether
 * direct or through the alpha of a new color, is remembered and later forces the border update for
 * border-editable annotations.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.content.DialogInterface;

import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.UnknownAnnotation;
import app.android.util.GeometryUtil;

final class AnnotationEditConfirmListener implements DialogInterface.OnClickListener {

	private AnnotationEditDialogRunnable parent;
	private AnnotationEditView contentView;
	private Context context;

	AnnotationEditConfirmListener(AnnotationEditDialogRunnable annotationEditDialogRunnable, 
			AnnotationEditView contentView, final Context context) {
		this.parent = annotationEditDialogRunnable;
		this.contentView = contentView;
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// True only when the opacity changes in the first step; read by the border step.
		boolean changed = false;

		if(this.parent.annotation.isColorEditable()) {
			final int newColor = this.contentView.getColor();
			if(newColor != this.parent.annotation.getColor()) {
				// Only an alpha differing from the stored opacity counts: opacity 255 with a new
				// color of alpha 128 sets changed, while a new color with the same alpha leaves it
				// false but is still saved.
				changed = GeometryUtil.alpha(newColor) != this.parent.annotation.getOpacity();
				this.parent.service.updateColor(this.context, this.parent.annotation, newColor);
			}
		}
		else {
			// Annotations without an editable color take the opacity from the form instead;
			// UnknownAnnotation gets neither.
			if(!(this.parent.annotation instanceof UnknownAnnotation)) {
				final int newOpacity = this.contentView.getOpacity();
				if(newOpacity != this.parent.annotation.getOpacity()) {
					this.parent.service.updateOpacity(this.parent.annotation, newOpacity);
					changed = true;
				}
			}
		}

		// The form must return non-null strings here and for font path, icon and line styles;
		// equals on null throws.
		// A missing title counts as empty, so leaving an empty subject empty changes nothing.
		final String newTitle = this.contentView.getTitle();
		if(!newTitle.equals(this.parent.annotation.getTitle() == null ? "" : this.parent.annotation.getTitle())) {
			this.parent.annotation.setAuthor(newTitle);
			this.parent.service.updateAnnotation(this.parent.annotation);
		}

		final String newFontPath = this.contentView.getFontPath();
		if(!newFontPath.equals(this.parent.annotation.getFontPath())) {
			this.parent.service.updateStringProperty(this.context, this.parent.annotation, newFontPath);
		}

		// The icon name is compared only for icon annotations.
		if(this.parent.annotation instanceof IconAnnotation) {
			final IconAnnotation iconAnnot = (IconAnnotation) this.parent.annotation;

			final String newIcon = this.contentView.getIconName();
			if(!newIcon.equals(iconAnnot.getIconName())) {
				this.parent.service.updateStringProperty(this.context, iconAnnot, newIcon);
			}
		}

		// The size is taken from the form only where size is editable; otherwise the current size
		// is passed back, and the alignment argument is handled the same way.
		if(this.parent.annotation.isSizeEditable() || this.parent.annotation.isAlignmentEditable()) {
			final float newFontSize = this.contentView.getSize();
			final int newAlignment = this.parent.annotation.getAlignment();
			if(newFontSize != this.parent.annotation.getSize() || newAlignment != this.parent.annotation.getAlignment()) {
				this.parent.service.updateSize(this.context, this.parent.annotation, 
						this.parent.annotation.isSizeEditable() ? newFontSize : this.parent.annotation.getSize(),
								this.parent.annotation.isAlignmentEditable() ? newAlignment : this.parent.annotation.getAlignment());
			}
		}

		if(this.parent.annotation.isBorderEditable()) {
			final boolean newBorderVisible = this.contentView.isBorderVisible();
			final int newBorderWidth = this.contentView.getBorderWidth();
			// The border is rewritten when its visibility or width differs, or when the opacity
			// step set changed, even if both border values are unchanged.
			if(this.parent.annotation.isBorderVisible() != newBorderVisible || this.parent.annotation.getBorderWidth() != newBorderWidth || changed) {
				this.parent.service.updateBorder(this.context, this.parent.annotation, newBorderVisible, newBorderWidth);
			}
		}

		if(this.parent.annotation instanceof FreeTextAnnotation) {
			final FreeTextAnnotation ftAnnot = (FreeTextAnnotation) this.parent.annotation;

			// Free-text font size is read separately from the general size handled above.
			final float newFontSize = this.contentView.getFontSize();
			if(newFontSize != ftAnnot.getFontSize() ) {
				this.parent.service.updateFontSize(this.context, ftAnnot, newFontSize);
			}
		}

		if(this.parent.annotation instanceof LineAnnotation) {
			final LineAnnotation lineAnnot = (LineAnnotation) this.parent.annotation;

			final String newHead = this.contentView.getHeadStyleValue();
			final String newTail = this.contentView.getTailStyleValue();

			if(!newHead.equals(lineAnnot.getHeadStyle()) || !newTail.equals(lineAnnot.getTailStyle()) ) {
				this.parent.service.updateLineStyles(lineAnnot, newHead, newTail);
			}
		}

		// Either lock or read-only support enables the form's single locked value, which
		// updateLocked applies.
		if(this.parent.annotation.supportsLock() || this.parent.annotation.supportsReadOnly()) {
			final boolean newLocked = this.contentView.isLocked();
			if(this.parent.annotation.isLocked() != newLocked) {
				this.parent.service.updateLocked(this.parent.annotation, newLocked);
			}
		}
	}
}
