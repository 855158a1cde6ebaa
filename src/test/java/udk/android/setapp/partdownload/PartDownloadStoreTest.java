/*
 * Checks the part-download store's lifecycle on Robolectric's application context. Parts are
 * inserted as content/name pairs and start pending (_Status 'false'); markDownloaded takes them
 * off the pending list one by one, and getPendingParts gives null once none remain.
 */
package udk.android.setapp.partdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.setapp.params.ListPair;

@RunWith(RobolectricTestRunner.class)
public class PartDownloadStoreTest {

	@Test
	public void partsStayPendingUntilDownloaded() {
		Context context = RuntimeEnvironment.getApplication();
		PartDownloadStore store = PartDownloadStore.getInstance(context);
		store.insertParts(new ArrayList(Arrays.asList("content01", "content02")), new ArrayList(Arrays.asList("name01", "name02")));
		// Inserting a content id that is already stored must return -1.
		assertEquals(-1, store.insertParts(new ArrayList(Arrays.asList("content01")), new ArrayList(Arrays.asList("name01"))));

		// Two are pending, not three, because the duplicate insert above must add no row.
		assertEquals(2, store.countParts(context, "_Status= 'false'"));
		// The 1 is the count of rows changed, the one row for content01.
		assertEquals(1, store.markDownloaded(context, "content01"));
		ListPair pending = store.getPendingParts();
		assertEquals(Arrays.asList("content02"), pending.getPrimaryList());
		assertEquals(Arrays.asList("name02"), pending.getSecondaryList());

		store.markDownloaded(context, "content02");
		assertEquals(0, store.countParts(context, "_Status= 'false'"));
		assertNull(store.getPendingParts());
	}
}
