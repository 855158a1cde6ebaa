/*
 * Replaces each backslash-u escape with the char its four hex digits give.
 */
package app.android.util;

public final class UnicodeUnescaper {

	/**
	 * 문자열 내의 "\\uXXXX" 형식 이스케이프를 해당 문자로 치환한다.
	 */
	public static String unescape(String s) {
		StringBuffer sbuf = new StringBuffer();
		for (int i = s.indexOf("\\u"); i >= 0; i = s.indexOf("\\u")) {
			char ch = (char) Integer.parseInt(s.substring(i + 2, i + 6), 16);
			sbuf.append(s.substring(0, i));
			sbuf.append(String.valueOf(ch));
			i += 6;
			s = s.substring(i);
		}
		return sbuf.append(s).toString();
	}
	
} // UnicodeUnescaper
