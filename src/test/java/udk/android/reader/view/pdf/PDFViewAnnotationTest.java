/*
 * Builds a one-page PDF with PDFBox holding a blue square and a text note, opens it in
 * PDFViewActivity under Robolectric, and drives annotation work through the view. That work covers
 * selecting taps, the menu over the selection, the option buttons under it, the properties and
 * colour dialogs, the note screen, the drawing tools and undo. Helpers find widgets by walking
 * view trees or by clicking the spans of menu text, then idle the main looper so posted work
 * completes before checks. tearDown restores the two static LibConfiguration settings a test may
 * change, since they outlive the test.
 */
package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.find;
import static udk.android.reader.view.pdf.PDFViewFrameTest.loadedView;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.FreeTextTypeWriterAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.annotation.SquareAnnotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.setapp.activity.PDFViewActivity;
import udk.android.util.vo.menu.MenuCommandSpan;

/**
 * The annotations of a page in the viewer: selected by a tap, edited in the properties dialog,
 * their note written and deleted in the note screen, which lists the page's annotations.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFViewAnnotationTest {

	/**
	 * Both are set in setUp for each test; tearDown destroys the activity and closes the view.
	 */
	private ActivityController<PDFViewActivity> activity;
	private PDFView view;

	@Before
	public void setUp() throws Exception {
		// Cleared before the activity starts so the view is built with this static flag off;
		// tearDown sets it back to true.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		File file = File.createTempFile("annotations", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(300, 400));
			doc.addPage(page);
			PDAnnotationSquare square = new PDAnnotationSquare();
			// PDRectangle(x, y, w, h) counts from the bottom left, so on the 400-high page the
			// square spans (50, 50)-(150, 150) from the top left.
			square.setRectangle(new PDRectangle(50, 250, 100, 100));
			// Pure blue in RGB; the colour test adds red to it.
			square.setColor(new PDColor(new float[] { 0, 0, 1 }, PDDeviceRGB.INSTANCE));
			page.getAnnotations().add(square);
			PDAnnotationText note = new PDAnnotationText();
			// Measured from the top left, the note spans (200, 330)-(220, 350), clear of the
			// square.
			note.setRectangle(new PDRectangle(200, 50, 20, 20));
			note.setContents("first note");
			note.setAnnotationName("note-1");
			page.getAnnotations().add(note);
			doc.save(file);
		}
		activity = start(file);
		view = loadedView(activity);
	}

	@After
	public void tearDown() {
		activity.pause().stop().destroy();
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
		LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE = LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE_DIALOG;
	}



	/**
	 * Walks page 1's annotations in the service's order and returns the first one of the given
	 * class, or null when none matches.
	 */
	private Annotation annotationOf(Class type) {
		for (Iterator it = view.getPDF().getAnnotationService().getAnnotations(1).iterator(); it.hasNext();) {
			Annotation a = (Annotation) it.next();
			if (type.isInstance(a)) {
				return a;
			}
		}
		return null;
	}

	/** Taps the annotation's middle; the annotation tapped is selected. */
	private Annotation tap(Class type) {
		// getBounds takes the zoom, so the rect is in zoomed page space before toViewRect maps it
		// into the view. If page 1 has no annotation of that type, annotationOf returns null and
		// this line throws.
		RectF at = view.toViewRect(annotationOf(type).getBounds(view.getZoom()));
		tap(at.centerX(), at.centerY());
		// The tap must leave that annotation both selected and active in the annotation service.
		Annotation selected = view.getPDF().getAnnotationService().getSelected();
		assertTrue(type.isInstance(selected));
		assertEquals(selected, view.getPDF().getAnnotationService().getActiveAnnotation());
		return selected;
	}

	/**
	 * Unlike tap(Class), these coordinates are already view pixels.
	 */
	private void tap(float x, float y) {
		long time = android.os.SystemClock.uptimeMillis();
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A text box drawn with its tool near the page's bottom left; it is the annotation being edited. */
	private Annotation drawTextBox() throws InterruptedException {
		// Switches the view to the free-text tool before the drag.
		view.startFreeTextAnnotation();
		RectF page = view.getPageRect();
		long time = android.os.SystemClock.uptimeMillis();
		// Drags in view pixels from 20 right and 120 up of the page's bottom left to 120 right and
		// 40 up, a box of about 100 by 80.
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, page.left + 20, page.bottom - 120, 0));
		view.dispatchTouch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, page.left + 80, page.bottom - 80, 0));
		view.dispatchTouch(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, page.left + 120, page.bottom - 40, 0));
		// The new box becomes active later, so it is polled for.
		Waits.until(() -> view.getPDF().getAnnotationService().getActiveAnnotation() != null);
		return view.getPDF().getAnnotationService().getActiveAnnotation();
	}

	/** Clicks the item of the menu that shows over the annotation selected. */
	private void choose(String item) {
		// The menu must be showing. Its command text is looked up by the id Integer.MAX_VALUE.
		assertTrue(view.menuController.isShowing());
		TextView menu = (TextView) view.menuController.findViewById(Integer.MAX_VALUE);
		Spanned text = (Spanned) menu.getText();
		// Each MenuCommandSpan covers one item's label. Every span whose covered text equals item
		// is clicked, and nothing happens when none matches.
		for (MenuCommandSpan command : text.getSpans(0, text.length(), MenuCommandSpan.class)) {
			if (text.subSequence(text.getSpanStart(command), text.getSpanEnd(command)).toString().equals(item)) {
				command.onClick(menu);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button of the label under the selected annotation's commands. */
	private void clickOption(String label) {
		// Gathers every TextView under the menu controller and clicks each Button whose text
		// equals label; with no match nothing is clicked.
		List<TextView> texts = new ArrayList<>();
		collect(view.menuController, texts);
		for (TextView text : texts) {
			if (text instanceof Button && label.equals(text.getText().toString())) {
				text.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The note screen that the note item of the selected note opens. */
	private AnnotationMemoActivity openNote() {
		// Makes the note item open a separate screen instead of a dialog; tearDown sets it back to
		// the dialog type.
		LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE = LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE_ACTIVITY;
		tap(IconAnnotation.class);
		choose(ResourceStrings.noteLabel);
		// Robolectric records startActivity without launching anything, so the recorded intent is
		// used to build and set up the note screen here.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AnnotationMemoActivity memo = Robolectric.buildActivity(AnnotationMemoActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return memo;
	}

	/** Clicks the item of the note's menu (OK, then reply). */
	private static void clickMenu(AnnotationNoteView note, int item) {
		// Only TextViews with Spanned text that are not EditTexts are tried, so typed note text is
		// never taken for the menu. In each of them the clickable span at index item is clicked if
		// it exists.
		List<TextView> texts = new ArrayList<>();
		collect(note, texts);
		for (TextView text : texts) {
			if (text.getText() instanceof Spanned && !(text instanceof EditText)) {
				Spanned menu = (Spanned) text.getText();
				ClickableSpan[] spans = menu.getSpans(0, menu.length(), ClickableSpan.class);
				if (spans.length > item) {
					spans[item].onClick(text);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first with the parent before its children. The loop condition also guards the cast, so
	 * a view that is not a group adds nothing further.
	 */
	private static void collect(View v, List<TextView> texts) {
		if (v instanceof TextView) {
			texts.add((TextView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), texts);
		}
	}

	@Test
	public void aColourPickedInThePropertiesDialogIsTheAnnotationsColour() {
		// The properties dialog opens from the menu over the selected square.
		Annotation square = tap(SquareAnnotation.class);
		choose(ResourceStrings.propertiesLabel);
		AlertDialog properties = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		AnnotationEditView form = find(properties.getWindow().getDecorView(), AnnotationEditView.class);
		// Clicking the colour preview opens the picker as the latest dialog.
		form.colorPreview.performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The first SeekBar found in the picker is taken as the red channel.
		SeekBar red = find(picker.getWindow().getDecorView(), SeekBar.class);
		red.setProgress(255);
		// The listener is called directly with fromUser true, as a drag by the user would call it,
		// so the picker takes up the new value.
		shadowOf(red).getOnSeekBarChangeListener().onProgressChanged(red, 255, true);
		// The picker is confirmed first, then the properties dialog, which writes the colour to
		// the document.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		properties.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The document holds the colour now: red and blue, the red picked over the blue it had.
		assertEquals(Color.rgb(255, 0, 255), view.getPDF().instantGetAnnotation(1, square.getId()).getColor() | 0xFF000000);
	}

	@Test
	public void theOptionsButtonOpensTheAnnotationMenuOnTheSelectedAnnotation() throws Exception {
		tap(SquareAnnotation.class);
		clickOption(ResourceStrings.menuLabel);
		// Its list item lists the square alone, not the note beside it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The list fills later, so its count is polled until it is 1.
		Waits.running(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1);
		assertEquals("p.1 Square", String.valueOf(ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(0)));
	}

	@Test
	public void annotationsOfAFileChosenFromTheAnnotationMenuAreImportedAndListed() throws Exception {
		// The note is created, exported as XFDF into external storage and then deleted, so page 1
		// is back to its two annotations and only the import can bring the note back.
		Annotation made = view.getAnnotationService().createAnnotation("Note", "imported note", 1, 100, 100, 0);
		File xfdf = new File(Environment.getExternalStorageDirectory(), "notes.xfdf");
		xfdf.getParentFile().mkdirs();
		Files.write(xfdf.toPath(), view.getAnnotationService().exportXfdf(Collections.singletonList(made)).getBytes("UTF-8"));
		view.getAnnotationService().deleteAnnotation(made);
		tap(SquareAnnotation.class);
		clickOption(ResourceStrings.menuLabel);
		// Item 2 of the annotation menu opens the file chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListView files = find(chooser.getWindow().getDecorView(), ListView.class);
		// The chooser's rows are File objects; the row equal to the XFDF file is clicked before
		// OK.
		for (int i = 0; i < files.getCount(); i++) {
			if (xfdf.equals(files.getItemAtPosition(i))) {
				files.performItemClick(null, i, i);
			}
		}
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the import, the first annotation found for "imported" must hold the exported
		// contents.
		assertEquals("imported note", ((Annotation) view.getAnnotationService().getAnnotations(1, "imported", null).get(0)).getContents());
		// The latest list dialog shows one row once the import is done.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
	}

	@Test
	public void theUndoButtonUnderTheSelectedAnnotationTakesBackTheLastChange() {
		tap(SquareAnnotation.class);
		// The note is created after the square is selected. Undo removes it, leaving the square
		// and the original note: two handles.
		view.getAnnotationService().createAnnotation("Note", "remember this", 1, 100, 100, 0);
		clickOption(ResourceStrings.undoLabel);
		assertEquals(2, view.getPDF().getAnnotationHandles(1).length);
	}

	@Test
	public void theNoteScreenDeletesTheNoteOnceTheQuestionIsAnswered() {
		AnnotationMemoActivity memo = openNote();
		// The selected note's id is read before deletion so the remaining handle can be checked
		// against it.
		int id = view.getPDF().getAnnotationService().getSelected().getId();
		// Clicking span 1 of the note view raises the delete question.
		clickMenu(find(memo.getWindow().getDecorView(), AnnotationNoteView.class), 1);
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(ResourceStrings.confirmDeleteQuestion, shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The page holds the square alone, in the document too.
		int[] left = view.getPDF().getAnnotationHandles(1);
		// Both the document's handles and the service's list drop to 1, and the handle left is not
		// the deleted note's id.
		assertEquals(1, left.length);
		assertTrue(left[0] != id);
		assertEquals(1, view.getPDF().getAnnotationService().getAnnotations(1).size());
	}

	@Test
	public void theNoteScreenListsThePagesAnnotations() {
		AnnotationMemoActivity memo = openNote();
		ListView list = find(memo.getWindow().getDecorView(), AnnotationListView.class);
		// The list holds page 1's two annotations, with the square at 0 and the note at 1, the
		// order in which setUp added them.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0) instanceof SquareAnnotation);
		assertEquals("first note", ((Annotation) list.getAdapter().getItem(1)).getContents());
	}

	@Test
	public void theTextWrittenInTheNoteScreenIsTheNotesText() {
		AnnotationMemoActivity memo = openNote();
		int id = view.getPDF().getAnnotationService().getSelected().getId();
		AnnotationNoteView note = find(memo.getWindow().getDecorView(), AnnotationNoteView.class);
		EditText text = find(note, EditText.class);
		// The field is clicked before it is edited. Span 0 (OK) then writes the text to the
		// document and finishes the note screen.
		text.performClick();
		text.setText("second note");
		clickMenu(note, 0);
		assertEquals("second note", view.getPDF().instantGetAnnotation(1, id).getContents());
		assertTrue(memo.isFinishing());
	}

	@Test
	public void aTextBoxDrawnIsSelectedAsTheAnnotationBeingEdited() throws Exception {
		Annotation box = drawTextBox();
		assertTrue(box instanceof FreeTextAnnotation);
		assertEquals(box, view.getPDF().getAnnotationService().getSelected());
		// The drawn box joins the square and the note, making three handles on page 1.
		assertEquals(3, view.getPDF().getAnnotationHandles(1).length);
	}

	@Test
	public void aTextBoxTappedWhileATypewritersTextIsSelectedGetsItsOwnMenu() throws Exception {
		// The typewriter's text, typed where the page is tapped, is selected.
		view.startFreeText();
		RectF page = view.getPageRect();
		tap(page.left + 200 * view.getZoom(), page.top + 200 * view.getZoom());
		Waits.until(() -> view.inputController.isActive());
		// Committing text creates the typewriter annotation, which becomes the selection.
		view.inputController.commitText("Hi kites", 1);
		assertTrue(view.getPDF().getAnnotationService().getSelected() instanceof FreeTextTypeWriterAnnotation);
		// A text box drawn with its tool, then tapped.
		Annotation box = drawTextBox();
		RectF at = view.toViewRect(box.getBounds(view.getZoom()));
		// Tapping the middle of the box must move the selection to it, checked by id.
		tap(at.centerX(), at.centerY());
		assertEquals(box.getId(), view.getPDF().getAnnotationService().getSelected().getId());
		// Its note opens with its own text, and what is typed there is its text.
		choose(ResourceStrings.noteLabel);
		AlertDialog note = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The note dialog's second child is taken as its text field. A fresh box has empty
		// contents, so none of the typewriter's text shows there.
		EditText text = (EditText) ((ViewGroup) shadowOf(note).getView()).getChildAt(1);
		assertEquals("", text.getText().toString());
		text.setText("box");
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("box", view.getPDF().instantGetAnnotation(1, box.getId()).getContents());
	}

	@Test
	public void thePropertiesDialogWritesBackWhatWasChangedAlone() {
		// Confirming the dialog with nothing changed must leave no undo step.
		Annotation note = tap(IconAnnotation.class);
		choose(ResourceStrings.propertiesLabel);
		AlertDialog properties = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		properties.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.getPDF().getAnnotationService().canUndo());
		// A subject typed is the note's title; its text stays.
		tap(IconAnnotation.class);
		choose(ResourceStrings.propertiesLabel);
		properties = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// setText alone, with no click, is enough for OK to take the value.
		find(properties.getWindow().getDecorView(), AnnotationEditView.class).inputView.setText("Anna");
		properties.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Read back from the document by the note's id.
		Annotation written = view.getPDF().instantGetAnnotation(1, note.getId());
		assertEquals("Anna", written.getTitle());
		assertEquals("first note", written.getContents());
	}

	@Test
	public void savingTheFreehandDrawingLetsTheSelectionGoAndAddsTheInk() {
		// The square is selected first, so the test can check that saving the ink clears the
		// selection.
		tap(SquareAnnotation.class);
		view.startFreehandDrawing(true);
		RectF page = view.getPageRect();
		long time = android.os.SystemClock.uptimeMillis();
		// Five moves of 20 right and 10 down each, then up at the end point. The stroke runs from
		// (20, -120) to (120, -70) relative to the page's bottom left.
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, page.left + 20, page.bottom - 120, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouch(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, page.left + 20 + i * 20, page.bottom - 120 + i * 10, 0));
		}
		view.dispatchTouch(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, page.left + 120, page.bottom - 70, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// saveInk is given the service's current annotation, the stroke just drawn.
		view.saveInk(view.getPDF().getAnnotationService().getCurrentAnnotation());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.getPDF().getAnnotationService().hasSelection());
		assertTrue(annotationOf(InkAnnotation.class) != null);
		// Square, note and ink make three handles.
		assertEquals(3, view.getPDF().getAnnotationHandles(1).length);
	}

	@Test
	public void aControlStripShownTakesOnTheViewAndItsRecordingPanelHidesWhenTheRecordingStops() {
		// A toolbar added to the view and set visible must show after the looper runs.
		AnnotationToolbar strip = new AnnotationToolbar(view.getContext());
		view.addToolbar(strip);
		view.setToolbarsVisible(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, strip.getVisibility());
		// The media bar is built for the view's player: the page, the seek bar and its buttons.
		assertEquals(3, strip.getTextTool().getChildCount());
		assertTrue(((TextView) strip.getTextTool().getChildAt(0)).getText().toString().startsWith("1page"));
		// The recording panel has its stop control, which stops and hides it.
		strip.getLineTool().setVisibility(View.VISIBLE);
		assertEquals(1, strip.getLineTool().getChildCount());
		strip.getLineTool().getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, strip.getLineTool().getVisibility());
	}
}
