/*
 * Tests the path from the shelf in MainActivity to the viewer, the word-block game and chained
 * play of several contents. place and write build three-page PDFs where a download would put them;
 * tap opens a cover's popup, and follow hands over to the activity that was started, in the
 * lifecycle order a device uses. run moves the main looper's clock in tenths of a second, and draw
 * does the same while painting the screen for code that depends on drawing. The tests check the
 * page buttons, tapping a word to play its sound, a sample's automatic play and purchase offer,
 * the end-of-content dialog, and right and wrong drops in the game.
 */
package udk.android.setapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.TestPdfs;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.dialog.ContentsExitDialog;
import udk.android.setapp.dialog.PartBuyDialog;
import udk.android.setapp.dialog.SampleBuyDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentsViewerActivityTest {

	/** Places content N (0-based), or its sample, where a download puts it. */
	static File place(int n, boolean sample) throws Exception {
		// The name comes from a string resource named by the index, for example "file_name01" for
		// n = 1.
		Context context = RuntimeEnvironment.getApplication();
		String name = context.getString(context.getResources().getIdentifier(String.format("file_name%02d", n), "string", context.getPackageName()));
		// A sample goes into the sample part folder of that name, anything else into the part
		// folder; the file is the name plus ".pdf".
		return write(new File(sample ? PageFiles.getSamplePartDirFromName(context, name) : PageFiles.getPartDirFromName(context, name), name + ".pdf"));
	}

	/** Three pages; page 1 says "cat" and "dog", and each word reads aloud. */
	static File write(File file) throws Exception {
		// The download folders do not exist yet in a fresh test app.
		file.getParentFile().mkdirs();
		try (PDDocument doc = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			for (int p = 0; p < 3; p++) {
				// Three 300 by 400 pages; the tests that reach the end count on page 3 being the
				// last one.
				doc.addPage(new PDPage(new PDRectangle(300, 400)));
			}
			String[] words = { "cat", "dog" };
			for (int w = 0; w < words.length; w++) {
				// Each word gets its own content stream, appended uncompressed to page 1.
				try (PDPageContentStream cs = new PDPageContentStream(doc, doc.getPage(0), PDPageContentStream.AppendMode.APPEND, false)) {
					cs.beginText();
					cs.setFont(font, 20);
					// PDF y grows upward, so "cat" sits at y = 300 and "dog" at 300 - 200 = 100.
					cs.newLineAtOffset(40, 300 - w * 200);
					cs.showText(words[w]);
					cs.endText();
				}
				// The sound's box starts 10 below the word's baseline and is 40 high, for example
				// 290 to 330 around "cat", so a tap on the word hits it.
				TestPdfs.addSound(doc, doc.getPage(0), new PDRectangle(30, 290 - w * 200, 100, 40));
			}
			doc.save(file);
		}
		return file;
	}

	/** Runs the app's clock through the tenths of a second. */
	static void run(int tenths) {
		// For example run(30) moves the clock 3000 ms, running every task that falls due on the
		// way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * tenths));
	}

	static ActivityController<MainActivity> shelf() throws Exception {
		// Every media source reports 2000 ms, so a sound ends two seconds after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The shelf counts as up once its pattern image is set; three more seconds let its delayed
		// work run.
		Waits.until(() -> main.get().patternView.getDrawable() != null);
		run(30);
		return main;
	}

	/** The activity that the one at hand started, as a device starts it: the other pauses first, and stops after. */
	static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) throws Exception {
		// The activity to follow is the last one the current activity started, and it must be of
		// the expected class.
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The old activity pauses before the new one is created and resumed, and stops afterwards;
		// it is destroyed only if it is finishing.
		from.pause();
		ActivityController<T> to = Robolectric.buildActivity(type, intent).setup();
		from.stop();
		if (from.get().isFinishing()) {
			from.destroy();
		}
		return to;
	}

	static ContentsViewerActivity ready(ActivityController<ContentsViewerActivity> controller) throws Exception {
		ContentsViewerActivity viewer = controller.get();
		// The viewer sets ready once its document is usable; Waits.running keeps going until then.
		Waits.running(() -> viewer.ready);
		return viewer;
	}

	/** The shelf's popup on a cover. */
	static ActivityController<MainActivity> tap(String cover) throws Exception {
		ActivityController<MainActivity> main = shelf();
		// The cover is found by its two-digit label, such as "01"; half a second lets its popup
		// open.
		MainActivityTest.cover(main.get(), cover).performClick();
		run(5);
		return main;
	}

	static ContentsViewerActivity read(int n) throws Exception {
		place(n, false);
		// "%02d" turns 0 into the label "00".
		ActivityController<MainActivity> main = tap(String.format("%02d", n));
		main.get().findViewById(R.id.btn_inapp_touch_read).performClick();
		return ready(follow(main, ContentsViewerActivity.class));
	}

	@Test
	public void readOpensTheViewerOnPageOneAndNextShowsPageTwo() throws Exception {
		ContentsViewerActivity viewer = read(0);
		assertEquals(1, viewer.pdfView.getCurrentPage());
		// No page before the first: its button is hidden, and a swipe back stays there.
		assertEquals(View.GONE, viewer.findViewById(R.id.contents_prev_page).getVisibility());
		// Calls the same method a swipe back uses; on page 1 it must not move.
		viewer.goToPreviousPage();
		run(10);
		assertEquals(1, viewer.pdfView.getCurrentPage());
		viewer.findViewById(R.id.contents_next_page).performClick();
		run(10);
		assertEquals(2, viewer.pdfView.getCurrentPage());
		viewer.findViewById(R.id.contents_prev_page).performClick();
		run(10);
		assertEquals(1, viewer.pdfView.getCurrentPage());
	}

	@Test
	public void aTapOnAnActionRegionPlaysIt() throws Exception {
		ContentsViewerActivity viewer = read(0);
		assertFalse(viewer.pdfView.isAudioPlaying());
		// The word's bounds are in page units: scaled by the zoom and moved by the page's position
		// on screen, they give the tap point.
		RectF word = viewer.pdfView.findBounds(1, "cat");
		RectF page = viewer.pdfView.getPageRect();
		float zoom = viewer.pdfView.getZoom();
		float x = page.left + word.centerX() * zoom, y = page.top + word.centerY() * zoom;
		View overlay = viewer.findViewById(R.id.contents_overlay);
		long t = SystemClock.uptimeMillis();
		// The tap goes to the overlay on top of the page, with a 50 ms press.
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Waits.running(() -> viewer.pdfView.isAudioPlaying());
		assertTrue(viewer.pdfView.isAudioPlaying());
	}

	@Test
	public void aSamplePlaysOnByItselfAndItsEndOffersThePurchase() throws Exception {
		place(1, true);
		ActivityController<MainActivity> main = tap("01");
		// The sample's popup offers a preview instead of reading.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_buy_txtPreview).performClick();
		ActivityController<ContentsViewerActivity> controller = follow(main, ContentsViewerActivity.class);
		ContentsViewerActivity viewer = ready(controller);
		// A sample turns its pages on its own; the wait lasts until it reaches page 3, the last.
		Waits.running(() -> viewer.pdfView.getCurrentPage() >= 3);
		assertEquals(3, viewer.pdfView.getCurrentPage());
		// Three seconds pass on the last page before next is pressed there.
		run(30);
		// Next on the sample's last page offers the purchase instead of a new page.
		viewer.findViewById(R.id.contents_next_page).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof SampleBuyDialog);
		offer.findViewById(R.id.btn_purchase).performClick();
		assertTrue(viewer.isFinishing());
		controller.pause();
		// The viewer's result code and intent are delivered to the shelf by hand, matched to the
		// request the shelf started for a result.
		shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivityForResult().intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		run(5);
		// Back on the shelf, that result leads to the part-buy dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PartBuyDialog);
	}

	@Test
	public void theEndOfAContentOffersWordBlock() throws Exception {
		ContentsViewerActivity viewer = read(0);
		// Two clicks reach page 3, the last; next pressed there shows the exit dialog.
		viewer.findViewById(R.id.contents_next_page).performClick();
		run(10);
		viewer.findViewById(R.id.contents_next_page).performClick();
		run(30);
		viewer.findViewById(R.id.contents_next_page).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ContentsExitDialog);
		exit.findViewById(R.id.content_dialog_fillblank).performClick();
		// The dialog's word-block choice starts FillBlankActivity from the viewer.
		assertEquals(FillBlankActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	static void drop(View target, View dragged, String text) {
		// The label is empty; the word travels as the clip's plain text.
		ClipData data = ClipData.newPlainText("", text);
		// A drag start carries only the description; the drop then carries the data and is marked
		// as accepted.
		target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, dragged, data.getDescription(), null, null, null, false));
		target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, dragged, data.getDescription(), data, null, null, true));
	}

	@Test
	public void chainPlayOpensTwoContentsInTurn() throws Exception {
		place(0, false);
		place(2, false);
		ActivityController<?> at = shelf();
		View readbox = at.get().findViewById(R.id.readbox);
		// Each drop puts one content, "00" then "02", into the read box.
		drop(readbox, null, "00");
		drop(readbox, null, "02");
		at.get().findViewById(R.id.btn_start).performClick();
		for (int n = 0; n < 2; n++) {
			// Each content is loaded by a LoadContentsActivity, which then starts the viewer.
			ActivityController<LoadContentsActivity> load = follow(at, LoadContentsActivity.class);
			// setup does not give the window focus, so it is given by hand; two seconds later the
			// loader has started the viewer.
			load.windowFocusChanged(true);
			run(20);
			ActivityController<ContentsViewerActivity> viewer = follow(load, ContentsViewerActivity.class);
			ready(viewer);
			// The first viewer shows content "00" and the second one "02".
			assertEquals(PageFiles.getPageFileName(viewer.get(), n == 0 ? "00" : "02"), viewer.get().params.getFileName());
			if (n == 0) {
				// The first viewer finishes on its own to hand over, and the next loader is
				// followed from it.
				Waits.running(() -> viewer.get().isFinishing());
			}
			at = viewer;
		}
	}

	/** Runs the looper, drawing the screen as a device does (the page painted on the view itself). */
	static void draw(Activity activity, int tenths) {
		View screen = activity.getWindow().getDecorView();
		// One bitmap the size of the window is reused for every frame.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < tenths; i++) {
			// Each tenth moves the clock 100 ms, then draws the whole window.
			run(1);
			screen.draw(new Canvas(bitmap));
		}
	}

	@Test
	public void inWordBlockARightDropFillsTheBlankAndAWrongOneDoesNot() throws Exception {
		// The game reads the page from a view that paints itself; the flag is set back in finally
		// even when the test fails.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		try {
			place(0, false);
			ActivityController<MainActivity> main = tap("00");
			main.get().findViewById(R.id.btn_inapp_word_block).performClick();
			FillBlankActivity game = follow(main, FillBlankActivity.class).get();
			// The page's answers come from the document, opened by a thread of its own.
			Waits.until(() -> game.actions != null);
			// Three seconds of frames let the target and the word choices come up.
			draw(game, 30);
			assertEquals(View.VISIBLE, game.targetLayout.getVisibility());
			// Two choices: the current answer and one wrong word.
			assertEquals(2, game.wordPanel.getChildCount());
			String right = game.session.getCurrent().text;
			TextView rightWord = (TextView) game.wordPanel.getChildAt(0), wrongWord = (TextView) game.wordPanel.getChildAt(1);
			// The order of the choices is not fixed, so the two are swapped when the first is not
			// the answer.
			if (!rightWord.getText().toString().equals(right)) {
				rightWord = wrongWord;
				wrongWord = (TextView) game.wordPanel.getChildAt(0);
			}
			// Hidden the way a drag start hides the dragged word; a wrong drop must show it again.
			wrongWord.setVisibility(View.INVISIBLE);
			drop(game.targetPanel, wrongWord, wrongWord.getText().toString());
			draw(game, 20);
			Animation shake = game.targetLayout.getAnimation();
			// Twenty steps of 100 ms run the shake animation through two seconds of its time so
			// that its end is handled.
			for (int i = 0; i < 20; i++) {
				shake.getTransformation(AnimationUtils.currentAnimationTimeMillis() + i * 100, new Transformation());
			}
			// A wrong drop leaves the target empty, shows the word again and keeps the answer
			// index at 0.
			assertEquals(0, game.targetPanel.getChildCount());
			assertEquals(View.VISIBLE, wrongWord.getVisibility());
			assertEquals(0, game.session.getIndex());
			drop(game.targetPanel, rightWord, right);
			// The right word goes into the target at once; after three seconds the index moves to
			// 1.
			assertEquals(right, ((TextView) game.targetPanel.getChildAt(0)).getText().toString());
			draw(game, 30);
			assertEquals(1, game.session.getIndex());

			// The last answer ends the game, which offers a retry.
			String last = game.session.getCurrent().text;
			// Drops whichever choice matches the last answer.
			for (int i = 0; i < game.wordPanel.getChildCount(); i++) {
				if (((TextView) game.wordPanel.getChildAt(i)).getText().toString().equals(last)) {
					drop(game.targetPanel, game.wordPanel.getChildAt(i), last);
				}
			}
			draw(game, 30);
			Dialog end = ShadowDialog.getLatestDialog();
			assertTrue(end instanceof ContentsExitDialog && end.isShowing());
			// Retry hides the dialog, starts again at index 0 and shows the target again.
			end.findViewById(R.id.content_dialog_retry_fillblank).performClick();
			draw(game, 30);
			assertFalse(end.isShowing());
			assertEquals(0, game.session.getIndex());
			assertEquals(View.VISIBLE, game.targetLayout.getVisibility());
		} finally {
			LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
		}
	}
}
