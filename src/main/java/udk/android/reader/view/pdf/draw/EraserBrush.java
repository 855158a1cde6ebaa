/*
 * Provides the eraser brush, a round brush whose paint clears pixels instead of drawing a color.
 * Its width is read from local settings when the brush is built and falls back to the static
 * default. createOptionView builds a vertical panel with a label and a width SeekBar.
 * bindOptionView later reads that panel back, applies the chosen width and saves it to the same
 * settings key, so it expects the view that createOptionView produced.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.SystemUtil;

/**
 * 지우개 Brush 입니다.
 */
public final class EraserBrush extends CircleBrush {
	/**
	 * Upper end of the width range; the slider runs from 0 to maxStrokeWidth - 1 and is shifted by
	 * one, so widths go from 1 to 30.
	 */
	private static int maxStrokeWidth = 30;
	/**
	 * This value is static, so a width set in bindOptionView also becomes the fallback for eraser
	 * brushes created later in the process when the setting is absent.
	 */
	private static int strokeWidth = 15;

	private Context context;

	/**
	 * 생성자
	 */
	public EraserBrush(Context context) {
		this.context = context;
		setWidth((float) LibConfiguration.getLocalSettings(context).getInt("draw.brush.eraser.storkewidth", strokeWidth));
	}

	@Override
	public View createOptionView(Context context) {
		int padding = SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_PADDING);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		// 지우개 굵기는 콤포넌트로 조정합니다.
		TextView thicknessLabel = new TextView(context);
		thicknessLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
		thicknessLabel.setText(ResourceStrings.thicknessLabel);
		layout.addView(thicknessLabel, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		SeekBar thicknessSlider = new SeekBar(context);
		// The slider position is the width minus one, so width 1 sits at position 0. For example,
		// the default width of 15 places the thumb at 14.
		thicknessSlider.setMax(maxStrokeWidth - 1);
		thicknessSlider.setProgress((int) getWidth() - 1);
		layout.addView(thicknessSlider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	@Override
	public String getName() {
		return ResourceStrings.eraserLabel;
	}

	@Override
	public void bindOptionView(View optionView) {
		// The first SeekBar child found in the layout is taken as the width control.
		LinearLayout layout = (LinearLayout) optionView;
		SeekBar thicknessSeekBar = null;

		// 지우개 굵기는 SeekBar 콤포넌트로 조정합니다.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof SeekBar) {
				thicknessSeekBar = (SeekBar) child;
				break;
			}
		}

		// This reverses the offset used in createOptionView: position 14 gives width 15.
		strokeWidth = thicknessSeekBar.getProgress() + 1;
		setWidth((float) strokeWidth);
		LibConfiguration.getLocalSettings(context).put("draw.brush.eraser.storkewidth", Integer.valueOf(strokeWidth));
	}

	/**
	 * Paint 객체를 초기화 합니다.
	 */
	@Override
	void initPaint() {
		super.initPaint();
		// CLEAR mode makes each stroke reset the destination pixels to transparent instead of
		// painting a color.
		getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
}
