package udk.android.reader.pdf.quiz;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.pdf.form.ButtonField;
import udk.android.reader.pdf.form.FormFieldNode;

/**
 * One question of a quiz: its question button, whose export value is the right answer, and its
 * answer fields; its kind, points and rules, and the result of the last check.
 */
public final class QuizItem {

	public enum QuizType {
		UNKNOWN, SINGLE_TEXT, SINGLE_RADIO, SINGLE_COMBO, MULTI_TEXT, MULTI_CHECK, LINE, SPOT_DIFFERENCE
	}

	public enum QuizResult {
		NOT_READY, CORRECT, WRONG
	}

	private String id;
	private ButtonField buttonField;
	private FormFieldNode formField;
	private List fields = new ArrayList();
	private QuizType type = QuizType.UNKNOWN;
	private QuizResult result = QuizResult.NOT_READY;
	private double score;
	private double deduction;
	private boolean ignoreCase;
	private boolean ignoreOrder;
	private boolean showCorrectAnswer;

	public QuizItem(String id) {
		this.id = id;
	}

	public final String getId() {
		return this.id;
	}

	public final ButtonField getButtonField() {
		return this.buttonField;
	}

	public final void setButtonField(ButtonField buttonField) {
		this.buttonField = buttonField;
	}

	/** The first answer field. */
	public final FormFieldNode getFormField() {
		return this.formField;
	}

	/** Adds an answer field; the first one stays the item's field. */
	public final void setFormField(FormFieldNode field) {
		if (this.formField == null) {
			this.formField = field;
		}
		this.fields.add(field);
	}

	/** The answer fields in the form's order. */
	public final List getFields() {
		return this.fields;
	}

	public final QuizType getType() {
		return this.type;
	}

	public final void setType(QuizType type) {
		this.type = type;
	}

	public final QuizResult getResult() {
		return this.result;
	}

	public final void setResult(QuizResult result) {
		this.result = result;
	}

	public final double getScore() {
		return this.score;
	}

	public final void setScore(double score) {
		this.score = score;
	}

	public final double getDeduction() {
		return this.deduction;
	}

	public final void setDeduction(double deduction) {
		this.deduction = deduction;
	}

	public final boolean isIgnoreCase() {
		return this.ignoreCase;
	}

	public final void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public final boolean isIgnoreOrder() {
		return this.ignoreOrder;
	}

	public final void setIgnoreOrder(boolean ignoreOrder) {
		this.ignoreOrder = ignoreOrder;
	}

	public final boolean isShowAnswer() {
		return this.showCorrectAnswer;
	}

	public final void setShowCorrectAnswer(boolean showCorrectAnswer) {
		this.showCorrectAnswer = showCorrectAnswer;
	}
}
