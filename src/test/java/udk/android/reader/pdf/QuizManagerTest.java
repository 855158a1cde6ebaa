/*
 * Tests QuizManager on the quiz PDF from TestForms. A typed answer is scored into the score field
 * through that field's "<S>/<P>" format, and quiz fields are classified by their names. Each test
 * calls open() itself. tearDown closes pdf without a null check, so every test here must open
 * first.
 */
package udk.android.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormService;
import udk.android.reader.pdf.quiz.QuizManager;

@RunWith(RobolectricTestRunner.class)
public class QuizManagerTest {

	private PDF pdf;

	@After
	public void tearDown() {
		pdf.close();
	}

	private void open() throws Exception {
		pdf = new PDF(RuntimeEnvironment.getApplication());
		pdf.open(TestForms.quiz().getAbsolutePath(), null, null, null);
	}

	@Test
	public void scoresRightAndWrongAnswers() throws Exception {
		open();
		QuizManager quiz = pdf.getQuizService();
		FormService form = pdf.getFormService();
		// Fields are looked up by their full dotted names, built from the nested group and item
		// fields.
		FormFieldNode answer = form.getAcroForm().getField("EZPDFTEST_Q1.I1.A");
		Annotation score = (Annotation) form.getFieldAnnotations(form.getAcroForm().getField("EZPDFTEST_Q1.SCORE")).get(0);

		// The lowercase "paris" still earns all 10 points against the answer "Paris".
		form.setValue(answer, "paris", false);
		// Scoring writes into the SCORE field's widget, filling <S> with the points earned and <P>
		// with the points possible.
		quiz.scoreGroup("Q1", Collections.singletonList(answer));
		assertEquals("10/10", score.getContents());

		// A wrong answer on the same field lowers the score to 0/10.
		form.setValue(answer, "London", false);
		quiz.scoreGroup("Q1", Collections.singletonList(answer));
		assertEquals("0/10", score.getContents());
		// The wrong answer's field is labelled with the right one.
		assertEquals("Paris", ((Annotation) form.getFieldAnnotations(answer).get(0)).getInfo().getLabel());
	}

	@Test
	public void quizFieldsAreKnownByTheirNames() throws Exception {
		open();
		FormFieldNode root = pdf.getFormService().getAcroForm();
		// The question, answer and score are told apart by the last part of the name; SCORE does
		// not count as an answer.
		assertTrue(QuizManager.isQuestionField(root.getField("EZPDFTEST_Q1.I1.Q")));
		assertTrue(QuizManager.isAnswerField(root.getField("EZPDFTEST_Q1.I1.A")));
		assertFalse(QuizManager.isAnswerField(root.getField("EZPDFTEST_Q1.SCORE")));
		assertTrue(QuizManager.isScoreField(root.getField("EZPDFTEST_Q1.SCORE")));
		// Without the player's page-piece setting, answers are checked on a click.
		assertTrue(pdf.getQuizService().isCheckOnClick());
	}
}
