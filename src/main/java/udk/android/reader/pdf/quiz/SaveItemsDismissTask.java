package udk.android.reader.pdf.quiz;

/**
 * 작업 완료 후 대화상자 해제 및 완료시 작업 실행.
 */
final class SaveItemsDismissTask implements Runnable {

	/**
	 * 항목 저장 태스크.
	 */
	private SaveItemsTask task;

	/**
	 * 생성자.
	 * 
	 * @param task
	 */
	SaveItemsDismissTask(SaveItemsTask task) {
		this.task = task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Runs on the UI thread. The dialog closes before onFinished runs.
		task.dialog.dismiss();

		if (task.onFinished != null) {
			task.onFinished.run();
		}
	}

}
