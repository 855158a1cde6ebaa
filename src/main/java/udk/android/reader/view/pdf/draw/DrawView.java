package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

/**
 * 페이지 뷰에서 그리기 작업이 가능한 드로잉 기능 View를 정의함
 */
public class DrawView extends View implements DrawViewSpec {
	
	private static final long serialVersionUID = 8461420549218330111L;
	
	/**
	 * 설정값 - 로컬 설정 데이터 중에서 브러시 설정 정보의 키
	 */
	private static final String CONFKEY_BRUSH = "draw.brush";
	
	private List brushes = new ArrayList();
	private List layers = new ArrayList();
	
	private DrawLayer currentLayer;
	private Brush currentBrush;
	
	private Paint paintForPointer;
	
	public DrawView(Context context) {
		
		super(context);
		
		// A faint translucent outline that shows the pointer path while drawing.
		this.paintForPointer = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		this.paintForPointer.setStyle(Paint.Style.STROKE);
		this.paintForPointer.setStrokeWidth(1);
		this.paintForPointer.setColor(0x44000000);
	}

	/**
	 * 드로잉 작업에서 레이어를 추가함
	 */
	final void addLayer() {
		this.addLayer(this.layers.size());
	}
	
	private void addLayer(int position) {
		
		int size = this.layers.size();
		
		// Positions past the end are clamped so the layer is appended; for example, size 2 and
		// position 5 insert at 2.
		if(position > size) position = size;
		
		this.layers.add(position, new DrawLayer(this.getWidth(), this.getHeight()));
		
		// The new layer always becomes the target for the following strokes.
		this.currentLayer = (DrawLayer)this.layers.get(position);
	}
	
	/**
	 * 마지막 선택된 브러시를 로컬 설정 값으로부터 참조함
	 * 
	 * @param context 컨텍스트 참조
	 * @return 이름이 일치하는 마지막 드로잉 브러시, 없으면 첫 번째 브러시
	 */
	private Brush getLastUsedDrawBrush(Context context) {
		
		// Requires at least one brush, so call this only after onAttachedToWindow has filled the
		// list.
		Brush brush = (Brush)this.brushes.get(0);
		
		String name = LibConfiguration.getLocalSettings(context).getString(CONFKEY_BRUSH, null);
		
		if(ValueChecker.hasText(name)) {
			
			Iterator i = this.brushes.iterator();
			while(i.hasNext()) {
				
				Brush thisBrush = (Brush)i.next();
				// Only DrawBrush names match; if several match, the last one wins.
				if(thisBrush instanceof DrawBrush && thisBrush.getName().equals(name)) {
					
					brush = thisBrush;
				}
			}
		}
		
		return brush;
	}

	/**
	 * 모든 레이어 삭제 처리
	 */
	private void removeAllLayers() {
		
		// Removes from the end so indices stay valid; each removed layer's bitmap is recycled.
		while(this.layers.size() > 0)

			this.removeLayer(this.layers.size() - 1);
	}
	
	/**
	 * 선 정보를 그려넣을 때 사용되는 레이어를 특정 위치에서 삭제함
	 * 
	 * @param position 삭제할 레이어 위치
	 */
	private void removeLayer(int position) {
		((DrawLayer)this.layers.remove(position)).release();
	}

	/**
	 * 브러시 변경 처리 - 드로잉 타입으로 변경함
	 */
	public void changeToDrawBrush() {
		if(!this.isCurrentDrawBrush())

			// 마지막으로 사용한 드로잉 브러시로 변경함
			this.setCurrentBrush(this.getLastUsedDrawBrush(this.getContext()));
	}
	
