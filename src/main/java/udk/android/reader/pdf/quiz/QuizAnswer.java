package udk.android.reader.pdf.quiz;

import udk.android.reader.pdf.form.FormFieldNode;

/**
 * 퀴즈 정답.
 */
public final class QuizAnswer {

	/**
	 * 정답 여부.
	 */
	private boolean correct;

	/**
	 * 정답 필드.
	 */
	private FormFieldNode field;

	/**
	 * 정답 텍스트.
	 */
	private String text;

	/**
	 * 점수.
	 */
	private double score;

	/**
	 * 정답 텍스트 반환.
	 * 
	 * @return
	 */
	public final String getText() {
		// Text and field are null and score is 0.0 until their setters are called.
		return text;
	}

	/**
	 * 점수 지정.
	 * 
	 * @param score
	 */
	public final void setScore(double score) {
		this.score = score;
	}

	/**
	 * 정답 텍스트 지정.
	 * 
	 * @param text
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * 정답 필드 지정.
	 * 
	 * @param field
	 */
	public final void setField(FormFieldNode field) {
		this.field = field;
	}

	/**
	 * 점수 반환.
	 * 
	 * @return
	 */
	public final double getScore() {
		return score;
	}

	/**
	 * 정답 여부 지정.
	 * 
	 * @param correct
	 */
	public final void setCorrect(boolean correct) {
		// This flag has no getter in this class.
		this.correct = correct;
	}

	/**
	 * 정답 필드 반환.
	 * 
	 * @return
	 */
	public final FormFieldNode getField() {
		return field;
	}

}
