/*
 * Builds the editing form row by row in the constructor, adding each row only when the annotation
 * allows it, so several fields stay null for some annotations. Each control is seeded from the
 * annotation, and the paints hold the swatch colours. The getters read the controls back. When a
 * row was not built, getOpacity, getSize, getFontSize and getBorderWidth fall back to the
 * annotation's own value; the other getters assume their row exists.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationBitmapCache;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.UnknownAnnotation;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;
import app.android.util.SystemUtil;

/**
 * The form of the properties dialog (AnnotationEditDialogRunnable): a row for each property the
 * annotation lets change (colour and opacity, fill, subject, size, icon, border, line ends, lock),
 * each seeded with the annotation's value. The getters give what the form holds;
 * AnnotationEditConfirmListener writes back what differs.
 */
public final class AnnotationEditView extends LinearLayout {

	/** Sizes offered for a text box's font, and widths for a line. */
	private static final String[] FONT_SIZES = { "8", "10", "12", "14", "18", "24", "36" };
	/**
	 * Only FONT_SIZES and LINE_WIDTHS feed showValueChoices; each entry must parse as a float
	 * because getSize parses whatever valueText holds.
	 */
	private static final String[] LINE_WIDTHS = { "1", "2", "3", "4", "6", "8", "12" };

	private Annotation annotation;
	/**
	 * Seeded with the annotation's colour below; getColor returns whatever this paint holds when
	 * the form is read.
	 */
	final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint interiorColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	View colorPreview;
	View interiorColorPreview;
	SeekBar opacitySeekBar;
	EditText inputView;
	TextView valueText;
	TextView iconNameText;
	ImageView iconImage;
	TextView startStyleText;
	TextView endStyleText;
	private CheckBox borderCheck;
	private CheckBox lockCheck;

