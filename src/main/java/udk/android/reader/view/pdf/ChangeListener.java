package udk.android.reader.view.pdf;

/**
 * 변경 감지 콜백 리스너 인터페이스 
 * 
 */
public interface ChangeListener {

	/**
	 * 변경됨 시 
	 */
	void onChange();
	
}
