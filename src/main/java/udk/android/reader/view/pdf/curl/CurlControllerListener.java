/*
 * Relays a curl processor's callbacks to the PDF view. It keeps the view, the processor and the
 * controller so that a posted CurlEventTask can still reach them after the callback returns.
 */
package udk.android.reader.view.pdf.curl;

import udk.android.reader.view.pdf.PDFView;

/**
 * 페이지 애니매이션 리스너 정보를 정의함
 * 
 */
final class CurlControllerListener implements CurlListener {
	
	final CurlController owner;
	
	PDFView view;
	CurlProcessor processor;
	
	public CurlControllerListener(CurlController owner, PDFView view, CurlProcessor processor) {
		this.owner = owner;
		this.view = view;
		this.processor = processor;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationStart() {
		this.view.onCurlAnimationStart(0);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onEventReady(CurlTouchResult event) {
		// Posted rather than run inline, so the finish step and the processor cleanup happen later
		// through the view's queue.
		this.view.post(new CurlEventTask(this, event));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPageForward() {
		this.view.onCurlPageForward();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPageBackward() {
		this.view.onCurlPageBackward();
	}
}
