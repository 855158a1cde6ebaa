/*
 * Drives PDFViewActivity under Robolectric with native graphics and taps page points through
 * PDFView's touch path. Tests open either the shared two-page test PDF or a file built with PDFBox
 * whose first page carries a Screen annotation with a Rendition action on an embedded file. Each
 * test calls open first, which clears a static render flag; tearDown destroys the activity, closes
 * the view and sets the flag back. Results that arrive later are polled with Waits, and the main
 * looper is idled after each tap so the work it posted runs before any check.
 */
package udk.android.reader.view.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udk.android.reader.view.pdf.PDFViewFrameTest.find;
import static udk.android.reader.view.pdf.PDFViewFrameTest.loadedView;
import static udk.android.reader.view.pdf.PDFViewFrameTest.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import udk.android.Waits;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.TestPdfs;
import udk.android.reader.resource.ResourceStrings;
import udk.android.setapp.activity.PDFViewActivity;
import udk.android.widget.media.imageslide.ImageSlideViewEx;

/** Taps on a page's links and screen annotations, through PDFView in PDFViewActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFViewActionTest {

	/** A red pixel shown for three seconds (a GIF whose one frame has a delay of 300/100 s). */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, 0,
			0x21, (byte) 0xF9, 4, 0, 0x2C, 1, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B };

	/**
	 * Both are set by open. Every test calls open, directly or through playVideo, before tearDown
	 * uses them.
	 */
	private ActivityController<PDFViewActivity> activity;
	private PDFView view;

	private void open(File file) throws Exception {
		// Cleared before the activity starts, so the view is built with this static flag off.
		// tearDown sets it back, because the flag outlives a single test.
		LibConfiguration.RENDER_WITH_SURFACEVIEW = false;
		activity = start(file);
		view = loadedView(activity);
	}

	@After
	public void tearDown() {
		// The activity runs down to destroy before the view is closed, and only then is the static
		// flag restored.
		activity.pause().stop().destroy();
		view.close();
		LibConfiguration.RENDER_WITH_SURFACEVIEW = true;
	}


	/** A tap at the point of the page (at zoom 1, from its top left). */
	private void tap(float x, float y) {
		// Page coordinates are scaled by the current zoom and then mapped into the view. The
		// zero-sized rect only carries one point through toViewRect. At zoom 2, page point (100,
		// 100) becomes (200, 200) before the view's offset is applied.
		float zoom = view.getZoom();
		RectF at = view.toViewRect(new RectF(x * zoom, y * zoom, x * zoom, y * zoom));
		long time = SystemClock.uptimeMillis();
		// Down and up at the same spot, 50 ms apart, make a short tap with no movement.
		view.dispatchTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.left, at.top, 0));
		view.dispatchTouch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.left, at.top, 0));
		// Runs what the tap posted to the main thread before the caller checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Two pages, the first with a screen annotation over (50, 50)-(150, 150) that plays the file
	 * embedded.
	 */
	private static File screenPdf(String name, String type, byte[] content) throws IOException {
		// The temporary file is removed when the JVM exits, not at the end of the test.
		File file = File.createTempFile("media", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			// Page 1 gets the Screen annotation. The blank page 2, of the same size, gives tests a
			// page to move away to.
			PDPage page = new PDPage(new PDRectangle(300, 400));
			doc.addPage(page);
			doc.addPage(new PDPage(new PDRectangle(300, 400)));
			// The content is embedded with its MIME type as subtype and wrapped in a file
			// specification named after the name argument.
			PDEmbeddedFile embedded = new PDEmbeddedFile(doc, new ByteArrayInputStream(content));
			embedded.setSubtype(type);
			PDComplexFileSpecification spec = new PDComplexFileSpecification();
			spec.setFile(name);
			spec.setEmbeddedFile(embedded);
			// Nests a media clip dictionary (MCD) holding the content type and file specification
			// inside a media rendition (MR), which a Rendition action then refers to.
			COSDictionary clip = new COSDictionary();
			clip.setName(COSName.S, "MCD");
			clip.setString(COSName.getPDFName("CT"), type);
			clip.setItem(COSName.D, spec);
			COSDictionary rendition = new COSDictionary();
			rendition.setName(COSName.S, "MR");
			rendition.setItem(COSName.C, clip);
			COSDictionary action = new COSDictionary();
			action.setName(COSName.S, "Rendition");
			action.setInt(COSName.OP, 0);
			action.setItem(COSName.R, rendition);
			COSDictionary screen = new COSDictionary();
			screen.setItem(COSName.TYPE, COSName.ANNOT);
			screen.setName(COSName.SUBTYPE, "Screen");
			// PDRectangle takes x, y, width and height from the bottom-left origin. On this
			// 400-high page, (50, 250, 100, 100) spans (50, 50)-(150, 150) measured from the top
			// left, which is where tap(100, 100) lands.
			screen.setItem(COSName.RECT, new PDRectangle(50, 250, 100, 100).getCOSArray());
			screen.setItem(COSName.A, action);
			// createAnnotation wraps the raw dictionary according to its Subtype before it is
			// added to page 1.
			page.getAnnotations().add(PDAnnotation.createAnnotation(screen));
			doc.save(file);
		}
		return file;
	}

	@Test
	public void aTapOnAPageLinkShowsItsPage() throws Exception {
		open(TestPdfs.twoPages(null));
		// The link to page 2 stands at (72, 132)-(172, 152) of the A4 page.
		tap(122, 142);
		// The jump to the link's target happens later, so the current page is polled.
		Waits.until(() -> view.getCurrentPage() == 2);
	}

	@Test
	public void aTapOnAWebLinkOpensItsAddressOnceTheReaderSaysYes() throws Exception {
		open(TestPdfs.twoPages(null));
		// Taps the page's web link. No activity may start until the question dialog that follows
		// is answered.
		tap(122, 232);
		Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message is the shared question string, then a newline, then the link's address.
		assertEquals(ResourceStrings.launchAppQuestion + "\nhttp://example.com/", shadowOf(question).getMessage().toString());
		// Nothing is launched before the positive button is pressed.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-slot array lets the lambda keep the intent it found, because a lambda can only
		// capture effectively final locals. getNextStartedActivity also removes that intent from
		// the shadow's queue.
		Intent[] started = new Intent[1];
		Waits.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("http://example.com/", started[0].getDataString());
		// Following the external link leaves the reader on page 1.
		assertEquals(1, view.getCurrentPage());
	}

	/** Taps the screen of a video and makes the player's surface, as the device does. */
	private MediaItemView playVideo() throws Exception {
		// Every media source is reported as 20000 ms long with no preparation delay. The seek
		// bar's maximum is later checked against that length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
		open(screenPdf("clip.mp4", "video/mp4", new byte[64]));
		// (100, 100) is the middle of the Screen annotation on page 1.
		tap(100, 100);
		// The media view and then its SurfaceView appear later, so each one is polled for before
		// it is used.
		Waits.until(() -> find(view, MediaItemView.class) != null);
		MediaItemView media = (MediaItemView) find(view, MediaItemView.class);
		Waits.until(() -> find(media, SurfaceView.class) != null);
		// Calls surfaceCreated on every callback registered with the fake holder, as the device
		// would report the surface, before waiting for playback.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) find(media, SurfaceView.class)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Waits.until(() -> media.isPlaying());
		return media;
	}

	@Test
	public void opensTheDocumentAnAddressServesAtItsPage() throws Exception {
		open(TestPdfs.twoPages(null));
		// Loads the Screen PDF into the same view from its file URL and asks for page 2.
		view.openUrl(screenPdf("clip.mp4", "video/mp4", new byte[64]).toURI().toURL(), null, null, 2, 0.0F, true, null, null);
		// The other document's pages are 300 wide, the first's A4.
		Waits.until(() -> view.isLoaded() && view.getPageWidth(2, 1.0F) == 300);
		assertEquals(2, view.getCurrentPage());
	}

	@Test
	public void aScreensVideoPlaysOverItWithItsSeekBarUntilTheBarIsTouched() throws Exception {
		MediaItemView media = playVideo();
		SeekBar bar = (SeekBar) find(media, SeekBar.class);
		// The bar's maximum equals the 20000 ms duration set in playVideo.
		assertEquals(20000, bar.getMax());
		// Progress must move past 0 while the clip plays.
		Waits.running(() -> bar.getProgress() > 0);
		long time = SystemClock.uptimeMillis();
		// A touch down on the bar ends playback: the player is released and the media view leaves
		// its parent, with no wait needed.
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(media.hasPlayer());
		assertNull(media.getParent());
	}

	@Test
	public void aVideoShowsAndPlaysOnlyOnItsPage() throws Exception {
		MediaItemView media = playVideo();
		// Leaving page 1 hides and pauses the video. Coming back shows the same MediaItemView and
		// plays it again.
		view.goToPage(2);
		Waits.until(() -> media.getVisibility() == View.GONE);
		assertFalse(media.isPlaying());
		view.goToPage(1);
		Waits.until(() -> media.getVisibility() == View.VISIBLE);
		assertTrue(media.isPlaying());
	}

	@Test
	public void closingTheDocumentStopsItsVideo() throws Exception {
		MediaItemView media = playVideo();
		// Closing releases the player and detaches the media view before close returns, so no
		// polling is needed.
		view.close();
		assertFalse(media.hasPlayer());
		assertNull(media.getParent());
	}

	@Test
	public void closingTheDocumentBeforeItsVideosSurfaceIsMadeEndsTheWaitForIt() throws Exception {
		// The surface is never reported in this test, so the player side is left waiting for it.
		open(screenPdf("clip.mp4", "video/mp4", new byte[64]));
		tap(100, 100);
		Waits.until(() -> find(view, MediaItemView.class) != null);
		MediaItemView media = (MediaItemView) find(view, MediaItemView.class);
		Waits.until(() -> find(media, SurfaceView.class) != null);
		// Finds the waiting thread by its class's simple name among all live threads. If several
		// match, the last one seen is kept.
		Thread wait = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("SurfaceWaitThread")) {
				wait = thread;
			}
		}
		// close must end that wait; join gives the thread up to 10 seconds to finish before it is
		// checked.
		view.close();
		wait.join(10000);
		assertFalse(wait.isAlive());
	}

	@Test
	public void aScreensGifShowsOverItAndClosesAtItsEnd() throws Exception {
		// The GIF bytes are embedded with the image/gif type.
		open(screenPdf("clip.gif", "image/gif", GIF));
		tap(100, 100);
		Waits.until(() -> find(view, ImageSlideViewEx.class) != null);
		ImageSlideViewEx slide = (ImageSlideViewEx) find(view, ImageSlideViewEx.class);
		// Waits until layout gives the slide a width and its centre pixel is red.
		Waits.until(() -> slide.getWidth() > 0 && shown(slide) == Color.RED);
		// Once the frame's delay has passed, the slide removes itself from the view and stops
		// playing.
		Waits.until(() -> slide.getParent() == null);
		assertFalse(slide.isPlaying());
	}

	@Test
	public void aSlideShowMovesOnByTaps() throws Exception {
		// Builds a zip of two 4x4 PNGs, red and then blue, each named by its colour's RGB int. The
		// test expects red first and blue after a click.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (java.awt.Color colour : new java.awt.Color[] { java.awt.Color.RED, java.awt.Color.BLUE }) {
				BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(colour);
				g.fillRect(0, 0, 4, 4);
				out.putNextEntry(new ZipEntry(colour.getRGB() + ".png"));
				ImageIO.write(image, "png", out);
			}
		}
		// The zip is embedded under the slide-show MIME type.
		open(screenPdf("show.zip", "application/vnd.ezpdf.zip-slideshow", zip.toByteArray()));
		tap(100, 100);
		Waits.until(() -> find(view, ImageSlideViewEx.class) != null);
		ImageSlideViewEx slide = (ImageSlideViewEx) find(view, ImageSlideViewEx.class);
		Waits.until(() -> slide.getWidth() > 0 && shown(slide) == Color.RED);
		// A click on the slide moves on to the next image.
		slide.performClick();
		Waits.until(() -> shown(slide) == Color.BLUE);
	}

	@Test
	public void anHtmlZipShowsItsIndexOverTheScreen() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			// The zip holds a single index.html with one short paragraph.
			out.putNextEntry(new ZipEntry("index.html"));
			out.write("<p>Hi</p>".getBytes("UTF-8"));
		}
		open(screenPdf("page.zip", "application/vnd.ezpdf.zip-html", zip.toByteArray()));
		tap(100, 100);
		Waits.until(() -> find(view, WebView.class) != null);
		// The WebView is given a file URI. The file at that path must hold the index's exact
		// bytes, which shows the zip was written out to disk.
		String url = shadowOf((WebView) find(view, WebView.class)).getLastLoadedUrl();
		assertEquals("<p>Hi</p>", new String(java.nio.file.Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), "UTF-8"));
	}

	/**
	 * Draws the view into an ARGB bitmap of its own size and returns the colour of the centre
	 * pixel. createBitmap throws on a zero width or height, so callers first wait for a laid-out
	 * width.
	 */
	private static int shown(View v) {
		Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(shot));
		return shot.getPixel(v.getWidth() / 2, v.getHeight() / 2);
	}
}
