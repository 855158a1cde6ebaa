package udk.android.reader.view.pdf.curl;

/**
 * 페이지 애니메이션의 정리 작업을 별도 스레드에서 수행함
 */
final class CurlClearThread extends Thread {
	
	private PageCurlAnimation processor;
	
	CurlClearThread(PageCurlAnimation processor) {
		this.processor = processor;
	}
	
	@Override
	public final void run() {
		// Runs the processor's clear step on this thread, not on the caller's thread.
		PageCurlAnimation.startNextPageFold(this.processor);
	}
}
