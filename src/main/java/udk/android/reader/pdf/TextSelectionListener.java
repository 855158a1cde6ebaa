package udk.android.reader.pdf;

/**
 * 텍스트 선택/변경시 일어날 액션을 처리한다.
 * 
 */
public interface TextSelectionListener {

	/**
	 * Receives the new range each time the selection changes.
	 */
	public void onSelectionChanged(CharRange range);

	public void onSelectionStart();

	public void onSelectionEnd();

	public void onSelectionCancel();

}
