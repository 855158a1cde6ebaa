package udk.android.reader.pdf.quiz;

import android.app.ProgressDialog;

import java.util.List;

import app.android.util.LogUtil;

/**
 * 진행 대화상자를 띄운 채 항목 목록에 대한 퀴즈 관리자 작업을 수행하는 스레드.
 */
final class SaveItemsTask extends Thread {

	/**
	 * 퀴즈 관리자.
	 */
	private QuizManager manager;

	/**
	 * 항목 목록.
	 */
	private List items;

	/**
	 * 대화상자.
	 */
	final ProgressDialog dialog;

	/**
	 * 완료 후 작업.
	 */
	final java.lang.Runnable onFinished;

	/**
	 * 생성자.
	 * 
	 * @param manager
	 * @param items
	 * @param dialog
	 */
	SaveItemsTask(QuizManager manager, List items, ProgressDialog dialog) {
		this.manager = manager;
		this.items = items;
		this.dialog = dialog;
		// onFinished is always null here, so the dismiss task only closes the dialog.
		this.onFinished = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		long startTime = System.currentTimeMillis();

		// Clearing runs on this worker thread, not on the UI thread.
		manager.clearScore(items);

		long elapsedTime = System.currentTimeMillis() - startTime;

		// 대화상자가 최소 100ms 동안 표시되도록 대기
		if (elapsedTime < 100) {
			try {
				// An interrupted sleep is only logged, and the dialog is still dismissed.
				Thread.sleep(100 - elapsedTime);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}

		// Posting to the decor view moves the dismiss onto the UI thread.
		dialog.getWindow().getDecorView().post(new SaveItemsDismissTask(this));
	}

}
