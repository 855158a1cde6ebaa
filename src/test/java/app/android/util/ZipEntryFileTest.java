/*
 * Builds a four-entry zip, wraps its entries as ZipEntryFile objects and checks their order after
 * sorting.
 */
package app.android.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipEntryFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void entriesSortBySize() throws Exception {
		File zip = folder.newFile("book.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Entry sizes in bytes are 3, 1, 11 and 3, which gives the expected order p1, p0, p3, p2
		// by ascending size.
		String[] texts = { "hen", "a", "fox and cat", "owl" };
		for (int i = 0; i < texts.length; i++) {
			out.putNextEntry(new ZipEntry("p" + i + ".txt"));
			out.write(texts[i].getBytes("UTF-8"));
		}
		out.close();

		File[] files = new ZipEntryFile(new ZipFile(zip)).listFiles();
		// Sort method 5 is set on every entry before sorting; the expected string shows it orders
		// by size.
		for (int i = 0; i < files.length; i++) {
			((ZipEntryFile) files[i]).setSortMethod(5);
		}
		// Arrays.sort on objects is stable, so the two 3-byte entries keep their listFiles order.
		Arrays.sort(files);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < files.length; i++) {
			names.append(files[i].getName()).append(' ');
		}
		assertEquals("p1.txt p0.txt p3.txt p2.txt ", names.toString());
	}
}
