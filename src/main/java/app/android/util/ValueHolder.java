package app.android.util;

/**
 * 값을 담기 위한 객체.
 */
public final class ValueHolder {

	/**
	 * 기본 생성자.
	 */
	public ValueHolder() {}
	
	/**
	 * 값을 생성자로 초기화 한다.
	 */
	public ValueHolder(Object value) {
		this.value = value;
	}
	
	/**
	 * Public and mutable, so the value can be set after the holder is handed on.
	 */
	public Object value;
	
} // ValueHolder
