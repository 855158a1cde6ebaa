package udk.android.reader.view.pdf.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import java.awt.image.BufferedImage;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.ImageAnnotation;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.DrawView;
import udk.android.setapp.activity.PDFViewActivity;

/** The annotation tools on a white page of 300 x 400 points with a line of text near its top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolbarTest {

	private File file;
	private ActivityController<PDFViewActivity> activity;
	private PDFView view;

	@Before
	public void setUp() throws Exception {
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		file = File.createTempFile("tools", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(300, 400));
			doc.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
				cs.newLineAtOffset(20, 360);
				cs.showText("Hello reader world");
				cs.endText();
			}
			doc.save(file);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class);
		intent.setData(Uri.fromFile(file));
		activity = Robolectric.buildActivity(PDFViewActivity.class, intent).setup();
		view = find(activity.get().getWindow().getDecorView(), PDFView.class);
		Waits.until(() -> view.isLoaded());
	}

	@After
	public void tearDown() {
		activity.pause().stop().destroy();
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
	}

	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A drag from one view point to another, a few moves between. */
	private static void drag(View target, float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x2, y2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Annotation first(List annotations, Class type) {
		for (Iterator it = annotations.iterator(); it.hasNext();) {
			Annotation a = (Annotation) it.next();
			if (type.isInstance(a)) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void aDrawingOnThePageStaysAsAnImageAfterSaveAndReopen() throws Exception {
		assertTrue(view.getDrawController().startDrawView(DrawView.class));
		DrawView draw = (DrawView) view.getDrawController().getDrawView();
		shadowOf(Looper.getMainLooper()).idle();
		RectF page = view.getPageRect();
		float zoom = view.getZoom();
		// The layer is made on its own thread once the view is laid out; a stroke before that
		// finds none.
		Waits.until(() -> {
			try {
				drag(draw, page.left + 50 * zoom, page.top + 100 * zoom, page.left + 150 * zoom, page.top + 100 * zoom);
				return true;
			} catch (NullPointerException e) {
				return false;
			}
		});
		Bitmap drawn = view.getDrawController().confirmDrawing();
		view.placeBitmap(drawn, new RectF(0, 0, drawn.getWidth(), drawn.getHeight()));
		assertTrue(view.getPDF().getAnnotationService().saveAnnotations());

		PDF pdf = new PDF(RuntimeEnvironment.getApplication());
		pdf.open(file.getAbsolutePath(), null, null, null);
		try {
			ImageAnnotation image = (ImageAnnotation) first(pdf.getAnnotationService().getPageAnnotations(1), ImageAnnotation.class);
			// The image covers the page where the view showed it.
			RectF r = image.getRect(1f);
			assertEquals(0, r.left, 2);
			assertEquals(300, r.right, 2);
		} finally {
			pdf.close();
		}
		// The stroke shows on the page, dark as the pen, and nothing else does.
		try (PDDocument doc = Loader.loadPDF(file)) {
			BufferedImage shot = new PDFRenderer(doc).renderImage(0);
			assertTrue((shot.getRGB(100, 100) & 0xFF) < 0x80);
			assertEquals(0xFFFFFFFF, shot.getRGB(100, 200));
		}
	}
}
