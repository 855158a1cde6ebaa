/*
 * A StrokeBrush that starts at width 10, shown on the slider as progress 9, with its own
 * color-picker listener.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Paint;

import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.OnColorChangedListener;

/**
 * 굵은 선의 마커 브러시
 */
public final class MarkerBrush extends StrokeBrush {

	public MarkerBrush(Context context) {
		setWidth(10);
	}

	@Override
	OnColorChangedListener createColorListener() {
		return new BrushSizeListener(this);
	}

	@Override
	public String getName() {
		return ResourceStrings.brushLabel;
	}

	/**
	 * 마커는 끝이 각진 선을 그림
	 */
	@Override
	void initPaint() {
		// super runs first, so the base paint setup stays and only the cap is changed after it.
		super.initPaint();
		getPaint().setStrokeCap(Paint.Cap.SQUARE);
	}
}
