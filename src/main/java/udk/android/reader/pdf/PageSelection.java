/*
 * A named group of text selections on a page, whose combined bounds can be computed for a given
 * dpi.
 */
package udk.android.reader.pdf;

import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.selection.TextSelection;
import app.android.util.ValueChecker;

/**
 * PDF 페이지에서 선택한 컨텐츠 관련정보
 * 
 */
public final class PageSelection {

	private String name;
	private List selections;

	public final RectF getBounds(float dpi) {
		RectF bounds = null;
		if (!ValueChecker.isEmpty(this.selections)) {
			for (Iterator it = this.selections.iterator(); it.hasNext();) {
				TextSelection item = (TextSelection) it.next();
				RectF r = item.getBounds(dpi);
				// The bounds are the union of every selection's rectangle at this dpi; e.g.
				// (0,0,10,10) and (5,5,20,15) give (0,0,20,15). With no selections the result is
				// null.
				if (bounds == null) {
					bounds = r;
				} else {
					bounds.union(r);
				}
			}
		}
		return bounds;
	}

	public final List getSelections() {
		return selections;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setSelections(List selections) {
		this.selections = selections;
	}

	public final String getName() {
		return name;
	}

}
