package udk.android.reader.view.pdf.curl;

import android.graphics.Canvas;
import android.graphics.PointF;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.PageRenderer;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

/**
 * 페이지 애니메이션 프로세서를 생성하고 제어함
 */
public final class CurlController {
	
	// 현재 진행 중인 프로세서
	CurlProcessor processor;
	
	private PDFView view;
	
	// 프로세서를 생성하기 위한 팩토리
	private CurlProcessorFactory factory;
	
	public CurlController(PDFView view) {
		
		this.view = view;
		
		// 팩토리 클래스가 설정된 경우 리플렉션으로 생성함
		if(ValueChecker.hasText(LibConfiguration.PAGE_CURLING_PROCESSOR_FACTORY_CLASS)) {
			
			// The configured class needs a public no-argument constructor; any failure is logged,
			// and the default factory is used instead.
			try { this.factory = (CurlProcessorFactory)Class.forName(
				LibConfiguration.PAGE_CURLING_PROCESSOR_FACTORY_CLASS
			).newInstance(); }
			catch (Exception e) { LogUtil.e(e); }
		}
		
		// 리플렉션 설정연동이 불가할 경우 디폴트 설정으로 처리함
		if(this.factory == null)

			this.factory = new DefaultCurlProcessorFactory();
	}
	
	/**
	 * Draws nothing when no processor is active.
	 */
	public final void draw(Canvas canvas, PageRenderer renderer) {

		if(this.processor != null) this.processor.draw(canvas, renderer);
	}
	
	public final void dragTo(PointF pointerPosition) {

		if(this.processor != null) this.processor.dragTo(pointerPosition);
	}
	
	/**
	 * 페이지 전환 애니매이션을 제어함
	 * 
	 * @param forward 다음 페이지 방향으로 전환 여부
	 * @param pointerPosition 드래그 시작 위치
	 */
	public final void startAnimation(boolean forward, PointF pointerPosition) {
		
		// Each start replaces the current processor; the listener is attached before startDrag so
		// that callbacks raised during the drag reach the view.
		this.processor = this.factory.create(this.view, forward);
		this.processor.setListener(new CurlControllerListener(this, this.view, this.processor));
		this.processor.startDrag(pointerPosition);
	}
	
	/**
	 * Returns false when there is no processor, for example before any animation or after
	 * CurlEventTask has cleared it.
	 */
	public final boolean isAnimating() {
		if(this.processor != null) return this.processor.isAnimating();
		else return false;
	}
	
	public final void animateForward() {
		
		// Replaces any running processor with a new forward one.
		this.processor = this.factory.create(this.view, true);
		this.processor.setListener(new CurlControllerListener(this, this.view, this.processor));
		this.processor.animateForward();
	}
	
	public final void animateBackward() {
		
		// Replaces any running processor with a new backward one.
		this.processor = this.factory.create(this.view, false);
		this.processor.setListener(new CurlControllerListener(this, this.view, this.processor));
		this.processor.animateBackward();
	}
	
	/** The processor whose fold runs becomes the current one. */
	public final void addProcessor(CurlProcessor processor) {
		this.processor = processor;
	}

	public final void removeProcessor(CurlProcessor processor) {
		if (this.processor == processor) {
			this.processor = null;
		}
	}

	/**
	 * 터치 처리 결과를 가져옴
	 * 
	 * @return 터치 처리 결과, 프로세서가 없으면 null
	 */
	public final CurlTouchResult getCurrentState() {
		if(this.processor != null) return this.processor.getCurrentState();
		else return null;
	}
}
