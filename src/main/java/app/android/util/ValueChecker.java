package app.android.util;

import java.util.Collection;

import com.draledex.commonlib.util.StringUtil;

public final class ValueChecker {

	private ValueChecker() {
	}

	public static boolean hasItems(Collection collection) {
		return collection != null && collection.size() > 0;
	}

	public static boolean isEmpty(Collection collection) {
		return !hasItems(collection);
	}

	public static boolean hasText(String text) {
		return !isBlank(text);
	}

	public static boolean isBlank(String text) {
		return StringUtil.isBlank(text);
	}

	public static boolean isNotEmpty(Object[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isNull(Object value) {
		return value == null;
	}

	public static boolean allNonNull(Object[] array) {
		if (array == null) {
			return false;
		}
		for (Object o : array) {
			if (o == null) {
				return false;
			}
		}
		return true;
	}

	public static boolean allNotBlank(String[] texts) {
		if (texts == null) {
			return false;
		}
		for (String text : texts) {
			if (isBlank(text)) {
				return false;
			}
		}
		return true;
	}

	public static boolean containsInt(int value, int[] set) {
		if (set != null) {
			for (int i : set) {
				if (i == value) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isHebrew(String text) {
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c >= '\u0590' && c <= '\u05FF') {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean matchesAny(String text, String[] candidates) {
		return matchesAnyCase(text, candidates, false);
	}

	public static boolean matchesAnyCase(String text, String[] candidates, boolean ignoreCase) {
		if (text == null || candidates == null) {
			return false;
		}
		for (String candidate : candidates) {
			if (ignoreCase ? text.equalsIgnoreCase(candidate) : text.equals(candidate)) {
				return true;
			}
		}
		return false;
	}
}
