/*
 * Plain holder for a zoom snapshot: scale, focus point and scale type, together with the
 * TouchImageView it belongs to.
 */
package libs.amp.android.view;

import android.widget.ImageView;

final class ZoomState {
	final TouchImageView view;
	public float scale;
	public float focusX;
	public float focusY;
	public ImageView.ScaleType scaleType;

	public ZoomState(TouchImageView view, float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
		this.view = view;
		this.scale = scale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}
	
}
