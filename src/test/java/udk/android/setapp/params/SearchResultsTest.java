/*
 * Builds a ten-page PDF with one word per page in a temporary file and opens it through
 * SearchResults with a one-file ContentsViewParams. It then walks the answers with getCurrent,
 * getSuggestions, isExhausted and advance, checking the count, that no word repeats, and the six
 * choices offered at each step.
 */
package udk.android.setapp.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

	/** Word block's answers: the words of the pages, each once whatever its case, six words offered for each; the last ends the game. */
	@Test
	public void answersAreTheDistinctWordsWithSixOfferedEach() throws Exception {
		// There are ten words, but "cat" and "Cat" differ only by case, so the expected count is
		// 9.
		String[] words = { "cat", "Cat", "dog", "sun", "car", "bus", "hat", "pen", "cup", "box" };
		File file = File.createTempFile("words", ".pdf");
		file.deleteOnExit();
		try (PDDocument doc = new PDDocument()) {
			for (String word : words) {
				PDPage page = new PDPage();
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.beginText();
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
					cs.newLineAtOffset(50, 500);
					cs.showText(word);
					cs.endText();
				}
			}
			doc.save(file);
		}
		ArrayList<String> files = new ArrayList<String>();
		files.add(file.getAbsolutePath());
		SearchResults results = new SearchResults(RuntimeEnvironment.getApplication(), new ContentsViewParams(files, 0, false, false, false, null));

		assertEquals(9, results.getCount());
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			SearchHit hit = results.getCurrent();
			// Lower-casing before the check is what makes "cat" and "Cat" count as one answer. A
			// second case form of a word already seen would fail here.
			assertFalse(seen.contains(hit.text.toLowerCase()));
			seen.add(hit.text.toLowerCase());
			assertEquals(file.getAbsolutePath(), hit.fileName);
			ArrayList offered = results.getSuggestions();
			// The HashSet collapses repeated entries, so this proves six distinct suggestions, not
			// merely six items.
			assertEquals(6, new HashSet(offered).size());
			assertTrue(offered.contains(hit.text));
			// isExhausted must be false for the first eight answers and true only on the ninth (i
			// == 8), checked before advance is called.
			assertEquals(i == 8, results.isExhausted());
			results.advance();
		}
		// Nine advance calls from the first answer leave the index at 8, not 9, so the advance
		// made on the last answer must not move it.
		assertEquals(8, results.getIndex());
	}
}