	public AnnotationEditView(Context context, Annotation annotation) {
		super(context);
		this.annotation = annotation;
		setOrientation(VERTICAL);
		// Five dip of padding, reused for the icon name's side padding further down.
		int padding = SystemUtil.dipToPixel(context, 5);
		setPadding(padding, padding, padding, padding);
		// Forty dip, used as both width and height, so colour swatches and the icon are square.
		int swatch = SystemUtil.dipToPixel(context, 40);
		this.borderPaint.setColor(Color.GRAY);
		this.colorPaint.setColor(annotation.getColor());
		this.interiorColorPaint.setColor(annotation.getFillColor());

		if (annotation.isColorEditable()) {
			this.colorPreview = new RoundRectView(this, context, swatch, swatch, context);
			this.colorPreview.setOnClickListener(new ColorPickClickListener(this, context, annotation, ResourceStrings.colorLabel));
			addRow(context, ResourceStrings.colorLabel, this.colorPreview, swatch);
			if (annotation.hasInteriorColor()) {
				this.interiorColorPreview = new InteriorColorSwatchView(this, context, swatch, swatch, context);
				this.interiorColorPreview.setOnClickListener(new ColorPickerClickListener(this, context, ResourceStrings.fillColorLabel));
				addRow(context, ResourceStrings.fillColorLabel, this.interiorColorPreview, swatch);
				CheckBox noFill = new CheckBox(context);
				noFill.setOnCheckedChangeListener(new ToggleVisibilityListener(this));
				addRow(context, ResourceStrings.noneLabel, noFill, LayoutParams.WRAP_CONTENT);
			}
		}
		// The opacity row is built for every annotation that is not an UnknownAnnotation, and also
		// for an UnknownAnnotation whose colour is editable.
		if (annotation.isColorEditable() || !(annotation instanceof UnknownAnnotation)) {
			this.opacitySeekBar = new SeekBar(context);
			// 255 is the top of an 8-bit alpha, and getOpacity returns the bar's progress
			// unchanged.
			this.opacitySeekBar.setMax(255);
			this.opacitySeekBar.setProgress(annotation.getOpacity());
			this.opacitySeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, annotation));
			addRow(context, ResourceStrings.opacityLabel, this.opacitySeekBar, LayoutParams.FILL_PARENT);
		}

		this.inputView = new EditText(context);
		this.inputView.setSingleLine();
		this.inputView.setText(annotation.getTitle());
		addRow(context, ResourceStrings.subjectLabel, this.inputView, LayoutParams.FILL_PARENT);
		// Posted, so it runs later on the UI thread instead of while the form is still being
		// built.
		post(new HideKeyboardRunnable(this));

		if (annotation.isSizeEditable() || annotation.isBorderEditable() || annotation instanceof FreeTextAnnotation) {
			this.valueText = new TextView(context);
			// A text box shows its font size; other annotations show their size.
			float size = annotation instanceof FreeTextAnnotation ? annotation.getFontSize() : annotation.getSize();
			// Rounded for display, so a size of 2.4 shows "2", and getSize later returns 2.0, not
			// 2.4.
			this.valueText.setText(String.valueOf(Math.round(size)));
			this.valueText.setOnClickListener(new PickValueClickListener(this, context, annotation));
			// The label depends on isTextual, while the value above depends on the
			// FreeTextAnnotation type; these two checks are separate.
			addRow(context, annotation.isTextual() ? ResourceStrings.fontSizeLabel : ResourceStrings.thicknessLabel, this.valueText, LayoutParams.FILL_PARENT);
		}
		if (annotation.isBorderEditable()) {
			this.borderCheck = new CheckBox(context);
			// borderCheck is built only here, so isBorderVisible applies only to annotations whose
			// border is editable.
			this.borderCheck.setChecked(annotation.isBorderVisible());
			addRow(context, ResourceStrings.lineLabel, this.borderCheck, LayoutParams.WRAP_CONTENT);
		}

		if (annotation instanceof IconAnnotation) {
			String icon = ((IconAnnotation) annotation).getIconName();
			LinearLayout iconRow = new LinearLayout(context);
			this.iconImage = new ImageView(context);
			// The icon preview is tinted with the annotation's current colour.
			this.iconImage.setImageBitmap(AnnotationBitmapCache.getInstance().getTintedBitmap(icon, annotation.getColor()));
			iconRow.addView(this.iconImage, new LayoutParams(swatch, swatch));
			this.iconNameText = new TextView(context);
			this.iconNameText.setText(icon);
			this.iconNameText.setPadding(padding, 0, padding, 0);
			iconRow.addView(this.iconNameText);
			// The listener sits on the whole row, so a tap on the image or on the name does the
			// same thing.
			iconRow.setOnClickListener(new RunClickListener(this, new ShowItemsRunnable(this, context)));
			addRow(context, ResourceStrings.iconLabel, iconRow, LayoutParams.FILL_PARENT);
		}

		if (annotation instanceof LineAnnotation) {
			LineAnnotation line = (LineAnnotation) annotation;
			this.startStyleText = new TextView(context);
			// The start and end rows show display text from toStyleResource, which the style
			// getters turn back into names with toStyleName.
			this.startStyleText.setText(LineAnnotation.toStyleResource(line.getHeadStyle()));
			this.startStyleText.setOnClickListener(new StartArrowStyleClickListener(this, context));
			addRow(context, ResourceStrings.startLabel, this.startStyleText, LayoutParams.FILL_PARENT);
			this.endStyleText = new TextView(context);
			this.endStyleText.setText(LineAnnotation.toStyleResource(line.getTailStyle()));
			this.endStyleText.setOnClickListener(new ArrowStyleClickListener(this, context));
			addRow(context, ResourceStrings.endLabel, this.endStyleText, LayoutParams.FILL_PARENT);
		}

		// Either capability adds the lock row; lockCheck exists only in that case, which isLocked
		// depends on.
		if (annotation.supportsLock() || annotation.supportsReadOnly()) {
			this.lockCheck = new CheckBox(context);
			this.lockCheck.setChecked(annotation.isLocked());
			addRow(context, ResourceStrings.lockLabel, this.lockCheck, LayoutParams.WRAP_CONTENT);
		}
	}

	/** A label and its control side by side. */
	private void addRow(Context context, String label, View control, int width) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		TextView labelView = new TextView(context);
		labelView.setText(label);
		labelView.setPadding(0, 0, SystemUtil.dipToPixel(context, 10), 0);
		row.addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A positive width gives a square cell, so 40 dip becomes 40 by 40. WRAP_CONTENT (-2) and
		// FILL_PARENT (-1) are not positive, so the height wraps.
		row.addView(control, new LayoutParams(width, width > 0 ? width : LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Offers the font sizes of a text box, else the line widths; the callback hears the one picked. */
	public static void showValueChoices(Context context, boolean freeText, ResultCallback callback) {
		// The freeText flag picks the list and the title together.
		String[] values = freeText ? FONT_SIZES : LINE_WIDTHS;
		new AlertDialog.Builder(context).setTitle(freeText ? ResourceStrings.fontSizeLabel : ResourceStrings.thicknessLabel)
				.setItems(values, new ChoiceListener(callback, values)).show();
	}

	/** The colour, with the opacity set on the bar as its alpha. */
	final int getColor() {
		return this.colorPaint.getColor();
	}

	final int getOpacity() {
		// Without the opacity row, the annotation's own opacity comes back unchanged.
		return this.opacitySeekBar == null ? this.annotation.getOpacity() : this.opacitySeekBar.getProgress();
	}

	final String getTitle() {
		return this.inputView.getText().toString();
	}

	/** The font stays the annotation's own: the form offers no other. */
	final String getFontPath() {
		// A null font path comes back as "".
		return this.annotation.getFontPath() == null ? "" : this.annotation.getFontPath();
	}

	final String getIconName() {
		return this.iconNameText.getText().toString();
	}

	/** The size picked: the font size of a text, the line width of others. */
	final float getSize() {
		// Parses the row's text, so "12" gives 12.0. The text is either the rounded starting size
		// or a value picked from FONT_SIZES or LINE_WIDTHS.
		return this.valueText == null ? this.annotation.getSize() : Float.parseFloat(this.valueText.getText().toString());
	}

	final float getFontSize() {
		// A single value row serves both font size and line width, so whenever the row exists this
		// equals getSize.
		return this.valueText == null ? this.annotation.getFontSize() : getSize();
	}

	final boolean isBorderVisible() {
		return this.borderCheck.isChecked();
	}

	final int getBorderWidth() {
		// Rounded and kept at least 1: "3" gives 3, and a value that rounds to 0 gives 1.
		return this.valueText == null ? this.annotation.getBorderWidth() : Math.max(1, Math.round(getSize()));
	}

	/** The line's start and end styles by their PDF names. */
	final String getHeadStyleValue() {
		String name = LineAnnotation.toStyleName(this.startStyleText.getText().toString());
		// When the shown text maps to no style name, "None" is returned.
		return name == null ? "None" : name;
	}

	final String getTailStyleValue() {
		String name = LineAnnotation.toStyleName(this.endStyleText.getText().toString());
		return name == null ? "None" : name;
	}

	final boolean isLocked() {
		return this.lockCheck.isChecked();
	}
}
