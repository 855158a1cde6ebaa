/*
 * Holds a named highlight: the set of page indices it applies to, the paint to draw it with and
 * its bounds, all readable only within the package.
 */
package udk.android.reader.pdf;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Set;

/**
 * PDF 페이지 하이라이트 객체
 * 
 */
public final class PageHighlight {

	private String name;
	private Set pageIndices;
	private Paint paint;
	private Rect bounds;

	final String getName() {
		return name;
	}

	final boolean containsPage(int pageIndex) {
		return this.pageIndices.contains(pageIndex);
	}

	final Paint getPaint() {
		return paint;
	}

	final Rect getBounds() {
		return bounds;
	}

}
