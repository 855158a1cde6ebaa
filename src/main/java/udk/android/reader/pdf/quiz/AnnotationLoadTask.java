package udk.android.reader.pdf.quiz;

import android.content.Context;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.tts.TtsManager;

/**
 * 어노테이션 내용 처리 태스크.
 */
final class AnnotationLoadTask implements Runnable {

	/**
	 * 퀴즈 관리자.
	 */
	private QuizManager manager;

	/**
	 * TTS 관리자.
	 */
	final TtsManager loader;

	/**
	 * Android 컨텍스트.
	 */
	private Context context;

	/**
	 * 어노테이션.
	 */
	private Annotation annotation;

	/**
	 * 생성자.
	 * 
	 * @param manager
	 * @param loader
	 * @param context
	 * @param annotation
	 */
	AnnotationLoadTask(QuizManager manager, TtsManager loader, Context context, Annotation annotation) {
		this.manager = manager;
		this.loader = loader;
		this.context = context;
		this.annotation = annotation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// The callback passed here shuts down this TTS manager when it runs, so the manager should
		// not be reused afterward.
		loader.speak(context, annotation.getContents(), new AnnotationLoadCallback(this));
	}

}
