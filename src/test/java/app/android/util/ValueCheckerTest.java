/*
 * Checks the null, empty and blank predicates of ValueChecker, its all-element array checks and
 * its string matching.
 */
package app.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ValueCheckerTest {

	@Test
	public void nullCountsAsEmptyAndBlank() {
		assertTrue(ValueChecker.isEmpty(null));
		assertTrue(ValueChecker.isEmpty(new ArrayList()));
		assertFalse(ValueChecker.hasItems(null));
		assertTrue(ValueChecker.hasItems(Arrays.asList("a")));
		assertTrue(ValueChecker.isBlank(null));
		// Whitespace alone, tabs included, counts as blank.
		assertTrue(ValueChecker.isBlank(" \t"));
		assertFalse(ValueChecker.hasText(" "));
		assertTrue(ValueChecker.hasText(" a "));
		// A zero-length array does not count as non-empty.
		assertFalse(ValueChecker.isNotEmpty(new String[0]));
	}

	@Test
	public void arraysNeedEveryElement() {
		// A null array fails allNonNull instead of passing vacuously.
		assertFalse(ValueChecker.allNonNull(null));
		assertFalse(ValueChecker.allNonNull(new Object[] { "a", null }));
		assertTrue(ValueChecker.allNonNull(new Object[] { "a", "b" }));
		assertFalse(ValueChecker.allNotBlank(new String[] { "a", " " }));
		assertTrue(ValueChecker.containsInt(3, new int[] { 1, 3 }));
		assertFalse(ValueChecker.containsInt(2, null));
	}

	@Test
	public void matchingRespectsCaseFlag() {
		// The true flag makes matching ignore case, so PNG matches png; with false it does not.
		assertTrue(ValueChecker.matchesAnyCase("PNG", new String[] { "jpg", "png" }, true));
		assertFalse(ValueChecker.matchesAnyCase("PNG", new String[] { "jpg", "png" }, false));
		assertFalse(ValueChecker.matchesAny(null, new String[] { "a" }));
		// One Hebrew-block character anywhere in the string is enough.
		assertTrue(ValueChecker.isHebrew("abc \u05D0"));
		assertFalse(ValueChecker.isHebrew("abc"));
	}
}