	/**
	 * 브러시 변경 처리 - 지우기 타입으로 변경함
	 */
	public void changeToEraserBrush() {
		// Picks the first CircleBrush, so at least one must be among the brushes.
		if(!this.isCurrentEraserBrush())

			this.setCurrentBrush((Brush)this.getAvailableEraserBrushes().get(0));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endCancel() {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bitmap endConfirm() {
		
		// 드로잉 정보를 한개의 이미지 정보로 출력함
		Bitmap bitmap = Bitmap.createBitmap(
			this.getWidth(), this.getHeight(), LibConfiguration.ANNOTATION_IMAGE_DRAW_BITMAPCONFIG
		);

		// Renders every layer through onDraw into one bitmap before the layers are released below.
		this.draw(new Canvas(bitmap));
		
		// 드로잉 정보를 정리함
		this.removeAllLayers();
		
		return bitmap;
	}
	
	/**
	 * 사용 가능한 모든 브러시의 복사본 목록을 가져옴
	 */
	public List getAvailableBrushes() {
		
		List brushes = new ArrayList();
		// Returns a new list, so callers can filter it without changing this view's brushes.
		brushes.addAll(this.brushes);
		
		return brushes;
	}
	
	/**
	 * 사용 가능한 드로잉 브러시 목록을 가져옴
	 */
	public List getAvailableDrawBrushes() {
		
		List brushes = this.getAvailableBrushes();
		
		// Iterates backwards so removals do not shift entries that are still to be visited.
		for(int i = brushes.size() - 1; i >= 0; i--) {
			
			Brush brush = (Brush)brushes.get(i);
			
			if(!(brush instanceof DrawBrush)) brushes.remove(brush);
		}
		
		return brushes;
	}
	
	/**
	 * 사용 가능한 지우기 브러시 목록을 가져옴
	 */
	public List getAvailableEraserBrushes() {
		
		List brushes = this.getAvailableBrushes();
		
		// Iterates backwards so removals do not shift entries that are still to be visited.
		for(int i = brushes.size() - 1; i >= 0; i--) {
			
			Brush brush = (Brush)brushes.get(i);
			
			if(!(brush instanceof CircleBrush)) brushes.remove(brush);
		}
		
		return brushes;
	}
	
	/**
	 * 현재 선택된 브러시 정보를 취득함
	 * 
	 * @return 현재 선택된 브러시
	 */
	public Brush getCurrentBrush() {
		return this.currentBrush;
	}
	
	/**
	 * 선택된 브러시가 드로잉 모드인지 여부를 가져옴
	 * 
	 * @return 드로잉 모드 전환 여부
	 */
	public boolean isCurrentDrawBrush() {
		return this.currentBrush instanceof DrawBrush;
	}
	
	/**
	 * 선택된 브러시가 지우기 모드인지 여부를 가져옴
	 */
	public boolean isCurrentEraserBrush() {
		return this.currentBrush instanceof CircleBrush;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		
		Context context = this.getContext();

		// 각 타입별 브러시 객체를 생성함
		this.brushes.clear();
		this.brushes.add(new PenBrush(context));
		this.brushes.add(new MarkerBrush(context));
		this.brushes.add(new HighlighterBrush(context));
		this.brushes.add(new EraserBrush(context));
		
		// Chosen after the list is filled, because the lookup falls back to the first brush.
		this.currentBrush = this.getLastUsedDrawBrush(context);
		
		// Layer creation waits for layout, because a zero-size bitmap cannot be created.
		SystemUtil.executeAfterInitVeiw(this, new AddLayerTask(this));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDetachedFromWindow() {
		
		// Layer bitmaps are recycled when the view is detached.
		this.removeAllLayers();
		
		super.onDetachedFromWindow();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// 레이어 정보를 표시함
		for(int i = 0; i < this.layers.size(); i++)

			((DrawLayer)this.layers.get(i)).drawTo(canvas);
		
		// 그리는 중이면 브러시의 포인터 경로를 표시함
		if(this.currentBrush.isDrawing()) {

			Path path = this.currentBrush.getPath();
			if(path != null) canvas.drawPath(path, this.paintForPointer);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// 무시해야 할 터치 이벤트는 처리하지 않음
		if(PalmRejection.shouldRejectTouch(event)) return true;
		else switch(event.getAction()) {
			
			// getAction() is not masked, so pointer-down and pointer-up actions of a second finger
			// match no case.
			case MotionEvent.ACTION_DOWN:
				
				this.currentBrush.onTouchDown(event, this.currentLayer);
				
				this.invalidate();
				
				break;
			
			case MotionEvent.ACTION_UP:
				
				this.currentBrush.onTouchUp(event);
				
				this.invalidate();
				
				break;
			
			case MotionEvent.ACTION_MOVE:
				
				// A move with no stroke in progress, for example after a rejected down, starts the
				// stroke here.
				if(!this.currentBrush.isDrawing())

					this.currentBrush.onTouchDown(event, this.currentLayer);
				else this.currentBrush.onTouchMove(event);
				
				this.invalidate();
				
				break;
		}
		
		// Always consumes the event, including rejected ones, so touches never reach the views
		// below.
		return true;
	}
	
	/**
	 * 브러시 설정사항을 변경함
	 * 
	 * @param brush 변경할 브러시 정보
	 */
	public void setCurrentBrush(Brush brush) {
		
		this.currentBrush = brush;
		
		// Eraser choices are not saved, so changeToDrawBrush restores the last drawing brush.
		if(this.currentBrush instanceof DrawBrush)

			// 마지막으로 선택한 브러시 정보는 드로잉 브러시만 저장함
			LibConfiguration.updateLocalSetting(this.getContext(), CONFKEY_BRUSH, this.currentBrush.getName());
	}
}
