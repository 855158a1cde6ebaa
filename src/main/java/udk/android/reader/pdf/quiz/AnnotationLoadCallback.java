package udk.android.reader.pdf.quiz;

/**
 * 어노테이션 내용 처리 완료시 콜백.
 */
final class AnnotationLoadCallback implements Runnable {

	/**
	 * 어노테이션 처리 태스크.
	 */
	private AnnotationLoadTask task;

	/**
	 * 생성자.
	 * 
	 * @param task
	 */
	AnnotationLoadCallback(AnnotationLoadTask task) {
		this.task = task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Reads the package-visible loader field of the task, on whichever thread runs this
		// callback.
		task.loader.shutdown();
	}

}
