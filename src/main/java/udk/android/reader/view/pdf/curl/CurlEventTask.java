/*
 * Runnable that applies a finished curl touch result to the PDF view. It then finishes the
 * processor and clears both the listener's and the controller's references to it.
 */
package udk.android.reader.view.pdf.curl;

/**
 * 페이지 애니매이션의 터치 결과를 뷰에 반영하고 프로세서를 정리함
 * 
 */
final class CurlEventTask implements Runnable {
	
	private CurlControllerListener owner;
	
	private CurlTouchResult event;
	
	CurlEventTask(CurlControllerListener owner, CurlTouchResult event) {
		
		this.owner = owner;
		
		this.event = event;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		
		// 방향에 따라 터치 결과를 뷰에 반영함
		if(event.direction == 1) {
			
			// Both branches pass !reverse and whether the processor is a PageCurlAnimation. A
			// direction other than 1 or 2 skips the view but still reaches the cleanup below.
			this.owner.view.finishCurlForward(
				this.event.reverse? false : true,
				this.owner.processor instanceof PageCurlAnimation? true : false
			);
		} else if(event.direction == 2) {
			
			this.owner.view.finishCurlBackward(
				this.event.reverse? false : true,
				this.owner.processor instanceof PageCurlAnimation? true : false
			);
		}
		
		this.owner.processor.finish();
		this.owner.processor = null;
		
		this.owner.owner.processor = null;
	}
}
