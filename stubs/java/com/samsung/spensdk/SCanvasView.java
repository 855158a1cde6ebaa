package com.samsung.spensdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Samsung S Pen SDK's drawing canvas: the strokes drawn on it are kept in a
 * bitmap. The SDK's pen setting views are not drawn.
 */
public class SCanvasView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path stroke = new Path();
	private Bitmap bitmap;
	private int canvasMode;

	public SCanvasView(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	/**
	 * No pen setting view is built into the parent here, unlike the SDK; the result only says
	 * whether a parent was given, and the toggle and show calls below do nothing.
	 */
	public boolean createSettingView(ViewGroup parent, Object settingResources, boolean clearAll) {
		return parent != null;
	}

	public int getCanvasMode() {
		return canvasMode;
	}

	public boolean setCanvasMode(int mode) {
		canvasMode = mode;
		return true;
	}

	public void toggleShowSettingView(int which) {
	}

	public void showSettingView(int which, boolean show) {
	}

	/**
	 * withBackground is ignored.
	 */
	public Bitmap getBitmap(boolean withBackground) {
		return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stroke.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			stroke.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			stroke.lineTo(event.getX(), event.getY());
			if (bitmap != null) {
				new Canvas(bitmap).drawPath(stroke, paint);
			}
			stroke.reset();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		canvas.drawPath(stroke, paint);
	}
}
