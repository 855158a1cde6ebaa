/*
 * Applies page-changing operations to a PDF and tells registered listeners when a page has
 * changed. Construction throws an Error unless page transform is enabled in LibConfiguration.
 * punch needs a second switch as well, and on success saves the PDF before notifying listeners;
 * scrap notifies no one.
 */
package udk.android.reader.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;

/**
 * 
 * PDF 페이지를 변경하는것을 컨트롤한다.
 * 
 */
public final class PageTransformController {

	private PDF pdf;
	private List listeners;

	PageTransformController(PDF pdf) {
		if (!LibConfiguration.USE_PAGE_TRANSFORM) {
			throw new Error(ResourceStrings.noPermissionMessage);
		}
		this.pdf = pdf;
		this.listeners = new ArrayList();
	}

	public final void addListener(PageChangeListener listener) {
		// Duplicates are ignored, so a listener is notified once per change.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final boolean punch(int pageIndex, TextBounds tb, TextBounds dst) {
		boolean ret = false;
		if (!LibConfiguration.USE_PAGE_TRANSFORM_PUNCH) {
			return ret;
		}
		ret = this.pdf.punchText(pageIndex, tb, dst);
		if (ret) {
			// The document is saved first; then each listener, in the order added, gets an event
			// naming the punched page.
			pdf.save();
			PageChangeEvent event = new PageChangeEvent();
			event.pageIndex = pageIndex;
			for (Iterator it = this.listeners.iterator(); it.hasNext();) {
				((PageChangeListener) it.next()).onPageChanged(event);
			}
		}
		return ret;
	}

	public final boolean scrap(int pageIndex, double[] coords, String ca) {
		// The native call reports success as 1; any other value gives false.
		return (1 == this.pdf.scrapPage(pageIndex, coords, ca));
	}

	public final void removeListener(PageChangeListener listener) {
		this.listeners.remove(listener);
	}
}
