package udk.android.reader.view.pdf.annotation;

import android.content.Context;
import android.widget.AbsoluteLayout;

/**
 * 페이지 위에 겹쳐지는 레이어 (드로잉 View는 이 레이어 바로 아래에 추가됨)
 */
public abstract class AnnotationPageLayout extends AbsoluteLayout {

	protected AnnotationPageLayout(Context context) {
		super(context);
	}
}
