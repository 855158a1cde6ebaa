/*
 * Null-safe string checks in which whitespace-only text counts as empty.
 */
package com.draledex.commonlib.util;

/**
 * 
 * @desc : String Utility
 */
public final class StringUtil {

	/**
	 * *null 이거나 공백문자열이면 true
	 */
	public static boolean isBlank(String data){
		
		// Same as data == null || data.trim().isEmpty(); for example, "  " gives true.
		return (data != null && !data.trim().equals("")) == false ? true : false;
	}
	
	/**
	 * *빈문자열, 공백문자일 경우 설정된 문자열을 리턴함
	 */
	public static String defaultIfEmpty(String str, String defaultStr){
		
		String result = (str != null && str.trim().length() > 0) ? str : "";
		
		// A blank str yields the trimmed default, so (" ", " x ") gives "x". A non-blank str is
		// returned untrimmed, and a null default throws NullPointerException.
		return result.equals("") ? defaultStr.trim() : result;
	}
	
	/**
	 * Public, static and non-final, so any caller can reassign the array or change its entries,
	 * with effect across the whole JVM.
	 */
	public static String[] stringTable = 
			new String[]{"\uac00","\uae4c","\ub098","\ub2e4","\ub530","\ub77c","\ub9c8","\ubc14","\ube60","\uc0ac","\uc2f8","\uc544","\uc790","\uc9dc","\ucc28","\uce74","\ud0c0","\ud30c","\ud558"};

}
