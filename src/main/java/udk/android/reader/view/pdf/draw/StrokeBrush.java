/*
 * Extends the color brush's option panel with a label and a thickness slider under the picker;
 * binding reads the color first and then the width from the slider.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.OnColorChangedListener;

/**
 * 색상과 굵기를 고를 수 있는 드로잉 브러시
 */
public abstract class StrokeBrush extends ColorBrush {

	private static final int MAX_STROKE_WIDTH = 30;

	@Override
	OnColorChangedListener createColorListener() {
		return new StrokeSeekListener(this);
	}

	@Override
	public View createOptionView(Context context) {
		LinearLayout layout = (LinearLayout) super.createOptionView(context);

		TextView thicknessLabel = new TextView(context);
		thicknessLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
		thicknessLabel.setText(ResourceStrings.thicknessLabel);
		layout.addView(thicknessLabel, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// As with the eraser, progress 0..29 gives widths 1..30.
		SeekBar thicknessSlider = new SeekBar(context);
		thicknessSlider.setMax(MAX_STROKE_WIDTH - 1);
		// The width is cut to a whole number first; a width outside 1..30 puts the slider at its
		// nearest end.
		thicknessSlider.setProgress((int) getWidth() - 1);
		layout.addView(thicknessSlider, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	@Override
	public void bindOptionView(View optionView) {
		// The color comes first through ColorBrush's scan; the layout holds one picker and one
		// slider, so each setter runs once.
		super.bindOptionView(optionView);
		LinearLayout layout = (LinearLayout) optionView;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof SeekBar) {
				// This runs on every bind, not only after the slider moves, so a fractional width
				// such as 2.5 becomes 2 (progress 1, plus 1).
				setWidth((float) (((SeekBar) child).getProgress() + 1));
			}
		}
	}
}
