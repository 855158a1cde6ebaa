/*
 * Checks that ZipExtractor.extractZip unpacks an archive's folders and files beneath the
 * destination directory, and that a missing archive raises FileNotFoundException. The first test
 * builds the archive itself with ZipOutputStream, so the expected contents are known, and reads
 * each extracted file back through IOUtil.
 */
package app.android.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void extractsFilesAndFoldersUnderTheTarget() throws Exception {
		File zip = folder.newFile("page.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// A directory entry's name ends with a slash and carries no bytes; the file entry after it
		// goes into that folder.
		out.putNextEntry(new ZipEntry("images/"));
		out.putNextEntry(new ZipEntry("images/a.txt"));
		out.write("cat".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("index.html"));
		out.write("<p>hen</p>".getBytes("UTF-8"));
		// Closing finishes the archive; before that it cannot be read back.
		out.close();

		// The destination is only named here, not created, so extraction must make it.
		File dest = new File(folder.getRoot(), "page.zip.ext");
		ZipExtractor.extractZip(zip, dest);

		// readListFromTextFile gives the file's lines, and each file holds one line.
		assertEquals("cat", IOUtil.readListFromTextFile(new File(dest, "images/a.txt").getPath()).get(0));
		assertEquals("<p>hen</p>", IOUtil.readListFromTextFile(new File(dest, "index.html").getPath()).get(0));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingZipThrows() throws Exception {
		// No file named none.zip is ever written in the temporary folder.
		ZipExtractor.extractZip(new File(folder.getRoot(), "none.zip"), folder.getRoot());
	}
}
