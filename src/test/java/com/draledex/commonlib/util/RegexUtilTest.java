/*
 * Checks that RegexUtil.testEquals needs the pattern to match the whole text while testInclude
 * accepts a match anywhere in it, and that one pattern used for several texts answers each on its
 * own.
 */
package com.draledex.commonlib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilTest {

	@Test
	public void equalsMatchesTheWholeTextIncludeAnyPart() {
		assertTrue(RegexUtil.testEquals("page12", "page\\d+"));
		assertFalse(RegexUtil.testEquals("see page12", "page\\d+"));
		assertTrue(RegexUtil.testInclude("see page12", "page\\d+"));
		assertFalse(RegexUtil.testInclude("see page", "page\\d+"));
	}

	@Test
	public void recycledMatcherServesTheNextText() {
		// The (?i) flag makes the match ignore case, so "GIF" matches.
		assertTrue(RegexUtil.testEquals("GIF", "(?i)jpg|gif"));
		assertFalse(RegexUtil.testEquals("png", "(?i)jpg|gif"));
		assertTrue(RegexUtil.testEquals("jpg", "(?i)jpg|gif"));
	}
}
