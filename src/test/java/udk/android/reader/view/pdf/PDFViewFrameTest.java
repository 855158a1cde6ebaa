/*
 * Robolectric tests of the PDF screen's frame: each test gets a freshly saved two-page PDF, opened
 * in PDFViewActivity through an intent, with the PDFView found in the window and waited on until
 * loaded. The tests cover three things. Background tasks and stream downloads show their progress
 * through the view. A page turn commits a pending stroke. Open failures and toolbar or typewriter
 * state follow the document. PDFViewTest reuses the public static helpers start, loadedView and
 * find. tearDown must destroy the activity before closing the view, and then clears ThreadUtil's
 * static progress hook.
 */
package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.android.util.ThreadUtil;
import udk.android.Waits;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.setapp.activity.PDFViewActivity;

/** PDFView's own frame: its loading indicator, a download's progress, what a page change does. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewFrameTest {

	private ActivityController<PDFViewActivity> activity;
	private PDFView view;
	private File file;

	@Before
	public void setUp() throws Exception {
		// Two 300 by 400 point pages, so a move to the next page has somewhere to go and the
		// download test can expect page 2.
		file = File.createTempFile("progress", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			doc.addPage(new PDPage(new PDRectangle(300, 400)));
			doc.addPage(new PDPage(new PDRectangle(300, 400)));
			doc.save(file);
		}
		// start must run before loadedView, which searches the started activity's window.
		activity = start(file);
		view = loadedView(activity);
	}

	@After
	public void tearDown() {
		activity.pause().stop().destroy();
		view.close();
		// The custom progress hook is set through a static method, so it is cleared here rather
		// than carried into the next test.
		ThreadUtil.setCustomProgress(null);
	}

	/** PDFViewActivity started on the file, as the shelf opens a document. */
	public static ActivityController<PDFViewActivity> start(File file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class);
		// A file: URI as the intent's data is how the activity is handed the document; setup()
		// then drives the activity through create, start and resume.
		intent.setData(Uri.fromFile(file));
		return Robolectric.buildActivity(PDFViewActivity.class, intent).setup();
	}

	/** The PDFView of the started activity, once its first page is laid out. */
	public static PDFView loadedView(ActivityController<PDFViewActivity> activity) throws InterruptedException {
		// If no PDFView is in the tree, find returns null and the wait below fails on it.
		PDFView view = find(activity.get().getWindow().getDecorView(), PDFView.class);
		Waits.until(() -> view.isLoaded());
		return view;
	}

	/** The first view of the type in v's tree, v itself included. */
	public static <T> T find(View v, Class<T> type) {
		// Depth-first and pre-order: v is tested before any of its children, and the first match
		// in child order wins.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// The instanceof test sits in the loop condition, so a plain View runs no iterations and
		// the cast is only reached for a ViewGroup.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aTaskWithProgressShowsTheLoadingIndicatorUntilItEnds() throws Exception {
		// The indicator starts hidden, so its later visibility can only come from the task.
		assertEquals(View.GONE, view.loadingIndicator.getVisibility());
		CountDownLatch release = new CountDownLatch(1);
		// A one-element array lets the completion lambda set a flag the test can read.
		boolean[] finished = new boolean[1];
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(activity.get(), "working", () -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}, () -> finished[0] = true);
		// While the task is blocked the view shows its own indicator, and no dialog is created at
		// all.
		Waits.until(() -> view.loadingIndicator.getVisibility() == View.VISIBLE);
		assertNull(ShadowDialog.getLatestDialog());
		release.countDown();
		Waits.until(() -> finished[0]);
		Waits.until(() -> view.loadingIndicator.getVisibility() == View.GONE);
	}

	@Test
	public void aDownloadShowsItsProgressUntilTheDocumentOpens() throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		CountDownLatch release = new CountDownLatch(1);
		// The download stops halfway until the test lets it go on.
		FilterInputStream stream = new FilterInputStream(new ByteArrayInputStream(bytes)) {
			private int read;

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Once half the bytes have been served, every later read waits on the latch.
				if (read >= bytes.length / 2) {
					try {
						release.await();
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				// Each read is capped at what is left before the halfway mark, and is at least one
				// byte. For a 1000-byte file read from 0 with len 8192, at most 500 bytes come
				// back. After the release, 500 minus read is zero or less, so the rest arrives one
				// byte per call.
				int n = super.read(b, off, Math.min(len, Math.max(1, bytes.length / 2 - read)));
				// At end of stream n is -1, and Math.max keeps that from lowering the count.
				read += Math.max(n, 0);
				return n;
			}
		};
		view.close();
		// The task runs on its own thread, because the stream blocks; the length passed is what
		// the dialog takes as its maximum.
		new Thread(new OpenStreamTask(view, stream, bytes.length, 2, 0f, true, null)).start();
		Waits.until(() -> view.progressDialog != null && view.progressDialog.isShowing());
		ProgressDialog dialog = view.progressDialog;
		assertEquals(bytes.length, dialog.getMax());
		release.countDown();
		// The view drops its progressDialog reference to null once loading ends, and the captured
		// dialog must by then be dismissed.
		Waits.until(() -> view.isLoaded() && view.progressDialog == null);
		assertFalse(dialog.isShowing());
		assertEquals(2, view.getCurrentPage());
		assertTrue(view.isOpened());
	}

	@Test
	public void turningThePageRightAfterAStrokeAddsItsInkAndEndsTheDrawing() throws Exception {
		view.startFreehandDrawing(false);
		RectF page = view.getPageRect();
		long time = SystemClock.uptimeMillis();
		// Six events 10 ms apart: down at i 0, up at i 5, moves between, each 20 px right and 10
		// px down of the last.
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouch(MotionEvent.obtain(time, time + i * 10, action, page.left + 20 + i * 20, page.top + 20 + i * 10, 0));
		}
		// The stroke would be added half a second after it ends; the page turns before that.
		assertTrue(view.moveNextPage());
		// Idling runs only tasks already due, not the half-second delayed add, so the ink found
		// below was committed by the page turn.
		shadowOf(Looper.getMainLooper()).idle();
		List annotations = view.getPDF().getAnnotationService().getAnnotations(1);
		assertEquals(1, annotations.size());
		assertTrue(annotations.get(0) instanceof InkAnnotation);
		assertFalse(view.inkMode);
	}

	@Test
	public void aBrokenFileIsToldAsAnOpenError() throws Exception {
		File broken = File.createTempFile("broken", ".pdf");
		broken.deleteOnExit();
		// Bytes that are not a PDF make the open fail.
		Files.write(broken.toPath(), "not a document".getBytes());
		view.open(broken.getPath(), 1);
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(ResourceStrings.openFailedMessage, ShadowToast.getTextOfLatestToast());
		assertFalse(view.isOpened());
	}

	@Test
	public void aShownControlStripsPageBarTurnsTheViewsPages() {
		AnnotationToolbar strip = new AnnotationToolbar(view.getContext());
		view.addToolbar(strip);
		view.setToolbarsVisible(true);
		// Idling runs what the toolbar's showing posted before its buttons are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// The page bar's buttons, a spacer between each: first, previous, last, next.
		strip.getShapeTool().getChildAt(6).performClick();
		// The view was on page 1, so the next-page button leads to page 2.
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void closingTheDocumentEndsTheTypewriter() {
		view.startFreeText();
		view.close();
		// Work that close posts to the main looper runs before the editing state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.isTextEditing());
	}
}
