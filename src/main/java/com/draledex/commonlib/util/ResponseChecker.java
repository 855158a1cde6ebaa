package com.draledex.commonlib.util;

import java.util.List;

public class ResponseChecker {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public static boolean isValid(String response) {
		return !StringUtil.isBlank(response);
	}

	public static boolean isDenied(String response) {
		return response != null && response.startsWith("DNY,");
	}
}
