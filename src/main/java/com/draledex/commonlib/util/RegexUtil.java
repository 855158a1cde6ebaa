/*
 * Regex helpers that reuse Matcher objects per thread. getMatcher takes an idle matcher for the
 * regex text from a thread-local map, or compiles a new one, and recycleMatcher puts it back under
 * its pattern text. The string-based helpers follow the order getMatcher, use, recycleMatcher; the
 * Pattern overloads bypass the cache. While a matcher is out, its map entry is null, so a nested
 * call with the same regex compiles a fresh matcher rather than sharing one.
 */
package com.draledex.commonlib.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @desc : Regular Expression Utility
 */
public class RegexUtil implements Serializable {
	/** uid */
	private static final long serialVersionUID = -6849358413016619132L;

	/**
	 * One HashMap per thread, from regex text to an idle Matcher. Entries are never removed, so
	 * the map grows with each distinct regex used on that thread.
	 */
	private static final ThreadLocal THREAD_LOCAL_MATCHER_MAP = new MatcherMapThreadLocal();

	/**
	 * Captures the leading run of non-whitespace: "foo bar" yields "foo", and text that starts
	 * with a space yields "". Text containing a line break doesn't match, because . excludes line
	 * terminators, so getFirstWord returns null for it.
	 */
	private static final String FIRSTWORD = "^([^\\s]*).*$";

	public static final String ESCAPED_AMP = "&amp;";

	public static final String AMP = "&";

	public static final String WHITESPACE = "\\s";

	public static String findFirst(String text, String regex, int group) {
		Matcher matcher = RegexUtil.getMatcher(regex, text);
		String result = null;
		if (matcher.find()) {
			// A group of 0 or less selects the whole match.
			result = group > 0 ? matcher.group(group) : matcher.group();
		}
		RegexUtil.recycleMatcher(matcher);
		return result;
	}

	public static String findFirst(String text, Pattern pattern, int group) {
		Matcher matcher = pattern.matcher(text);
		return matcher.find() ? (group > 0 ? matcher.group(group)
				: matcher.group()) : null;
	}

	public static String findParameterValue(final String qs, final String name) {
		// Builds (^|\&)(name=)(.+?)($|\&) and returns group 3, the value; for example, "a=1&b=2"
		// with name "b" gives "2". The name is inserted unquoted, so regex characters in it act as
		// syntax.
		return findFirst(qs, new StringBuffer("(^|\\").append(AMP).append(")(")
				.append(name).append("=)(.+?)($|\\").append(AMP).append(")")
				.toString(), 3);
	}

	public static String getFirstWord(String text) {
		String result = null;
		final Matcher matcher = getMatcher(FIRSTWORD, text);
		if (matcher != null && matcher.matches()) {
			result = matcher.group(1);
		}
		RegexUtil.recycleMatcher(matcher);
		return result;
	}

	public static Matcher getMatcher(final String regex, final CharSequence text) {
		if (regex == null) {
			throw new IllegalArgumentException(
					"String 'pattern' must not be null");
		}
		Map matcherMap = (Map) THREAD_LOCAL_MATCHER_MAP.get();
		Matcher result;

		// Taking a cached matcher leaves null in its slot so that the same matcher can't be handed
		// out twice before it is recycled. reset binds it to the new text.
		if ((result = (Matcher) matcherMap.get(regex)) != null) {
			matcherMap.put(regex, null);
			result.reset(text);
		} else {
			// An invalid regex throws PatternSyntaxException here. Nothing is cached until
			// recycleMatcher runs.
			result = Pattern.compile(regex).matcher(text);
		}
		return result;
	}

	public static void main(String[] args) {
		String text = "GIF";
		// Prints true, because (?i) makes the alternation case-insensitive and "GIF" matches the
		// gif branch.
		System.out.println(RegexUtil.matches("(?i)jpg|gif", text));

	}

	public static String[] match(String text, String regex) {
		Matcher matcher = RegexUtil.getMatcher(regex, text);
		List list = new ArrayList();
		while (matcher.find()) {
			list.add(matcher.group());
		}
		RegexUtil.recycleMatcher(matcher);
		return ResponseChecker.isEmpty(list) ? null
				: (String[]) list.toArray(new String[0]);
	}

	public static String[] match(String text, Pattern regex) {
		Matcher matcher = regex.matcher(text);
		List list = new ArrayList();
		while (matcher.find()) {
			list.add(matcher.group());
		}
		return ResponseChecker.isEmpty(list) ? null
				: (String[]) list.toArray(new String[0]);
	}

	public static boolean matches(String regex, CharSequence text) {
		final Matcher matcher = RegexUtil.getMatcher(regex, text);
		final boolean result = matcher.matches();
		RegexUtil.recycleMatcher(matcher);
		return result;
	}

	public static void recycleMatcher(Matcher matcher) {
		Map map = (Map) THREAD_LOCAL_MATCHER_MAP.get();
		// The key is the pattern's source text, the same string that getMatcher looks up, so the
		// next call with that regex reuses this matcher.
		map.put(matcher.pattern().pattern(), matcher);
	}

	public static String replaceAll(String regex, CharSequence text,
			final String target) {
		Matcher matcher = RegexUtil.getMatcher(regex, text);

		String result = matcher.replaceAll(target);

		RegexUtil.recycleMatcher(matcher);

		return result;
	}

	public static String replaceFirst(String regex, CharSequence text,
			String target) {
		Matcher matcher = RegexUtil.getMatcher(regex, text);

		String result = matcher.replaceFirst(target);

		RegexUtil.recycleMatcher(matcher);

		return result;
	}

	public static String[] split(String regex, CharSequence text) {
		Matcher matcher = RegexUtil.getMatcher(regex, text);

		// Only the compiled Pattern is used here; the matcher is borrowed so that the cached
		// compilation is reused.
		String[] result = matcher.pattern().split(text);

		RegexUtil.recycleMatcher(matcher);

		return result;

	}

	public static boolean testEquals(String text, String pattern) {
		final Matcher matcher = RegexUtil.getMatcher(pattern, text);
		final boolean result = matcher.matches();
		RegexUtil.recycleMatcher(matcher);
		return result;
	} // matches

	/**
	 * find succeeds on any matching substring; for example, text "abc" with pattern "b" gives
	 * true, where testEquals would give false.
	 */
	public static boolean testInclude(String text, String pattern) {
		final Matcher matcher = RegexUtil.getMatcher(pattern, text);
		final boolean result = matcher.find();
		RegexUtil.recycleMatcher(matcher);
		return result;
	} // find
}
