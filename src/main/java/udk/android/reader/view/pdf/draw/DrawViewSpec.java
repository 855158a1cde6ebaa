package udk.android.reader.view.pdf.draw;

import android.graphics.Bitmap;

/**
 * 페이지 위에서 그리기 작업을 하는 View (DrawViewController가 추가하고 제거함)
 */
public interface DrawViewSpec {

	/**
	 * 그리기를 취소함
	 */
	void endCancel();

	/**
	 * 그리기를 마치고 그려진 이미지를 가져옴
	 *
	 * @return 그려진 이미지
	 */
	Bitmap endConfirm();
}
