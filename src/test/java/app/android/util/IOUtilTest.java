/*
 * Writes a string to a file in a temporary folder, reads it back through two IOUtil readers, and
 * checks that a missing file makes the line reader throw.
 */
package app.android.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesAndReadsBackAFile() throws Exception {
		String path = new File(folder.getRoot(), "export.xml").getPath();
		// A null encoding, as the annotation export passes, writes UTF-8.
		IOUtil.writeStringToFile(path, "<note>Grüße</note>\nline 2", null);

		FileInputStream in = new FileInputStream(path);
		// The text has non-ASCII letters, so a mismatched encoding on either side would break this
		// equality.
		assertEquals("<note>Grüße</note>\nline 2", IOUtil.readStringFromInputStream(in, "UTF-8"));
		in.close();
		// The line reader splits at the newline and drops it, giving two entries.
		assertEquals(Arrays.asList("<note>Grüße</note>", "line 2"), IOUtil.readListFromTextFile(path));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileThrows() throws Exception {
		IOUtil.readListFromTextFile(new File(folder.getRoot(), "none.txt").getPath());
	}
}
