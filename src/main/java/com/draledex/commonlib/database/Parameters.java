package com.draledex.commonlib.database;

import java.util.ArrayList;

/**
 * 
 * @설명 :  Database Parameters 저장 객체
 */
public class Parameters extends ArrayList {
    
	/* (non-Javadoc)
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	@Override
	public Object set(int index, Object element) {
		// index 까지 null 로 채워 리스트를 늘린다
		int currentSize = size();
		for (int i = currentSize; i < index + 1; i++) {
			this.add(null);
		}
		return super.set(index, element);
	}
}
