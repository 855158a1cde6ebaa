package app.android.util;

/**
 * 커스텀 진행 표시를 보여주고 숨기기 위해 사용.
 */
public interface ProgressListener {

	/**
	 * show is called before the task starts; hide is called on the UI thread after it ends.
	 */
	void show();
	
	void hide();
	
}
