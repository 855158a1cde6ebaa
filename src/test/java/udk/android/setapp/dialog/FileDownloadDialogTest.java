/*
 * Serves content03.pdf from a temp folder through the stub content server, started once before the
 * class and stopped after it. The test opens a download dialog on a bare activity with tag 02 and
 * a purchase code, waits for it to close, then checks that the server was last asked for content03
 * and that the cached file at content index 2 holds the served bytes.
 */
package udk.android.setapp.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import udk.android.Waits;
import udk.android.setapp.core.PageFiles;
import udk.android.stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadDialogTest {

	/**
	 * Static, as the class-level setup fills it and the test reads it back.
	 */
	static File folder;

	@BeforeClass
	public static void serve() throws Exception {
		folder = Files.createTempDirectory("contents").toFile();
		Files.write(new File(folder, "content03.pdf").toPath(), "%PDF-1.4 content 3".getBytes(StandardCharsets.US_ASCII));
		ContentServer.start(folder);
	}

	@AfterClass
	public static void stop() {
		ContentServer.stop();
	}

	@Test
	public void aPurchaseCodeUnlocksItsContent() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileDownloadDialog dialog = new FileDownloadDialog(activity, "02", "STANDINPRODUCT03", false);
		dialog.show();
		await(dialog);

		// The server records requested names in order; the last is the one this dialog made.
		assertEquals("content03", ContentServer.asked.get(ContentServer.asked.size() - 1));
		assertArrayEquals(Files.readAllBytes(new File(folder, "content03.pdf").toPath()),
				Files.readAllBytes(new File(PageFiles.findCachedFilePath(activity, 2)).toPath()));
	}

	static void await(FileDownloadDialog dialog) throws InterruptedException {
		Waits.until(() -> !dialog.isShowing());
	}
}
