package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import udk.android.setapp.activity.PDFViewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFViewTest {

	/** Page colours: each page is filled with one. */
	private static final float[][] COLOURS = { { 1f, 0f, 0f }, { 0f, 1f, 0f }, { 0f, 0f, 1f } };

	private PDFView view;
	private int changes;

	@Before
	public void setUp() throws Exception {
		File file = File.createTempFile("view", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			for (float[] c : COLOURS) {
				PDPage page = new PDPage(new PDRectangle(300, 400));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.setNonStrokingColor(c[0], c[1], c[2]);
					cs.addRect(0, 0, 300, 400);
					cs.fill();
				}
			}
			doc.save(file);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class);
		intent.setData(Uri.fromFile(file));
		PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
		view = find(activity.getWindow().getDecorView());
		view.addChangeListener(new ChangeListener() {
			@Override
			public void onChange() {
				changes++;
			}
		});
		waitFor(() -> view.isLoaded());
	}

	private static PDFView find(View v) {
		if (v instanceof PDFView) {
			return (PDFView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				PDFView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The colour shown at the centre of the page, once the page is painted. */
	private int shownColour() throws InterruptedException {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		waitFor(() -> view.getRenderer().drawContent(new Canvas(shot)));
		RectF page = view.getPageRect();
		return shot.getPixel((int) page.centerX(), (int) page.centerY());
	}

	@Test
	public void showsTheFirstPage() throws Exception {
		assertEquals(1, view.getCurrentPage());
		assertEquals(Color.RED, shownColour());
	}
}
