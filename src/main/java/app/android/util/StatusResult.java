package app.android.util;

/**
 * 특정 작업에 대한 처리 성공여부와 메세지를 관리하기 위한 결과 값 객체
 */
public final class StatusResult {
	
	/**
	 * Public mutable fields; a new instance has success false and message null.
	 */
	public boolean success;
	public String message;

} // StatusResult
