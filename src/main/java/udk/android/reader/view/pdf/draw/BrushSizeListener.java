package udk.android.reader.view.pdf.draw;

import udk.android.widget.OnColorChangedListener;

/**
 * 브러시의 값 변경 이벤트를 받는 리스너 (처리 없음)
 * 
 */
final class BrushSizeListener implements OnColorChangedListener {
	
	private MarkerBrush owner;
	
	/**
	 * @param owner 리스너를 소유한 브러시
	 */
	BrushSizeListener(MarkerBrush owner) {
		// Colour changes are ignored; the body of onColorChanged is empty.
		this.owner = owner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onColorChanged(int color) {
	}
}
