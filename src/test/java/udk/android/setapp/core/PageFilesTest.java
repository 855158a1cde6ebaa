/*
 * Creates an empty file for file_name03 in its part directory and checks the lookups against it:
 * found by part 0 and content 3, missing for content 2, its path from index or tag, its cover
 * drawable, and gone after deletion.
 */
package udk.android.setapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.set.younglearnersclassicreaders.lv3.R;

@RunWith(RobolectricTestRunner.class)
public class PageFilesTest {

	@Test
	public void aContentFileIsFoundByItsPartAndContentNumbers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String name = context.getString(R.string.file_name03);
		String dir = PageFiles.getPartDirFromName(context, name);
		// file_name03 lies in part 0's directory.
		assertEquals(PageFiles.getPartDir(context, 0), dir);
		assertTrue(new File(dir, name + ".pdf").createNewFile());

		assertEquals(name + ".pdf", PageFiles.findCachedFileName(context, 0, 3));
		assertNull(PageFiles.findCachedFileName(context, 0, 2));
		// The index lookup joins with File.separator while getPageFileName joins with "/".
		assertEquals(dir + File.separator + name + ".pdf", PageFiles.findCachedFilePath(context, 3));
		assertEquals(dir + "/" + name + ".pdf", PageFiles.getPageFileName(context, "03"));
		// The name for content 3 maps to coverimage04, one higher.
		assertEquals(R.drawable.coverimage04, PageFiles.getCoverImageResId(context, name));

		assertTrue(PageFiles.deleteCachedPage(context, "03"));
		assertNull(PageFiles.findCachedFilePath(context, 3));
	}
}
