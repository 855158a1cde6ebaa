package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * 페이지 뷰에서 그리기 기능을 표현하기 위한 브러시를 정의함
 */
public abstract class Brush {
	
	/**
	 * 그리기 필압에 대한 적용 비율을 정의함
	 */
	public static float pressureScale = 1.0f;
	
	/**
	 * 필압 사용 여부를 정의함
	 */
	public static boolean pressureEnabled = true;
	
	// 터치 이벤트에 의해 조정되는 브러시 페인트, 경로, 속성 등을 정의함
	private Paint paint;
	private Canvas canvas;
	private Path path;
	
	private float lastX;
	private float lastY;
	private float width;
	private float currentWidth;
	
	Brush() {
		
		// The paint must exist before setColor below, because setColor writes into it.
		this.initPaint();
		
		this.path = new Path();
		
		this.setWidth(3);
		this.setColor(0xFF000000);
	}
	
	/**
	 * 브러시에 포인터 위치를 추가함
	 * 
	 * @param x X 좌표
	 * @param y Y 좌표
	 * @param pressure 필압 크기
	 */
	private void addPoint(float x, float y, float pressure) {
		
		// Width is recomputed for every point, so pressure changes show along the stroke while
		// pressureEnabled is on.
		this.currentWidth = pressureEnabled ? this.computeWidth(this.width, pressure) : this.width;
		
		this.drawSegment(this.canvas, this.paint, x, y);
		
		this.lastX = x;
		this.lastY = y;
	}
	
	/**
	 * 필압과 적용 비율을 반영한 선 굵기를 계산함
	 */
	float computeWidth(float baseWidth, float pressure) {
		// Width grows from the base; for example, base 3, pressure 0.5 and scale 1 give 3*0.5*1+3
		// = 4.5.
		return baseWidth * pressure * pressureScale + baseWidth;
	}
	
	/**
	 * 브러시 설정 컨트롤을 생성함
	 * 
	 * @param context 컨텍스트 참조
	 */
	public abstract View createOptionView(Context context);
	
	/**
	 * 브러시 설정 컨트롤의 변경사항을 반영함
	 * 
	 * @param view 브러시 설정정보를 변경하기 위한 컨트롤 View
	 */
	public abstract void bindOptionView(View view);

	/**
	 * 브러시 이름 정보를 가져옴
	 * 
	 * @return 브러시 이름
	 */
	public abstract String getName();
	
	/**
	 * 브러시 형태 정보를 가져옴
	 * 
	 * @return 브러시 형태
	 */
	public abstract Path getPath();
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	public final void setColor(int color) {
		
		// 변경된 컬러 속성을 브러시에 변경함
		this.paint.setColor(color);
	}
	
	/**
	 * 마지막 위치에서 지정한 위치까지 선을 그림
	 */
	void drawSegment(Canvas canvas, Paint paint, float x, float y) {
		
		paint.setStrokeWidth(this.currentWidth);
		
		this.path.lineTo(x, y);
		canvas.drawPath(this.path, paint);
		// The path restarts at the new point after each segment, so every segment is drawn onto
		// the layer once and the path stays short.
		this.path.reset();
		this.path.moveTo(x, y);
	}
	
	/**
	 * 터치 이동 이벤트가 발생한 경우 처리하기 위한 기능을 정의함
	 * 
	 * @param event 터치 이벤트 내용
	 */
	final void onTouchMove(MotionEvent event) {
		
		// Historical samples are replayed first, oldest first, so fast strokes keep their
		// intermediate points.
		for(int i = 0; i < event.getHistorySize(); i++) {
			
			this.addPoint(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalPressure(i));
		}
		
		this.addPoint(event.getX(), event.getY(), event.getPressure());
	}
	
	/**
	 * 터치 이벤트가 발생한 경우 처리하기 위한 기능을 정의함
	 * 
	 * @param event 터치 이벤트 내용
	 * @param layer 드로잉 내용의 출력 레이어
	 */
	final void onTouchDown(MotionEvent event, DrawLayer layer) {
		
		// Captures the layer's canvas; every addPoint draws into it until touch-up.
		this.canvas = layer.getCanvas();
		
		this.path.reset();
		this.path.moveTo(event.getX(), event.getY());
		
		this.lastX = event.getX();
		this.lastY = event.getY();
	}

	/**
	 * 터치 이벤트가 종료된 경우 처리하기 위한 기능을 정의함
	 * 
	 * @param event 터치 이벤트 내용
	 */
	final void onTouchUp(MotionEvent event) {
		
		this.addPoint(event.getX(), event.getY(), event.getPressure());
		
		// Clearing the canvas ends the stroke, so isDrawing() returns false afterwards.
		this.canvas = null;
	}
	
	public final float getWidth() {
		return this.width;
	}
	
	public final int getColor() {
		return this.paint.getColor();
	}
	
	public final Paint getPaint() {
		return this.paint;
	}
	
	final float getCurrentWidth() {
		return this.currentWidth;
	}
	
	/**
	 * 브러시의 마지막 좌표X값을 가져옴
	 * 
	 * @return 브러시의 마지막 좌표X값
	 */
	final float getLastX() {
		return this.lastX;
	}
	
	/**
	 * 브러시의 마지막 좌표Y값을 가져옴
	 * 
	 * @return 브러시의 마지막 좌표Y값
	 */
	final float getLastY() {
		return this.lastY;
	}

	/**
	 * 브러시 페인트를 초기화함
	 */
	void initPaint() {
		
		// Round caps hide the joins between the short per-point segments.
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	/**
	 * 브러시의 그리기 여부를 가져옴
	 * 
	 * @return 브러시 그리기 여부
	 */
	final boolean isDrawing() {
		return this.canvas != null;
	}
}
