package com.draledex.commonlib.util;

import java.util.HashMap;

/**
 * *Thread safe한 Hashmap을 만들기 위해서 ThreadLocal기반으로 HashMap 사용
 */
final class MatcherMapThreadLocal extends ThreadLocal {
	/** pattern/matcher cache */
	@Override
	protected final Object initialValue() {
		return new HashMap(50);
	}
}
