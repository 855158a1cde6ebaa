/*
 * Drives the shelf activity under Robolectric through its covers, guide, purchases, downloads,
 * resumption of pending downloads, read-box chains, samples and edit-mode deletion. Billing,
 * content and services come from stubs whose state lives in static fields, so tests that set
 * PlayStore.paid or ContentServer.held, or start the content server, put them back in finally
 * blocks. The helpers chain a flow: click notes the latest dialog, clicks, then polls through
 * after until a different dialog shows, and buyContent2 and answerTheBuyScreen build on it to walk
 * a purchase up to the store's answer. The part store from getInstance is cleared first in each
 * test that uses it.
 */
package udk.android.setapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import udk.android.Waits;
import udk.android.lib.billing.market.MarketItem;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.dialog.FileDownloadDialog;
import udk.android.setapp.dialog.ParentalGateDialog;
import udk.android.setapp.dialog.PartBuyDialog;
import udk.android.setapp.download.DownloadService;
import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.partdownload.PartDownloadStore;
import udk.android.setapp.view.SetAppLayout;
import udk.android.stub.ContentServer;
import udk.android.stub.PlayStore;
import udk.android.stub.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The shelf, once its background is shown: a thread of its own blurs it from a cover. */
	static MainActivity start() throws InterruptedException {
		// setup drives create, start and resume, so the views exist when the wait below begins.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Waits.until(() -> activity.patternView.getDrawable() != null);
		return activity;
	}

	/** Waits for a dialog shown after this one. */
	static boolean after(Dialog shown) {
		// True only once the latest dialog is a different object from the one noted and is
		// showing; while the old one stays latest it stays false.
		return ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Clicks the view and waits for the dialog that the click brings. */
	static Dialog click(View view) throws InterruptedException {
		// Noted before the click, since the latest dialog is the only way the wait can tell that a
		// new one appeared.
		Dialog shown = ShadowDialog.getLatestDialog();
		view.performClick();
		Waits.until(() -> after(shown));
		return ShadowDialog.getLatestDialog();
	}

	static View cover(MainActivity activity, String tag) {
		// Looks up the thumbnail by its two-digit tag and returns its image view, the one that
		// takes taps; tag 01 is the second cover, shown with coverimage02.
		return ((SetAppLayout) activity.findViewById(R.id.set_app_layout)).findThumbnail(tag).findViewById(R.id.img_thumbnail);
	}

	/** Taps cover 01 (content 2), buys it in the part dialog and passes the parental gate. */
	static void buyContent2(MainActivity activity) throws Exception {
		Dialog buy = click(cover(activity, "01"));
		assertTrue(buy instanceof PartBuyDialog);
		assertEquals(activity.getString(R.string.contents_title01), ((TextView) buy.findViewById(R.id.txt_contents_title)).getText().toString());

		// Purchase option 2 in the part dialog leads to the parental gate, not straight to
		// billing.
		Dialog gate = click(buy.findViewById(R.id.txt_buy_txtPurchase2));
		assertTrue(gate instanceof ParentalGateDialog);
		// A word's index picks the button at the same index, so "Seven" lowercased gives index 6
		// and parental_gates_dialog_btn7.
		List<String> words = Arrays.asList("one", "two", "three", "four", "five", "six", "seven", "eight", "nine");
		int[] buttons = { R.id.parental_gates_dialog_btn1, R.id.parental_gates_dialog_btn2, R.id.parental_gates_dialog_btn3, R.id.parental_gates_dialog_btn4,
				R.id.parental_gates_dialog_btn5, R.id.parental_gates_dialog_btn6, R.id.parental_gates_dialog_btn7, R.id.parental_gates_dialog_btn8, R.id.parental_gates_dialog_btn9 };
		// The gate's text holds number words separated by a comma and a space; they are matched
		// after lowering their case.
		String[] numbers = ((TextView) gate.findViewById(R.id.parental_gate_dialog_numbers)).getText().toString().split(", ");
		// Every word but the last is tapped plainly; the last goes through click so the wait
		// catches the dialog that passing the gate opens.
		for (int i = 0; i < numbers.length - 1; i++) {
			gate.findViewById(buttons[words.indexOf(numbers[i].toLowerCase())]).performClick();
		}
		Dialog passed = click(gate.findViewById(buttons[words.indexOf(numbers[numbers.length - 1].toLowerCase())]));
		// Passing shows a message dialog with string_key_90; its right button goes on to billing.
		assertEquals(activity.getString(R.string.string_key_90), ((TextView) passed.findViewById(R.id.mdialog_message)).getText().toString());
		passed.findViewById(R.id.mdialog_button_right).performClick();

		// Unpaid, billing's answer shows; paid, the store's buy screen is asked for.
		Waits.until(() -> after(passed) || shadowOf(activity).getLastIntentSenderRequest() != null);
	}

	/** The device's part: the store's buy screen gives its answer back. */
	static void answerTheBuyScreen(MainActivity activity) throws InterruptedException {
		// Billing's thread starts the buy screen: its request is kept first, then its intent.
		Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Hands the activity the store's answer: the request code of the kept intent-sender
		// request, RESULT_OK, and the started intent as data, which getNextStartedActivity also
		// takes off the started queue.
		shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theShelfShowsTheTenCovers() throws Exception {
		MainActivity activity = start();
		// Tags run 00 to 09 and each shows the cover numbered one higher, so tag 05 expects
		// coverimage06.
		for (int i = 0; i < 10; i++) {
			ImageView cover = (ImageView) cover(activity, String.format("%02d", i));
			int expected = activity.getResources().getIdentifier(String.format("coverimage%02d", i + 1), "drawable", activity.getPackageName());
			// Robolectric records which resource a drawable was created from, so the check needs
			// no pixels.
			assertEquals(expected, shadowOf(cover.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void theShelfShowsItsGuideUntilATapOnIt() throws Exception {
		MainActivity activity = start();
		View guide = activity.findViewById(R.id.iv_guide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dimm_bg).getVisibility());
		// The guide's frame animation is already running when the shelf first shows.
		assertTrue(((AnimationDrawable) ((ImageView) guide).getDrawable()).isRunning());

		// One tap hides the guide and the dimmed background together.
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.dimm_bg).getVisibility());
	}

	@Test
	public void ownedProductsRefuseTheSetOrThePart() {
		// Built without start, since only findPurchasedMessage is exercised and the blurred
		// background is not needed.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String app = activity.getPackageName();
		// Each MarketItem takes a product id, a price and a third value, null for the set here and
		// given for content10; part 0 then gets string_key_170 and part 3 gets null.
		ArrayList items = new ArrayList(Arrays.asList(new MarketItem(app + ".complete", "$1.99", null), new MarketItem(app + ".content10", "$1.99", "STANDINPRODUCT10")));
		assertEquals(activity.getString(R.string.string_key_170), activity.findPurchasedMessage(items, 0));
		assertEquals(null, activity.findPurchasedMessage(items, 3));

		// With the set item given a third value too, part 3 now gets string_key_160.
		items.set(0, new MarketItem(app + ".complete", "$1.99", "STANDINPRODUCT00"));
		assertEquals(activity.getString(R.string.string_key_160), activity.findPurchasedMessage(items, 3));
		// An empty list yields the literal text "Unknown Exception", not null.
		assertEquals("Unknown Exception", activity.findPurchasedMessage(new ArrayList(), 3));
	}

	@Test
	public void aLockedCoverOffersThePurchaseAndBillingAnswersUnpaid() throws Exception {
		// Installed before the shelf starts so its billing finds the store stub; paid stays false,
		// so the answer is the unpaid one.
		PlayStore.install(RuntimeEnvironment.getApplication());
		MainActivity activity = start();
		buyContent2(activity);
		Dialog unpaid = ShadowDialog.getLatestDialog();
		// Only the start is compared, so any text after string_key_180 is allowed.
		assertTrue(((TextView) unpaid.findViewById(R.id.mdialog_message)).getText().toString().startsWith(activity.getString(R.string.string_key_180)));
		// The refused purchase caches nothing for part 0, content 1.
		assertEquals(null, PageFiles.findCachedFileName(activity, 0, 1));
	}

	@Test
	public void aPaidPurchaseDownloadsItsContent() throws Exception {
		// The served folder holds content02.pdf, whose bytes are compared with the cached copy
		// later.
		File folder = Files.createTempDirectory("contents").toFile();
		byte[] content = "%PDF-1.4 content 2".getBytes("US-ASCII");
		Files.write(new File(folder, "content02.pdf").toPath(), content);
		ContentServer.start(folder);
		PlayStore.install(RuntimeEnvironment.getApplication());
		PlayStore.paid = true;
		// The finally block puts the static paid flag and the server back for later tests.
		try {
			MainActivity activity = start();
			buyContent2(activity);
			answerTheBuyScreen(activity);
			Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download instanceof FileDownloadDialog);
			// The download dialog closes when the download has ended, which marks the point to
			// check the file.
			Waits.until(() -> !download.isShowing());

			// Byte-for-byte equality with the served file, found through content index 1.
			assertTrue(Arrays.equals(content, Files.readAllBytes(new File(PageFiles.findCachedFilePath(activity, 1)).toPath())));
			// Tapping the bought cover now shows the read buttons instead of a purchase dialog.
			cover(activity, "01").performClick();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.read_btn_container).getVisibility());
		} finally {
			PlayStore.paid = false;
			ContentServer.stop();
		}
	}

	@Test
	public void buyingTheSetDownloadsEveryContentWithPauseAndResume() throws Exception {
		File folder = Files.createTempDirectory("contents").toFile();
		// Serves content01.pdf to content10.pdf, each with its own number in the text.
		for (int i = 1; i <= 10; i++) {
			Files.write(new File(folder, String.format("content%02d.pdf", i)).toPath(), ("%PDF-1.4 content " + i).getBytes("US-ASCII"));
		}
		ContentServer.start(folder);
		PlayStore.install(RuntimeEnvironment.getApplication());
		PlayStore.paid = true;
		// Bound here so that StartApp.startServices runs the download service only at the points
		// this test picks.
		StartApp.bindServices(RuntimeEnvironment.getApplication());
		PartDownloadStore store = PartDownloadStore.getInstance(RuntimeEnvironment.getApplication());
		// Clears parts left by other tests so the pending counts below reflect this purchase only.
		store.deleteAll();
		try {
			MainActivity activity = start();
			activity.findViewById(R.id.btn_buyall).performClick();
			// The set button leads to the store request without any dialog being answered.
			Waits.until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
			answerTheBuyScreen(activity);
			Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download instanceof DownloadDialog);
			// The pause comes while the first file is held on its way.
			Semaphore held = new Semaphore(0);
			// A semaphore with no permits: a request thread that acquires it waits until release.
			ContentServer.held = held;
			StartApp.startServices();
			// hasQueuedThreads turns true once a request thread is blocked in acquire, so the
			// pause lands mid-transfer.
			Waits.until(held::hasQueuedThreads);
			download.findViewById(R.id.btn_pause).performClick();
			// Unset before release, so requests after the held one are no longer blocked.
			ContentServer.held = null;
			held.release();
			// The file on its way still comes; then the service stops.
			Waits.until(() -> shadowOf(StartApp.service(DownloadService.class)).isStoppedBySelf());
			// Paused, the dialog stays open and at least one part is still stored with _Status
			// false.
			assertTrue(download.isShowing());
			assertTrue(store.countParts(activity, "_Status= 'false'") > 0);

			// A second click on the same button resumes; the service then has to be started again.
			download.findViewById(R.id.btn_pause).performClick();
			StartApp.startServices();
			Waits.until(() -> !download.isShowing());
			// The dialog closes on completion with its percentage at 100%.
			assertEquals("100%", ((TextView) download.findViewById(R.id.txt_download_percentage)).getText().toString());
			// Every content index 0 to 9 of part 0 now has a cached file.
			for (int i = 0; i < 10; i++) {
				assertTrue(PageFiles.findCachedFileName(activity, 0, i) != null);
			}
		} finally {
			ContentServer.held = null;
			PlayStore.paid = false;
			ContentServer.stop();
		}
	}

	@Test
	public void theCompassResumesPendingDownloadsAndACancelDropsThem() throws Exception {
		StartApp.bindServices(RuntimeEnvironment.getApplication());
		PartDownloadStore store = PartDownloadStore.getInstance(RuntimeEnvironment.getApplication());
		store.deleteAll();
		// One pending part, key content03 with file name file_name02; its presence makes the
		// compass show.
		store.insertParts(new ArrayList(Arrays.asList("content03")), new ArrayList(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.file_name02))));
		MainActivity activity = start();
		View compass = activity.findViewById(R.id.compass);
		assertEquals(View.VISIBLE, compass.getVisibility());

		compass.performClick();
		// Idling runs what the click posted, opening the download dialog and starting the service.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(download instanceof DownloadDialog);
		// The service intent carries the pending keys under KEYLIST.
		assertEquals(Arrays.asList("content03"), shadowOf(activity).getNextStartedService().getStringArrayListExtra("KEYLIST"));
		// Closing asks first, with string_key_240; confirming drops every part and hides the
		// compass.
		Dialog confirm = click(download.findViewById(R.id.btn_close));
		assertEquals(activity.getString(R.string.string_key_240), ((TextView) confirm.findViewById(R.id.mdialog_message)).getText().toString());
		confirm.findViewById(R.id.mdialog_button_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(download.isShowing());
		assertEquals(0, store.countParts(activity, null));
		assertEquals(View.GONE, compass.getVisibility());
	}

	@Test
	public void aDownloadThatCannotBeKeptStaysPending() throws Exception {
		File folder = Files.createTempDirectory("contents").toFile();
		Files.write(new File(folder, "content03.pdf").toPath(), "%PDF-1.4 content 3".getBytes("US-ASCII"));
		ContentServer.start(folder);
		StartApp.bindServices(RuntimeEnvironment.getApplication());
		PartDownloadStore store = PartDownloadStore.getInstance(RuntimeEnvironment.getApplication());
		store.deleteAll();
		String name = RuntimeEnvironment.getApplication().getString(R.string.file_name02);
		store.insertParts(new ArrayList(Arrays.asList("content03")), new ArrayList(Arrays.asList(name)));
		// A folder stands where the content is to be kept, so its copy from the temp file fails.
		File kept = new File(PageFiles.getPartDirFromName(RuntimeEnvironment.getApplication(), name), name + ".pdf");
		// mkdirs makes the target path itself a directory.
		kept.mkdirs();
		try {
			MainActivity activity = start();
			activity.findViewById(R.id.compass).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StartApp.startServices();
			// Either ending stops the wait, so the assertion, not a timeout, tells which happened.
			Waits.until(() -> shadowOf(StartApp.service(DownloadService.class)).isStoppedBySelf() || store.countParts(activity, "_Status= 'false'") == 0);
			// The failed copy leaves its one part pending.
			assertEquals(1, store.countParts(activity, "_Status= 'false'"));
		} finally {
			ContentServer.stop();
			// The store is emptied and the directory removed so the path is free for later tests.
			store.deleteAll();
			kept.delete();
		}
	}

	@Test
	public void theServiceStopsItselfAfterTheLastPendingPart() throws Exception {
		File folder = Files.createTempDirectory("contents").toFile();
		Files.write(new File(folder, "content03.pdf").toPath(), "%PDF-1.4 content 3".getBytes("US-ASCII"));
		Files.write(new File(folder, "content04.pdf").toPath(), "%PDF-1.4 content 4".getBytes("US-ASCII"));
		ContentServer.start(folder);
		StartApp.bindServices(RuntimeEnvironment.getApplication());
		PartDownloadStore store = PartDownloadStore.getInstance(RuntimeEnvironment.getApplication());
		store.deleteAll();
		// Two pending parts, both served, so the service has more than one to go through.
		store.insertParts(new ArrayList(Arrays.asList("content03", "content04")),
				new ArrayList(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.file_name02), RuntimeEnvironment.getApplication().getString(R.string.file_name03))));
		try {
			MainActivity activity = start();
			activity.findViewById(R.id.compass).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StartApp.startServices();
			Waits.until(() -> shadowOf(StartApp.service(DownloadService.class)).isStoppedBySelf());
			// Stopping came only after both parts left the pending state.
			assertEquals(0, store.countParts(activity, "_Status= 'false'"));
		} finally {
			ContentServer.stop();
			store.deleteAll();
		}
	}

	/** The device's part: a cover dragged to the read box is dropped there. */
	static void drop(MainActivity activity, String tag) {
		View readbox = activity.findViewById(R.id.readbox);
		// The event is built through reflection: obtained empty, then given the drop action and a
		// clip whose single item holds the cover tag.
		DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
		ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
		ReflectionHelpers.setField(event, "mClipData", new ClipData(tag, new String[] { "text/explain" }, new ClipData.Item(tag)));
		// The read box's drag listener is taken from its listener info and called directly, so no
		// real drag session is needed.
		View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(readbox, "getListenerInfo"), "mOnDragListener");
		listener.onDrag(readbox, event);
	}

	@Test
	public void coversDraggedToTheReadBoxStartAsAChain() throws Exception {
		// Empty files for file_name02 and file_name03 mark covers 02 and 03 as downloaded.
		for (int i : new int[] { R.string.file_name02, R.string.file_name03 }) {
			String name = RuntimeEnvironment.getApplication().getString(i);
			assertTrue(new File(PageFiles.getPartDirFromName(RuntimeEnvironment.getApplication(), name), name + ".pdf").createNewFile());
		}
		MainActivity activity = start();
		activity.findViewById(R.id.btn_start).performClick();
		// With the read box empty, start launches nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		cover(activity, "02").performLongClick();
		drop(activity, "02");
		drop(activity, "03");
		// 03 dropped a second time is refused with the string_key_340 toast, leaving two
		// thumbnails.
		drop(activity, "03");
		assertEquals(activity.getString(R.string.string_key_340), ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.getThumbCount());
		activity.findViewById(R.id.btn_start).performClick();
		// Start now opens LoadContentsActivity with both files in its params and auto-play set.
		Intent chain = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadContentsActivity.class.getName(), chain.getComponent().getClassName());
		ContentsViewParams params = (ContentsViewParams) chain.getSerializableExtra("EXTRA_DATA_FILES");
		assertEquals(2, params.getFileLists().size());
		assertTrue(params.isAutoPlay());

		activity.findViewById(R.id.btn_trash).performClick();
		assertEquals(0, activity.getThumbCount());
	}

	@Test
	public void aSampleDownloadsFromTheContentServerAndOpens() throws Exception {
		File folder = Files.createTempDirectory("contents").toFile();
		byte[] sample = "%PDF-1.4 sample 2".getBytes("US-ASCII");
		// Only sample02.pdf is served, and its bytes must match the stored sample.
		Files.write(new File(folder, "sample02.pdf").toPath(), sample);
		ContentServer.start(folder);
		try {
			MainActivity activity = start();
			// Cover 01's dialog, then its preview option, then the string_key_53 confirmation,
			// each waited for by click.
			Dialog confirm = click(click(cover(activity, "01")).findViewById(R.id.txt_buy_txtPreview));
			assertEquals(activity.getString(R.string.string_key_53), ((TextView) confirm.findViewById(R.id.mdialog_message)).getText().toString());
			confirm.findViewById(R.id.mdialog_button_right).performClick();
			Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download instanceof FileDownloadDialog);
			// The download's end opens the sample.
			Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

			// The sample is stored at the sample path for tag 01, which the viewer then opens with
			// the sample flag set.
			String path = PageFiles.getSamplePagePath(activity, "01");
			assertTrue(Arrays.equals(sample, Files.readAllBytes(new File(path).toPath())));
			Intent viewer = shadowOf(activity).getNextStartedActivity();
			assertEquals(ContentsViewerActivity.class.getName(), viewer.getComponent().getClassName());
			ContentsViewParams params = (ContentsViewParams) viewer.getSerializableExtra("EXTRA_DATA_FILES");
			assertEquals(path, params.getFileName());
			assertTrue(params.isSampleFile());
		} finally {
			ContentServer.stop();
		}
	}

	@Test
	public void editModeDeletesADownloadedContent() throws Exception {
		String name = RuntimeEnvironment.getApplication().getString(R.string.file_name02);
		File file = new File(PageFiles.getPartDirFromName(RuntimeEnvironment.getApplication(), name), name + ".pdf");
		// An empty file for file_name02 is enough for cover 02 to count as downloaded.
		assertTrue(file.createNewFile());
		MainActivity activity = start();

		activity.findViewById(R.id.btn_edit).performClick();
		// In edit mode a tap on cover 02 selects it and enables the delete button.
		cover(activity, "02").performClick();
		assertTrue(activity.findViewById(R.id.btn_seldel).isEnabled());
		Dialog confirm = click(activity.findViewById(R.id.btn_seldel));
		assertEquals(activity.getString(R.string.string_key_270), ((TextView) confirm.findViewById(R.id.mdialog_message)).getText().toString());
		confirm.findViewById(R.id.mdialog_button_right).performClick();
		// Polled rather than checked at once, so deletion may finish after the click returns.
		Waits.until(() -> !file.exists());
	}
}
