package udk.android.reader.pdf.quiz;

import android.app.ProgressDialog;

import java.util.List;

import app.android.util.LogUtil;

/**
 * 진행 대화상자를 띄운 채 퀴즈 관리자 작업을 수행하는 스레드.
 */
final class SaveQuizTask extends Thread {

	/**
	 * 퀴즈 관리자.
	 */
	private QuizManager manager;

	/**
	 * 퀴즈명.
	 */
	private String quizName;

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
	 * @param quizName
	 * @param items
	 * @param dialog
	 */
	SaveQuizTask(QuizManager manager, String quizName, List items, ProgressDialog dialog) {
		this.manager = manager;
		this.quizName = quizName;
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

		// Scoring runs on this worker thread, not on the UI thread.
		manager.scoreGroup(quizName, items);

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

		// The dialog is dismissed on the UI thread by posting to its decor view.
		dialog.getWindow().getDecorView().post(new SaveQuizDismissTask(this));
	}

}
