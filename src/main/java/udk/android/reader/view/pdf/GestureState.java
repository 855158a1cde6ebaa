package udk.android.reader.view.pdf;

import android.graphics.PointF;

/**
 * The state of the touch in progress, kept by PDFTouchHandler: the most fingers down, where the
 * first and second finger went down, were last and are now, and the dragging of the selection
 * cursors.
 */
public final class GestureState {

	public int pointerCount;
	public boolean isTouching;
	public boolean singleTapped;
	public long downTime;
	public long moveStartTime;

	public float downX;
	public float downY;
	public float lastX;
	public float lastY;
	public float currentX;
	public float currentY;

	public float downX2;
	public float downY2;
	public float lastX2;
	public float lastY2;
	public float currentX2;
	public float currentY2;

	public boolean draggingStartCursor;
	public boolean draggingEndCursor;
	/** Text is being selected by a drag. */
	public boolean dragging;
	/** The cursor's distance from the finger while it is dragged. */
	public PointF cursorOffset;
}
