/*
 * A brush whose options panel is a padded vertical layout holding a color picker. createOptionView
 * builds that layout, and bindOptionView reads the picker's chosen color back into the brush, so
 * bindOptionView expects the view that createOptionView returned.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.view.View;
import android.widget.LinearLayout;

import udk.android.reader.env.LibConfiguration;
import udk.android.widget.ColorPickerView;
import udk.android.widget.OnColorChangedListener;
import app.android.util.SystemUtil;

/**
 * 색상을 고를 수 있는 드로잉 브러시
 */
public abstract class ColorBrush extends DrawBrush {

	/**
	 * 색상 선택 컨트롤의 리스너 (색상은 bindOptionView에서 읽음)
	 */
	OnColorChangedListener createColorListener() {
		return new EraserSeekListener(this);
	}

	@Override
	public View createOptionView(Context context) {
		int padding = SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_PADDING);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		// The picker opens on the brush's current color, with that color's alpha given separately,
		// so a translucent brush starts at its own opacity.
		ColorPickerView picker = new ColorPickerView(context, this.createColorListener(), getColor(), Color.alpha(getColor()),
			LibConfiguration.getColorPickerConfigurationFile(context));
		layout.addView(picker, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	@Override
	public void bindOptionView(View optionView) {
		LinearLayout layout = (LinearLayout) optionView;
		// Every direct child is scanned, so the picker is found even after subclasses append more
		// views below it.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ColorPickerView) {
				setColor(((ColorPickerView) child).saveSelectedColor());
			}
		}
	}

	/**
	 * 드로잉 브러시는 포인터 경로를 표시하지 않음
	 */
	@Override
	public Path getPath() {
		return null;
	}
}
