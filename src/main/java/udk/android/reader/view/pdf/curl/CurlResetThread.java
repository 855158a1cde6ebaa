package udk.android.reader.view.pdf.curl;

/**
 * 페이지 애니메이션의 정리 작업을 별도 스레드에서 수행함
 */
final class CurlResetThread extends Thread {
	
	private PageCurlAnimation processor;
	
	CurlResetThread(PageCurlAnimation processor) {
		this.processor = processor;
	}
	
	@Override
	public final void run() {
		// Runs the processor's reset step on this thread, not on the caller's thread.
		PageCurlAnimation.startPrevPageFold(this.processor);
	}
}
