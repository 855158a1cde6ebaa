package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.ValueChecker;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.pdf.selection.RectangleSelection;

/**
 * Keeps at most one selected image block and tells listeners on every change. It registers itself
 * with the PDF so that opening a document clears the selection.
 */
public final class ImageBlockSelector implements DocumentStatusListener {
	// Properties ////////////////////////////////////////////////////////////////

	private PDF pdf;
	private SelectionWithIndex current;

	private List listeners = new ArrayList();

	/**
	 * Instantiates a new image block selector.
	 * 
	 * @param pdf the pdf
	 */
	public ImageBlockSelector(PDF pdf) {
		this.pdf = pdf;

		pdf.addListener(this);
	}

	/**
	 * Find block at.
	 * 
	 * @param pageIndex the page index
	 * @param zoom the zoom
	 * @param x the x
	 * @param y the y
	 * 
	 * @return the selection
	 */
	public final SelectionWithIndex findBlockAt(int pageIndex, float zoom, float x, float y) {
		// Builds a fresh block list on every call. Nothing is cached between hit tests.
		List textBlockList = new ArrayList();

		List blockList = pdf.getImageBlockList(pageIndex);
		if (ValueChecker.hasItems(blockList)) {
			for (Iterator i = blockList.iterator(); i.hasNext();) {
				RectangleSelection next = (RectangleSelection) i.next();

				boolean found = false;

				for (int j = 0; j < textBlockList.size(); j++) {
					RectangleSelection candidate = (RectangleSelection) textBlockList.get(j);

					// Overlap is tested at a fixed zoom of 100, so merging does not depend on the
					// caller's zoom.
					RectF nextRect = next.getBounds(100.0F);
					RectF candidateRect = candidate.getBounds(100.0F);

					if (RectF.intersects(candidateRect, nextRect)) {
						candidateRect.union(nextRect);
						textBlockList.remove(candidate);
						// candidateRect now covers both blocks. The entry put
						// back at j is built from that rectangle and keeps index j.
						textBlockList.add(j, new SelectionWithIndex(this.pdf, pageIndex, j, this.pdf.pgPts(pageIndex, 100.0F, candidateRect)));
						found = true;
						break;
					}
				}

				if (!found) {
					// A block that overlaps nothing is appended, and its index is its list
					// position.
					textBlockList.add(new SelectionWithIndex(this.pdf, pageIndex, textBlockList.size(), next.getPdfPts()));
				}
			}
		}
		
		// When blocks overlap at the point, the first entry in list order wins. The hit test uses
		// the caller's zoom.
		for (Iterator i = textBlockList.iterator(); i.hasNext();) {
			SelectionWithIndex next = (SelectionWithIndex) i.next();
			
			if (next.getBounds(zoom).contains(x, y)) {
				return next;
			}
		}
		
		// Also returned when the page has no image blocks.
		return null;
	}
	
	/**
	 * Sets the current.
	 * 
	 * @param text the new current
	 */
	public final void setCurrent(SelectionWithIndex text) {
		// clearCurrent runs first and fires its own event, so pair.start below is always null.
		// Listeners see old→null, then null→text.
		if (this.hasCurrent()) this.clearCurrent();

		SelectionPair pair = new SelectionPair();
		pair.start = this.current;

		this.current = text;

		pair.end = this.current;

		// Notify change
		this.notifyListeners(pair);
	}

	/**
	 * Adds the listener.
	 * 
	 * @param listener the listener
	 */
	public final void addListener(SelectionListener listener) {
		// Adding the same listener twice has no effect.
		if (!this.listeners.contains(listener)) this.listeners.add(listener);
	}

	/**
	 * Checks for current.
	 * 
	 * @return true, if successful
	 */
	public final boolean hasCurrent() {
		return (this.current != null);
	}

	/**
	 * Gets the current.
	 * 
	 * @return the current
	 */
	public final SelectionWithIndex getCurrent() {
		return this.current;
	}

	/**
	 * Removes the listener.
	 * 
	 * @param listener the listener
	 */
	public final void removeListener(SelectionListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Clear current.
	 */
	public final void clearCurrent() {
		if (this.hasCurrent()) {
			SelectionPair event = new SelectionPair();
			event.start = this.current;
			this.current = null;
			event.end = this.current;

			// Notify change
			this.notifyListeners(event);
		}
	}

	/**
	 * Release.
	 */
	public final void release() {
		// Only unhooks from the PDF. Selection listeners stay registered.
		this.pdf.removeListener(this);
	}

	/**
	 * Notify listeners.
	 * 
	 * @param event the event
	 */
	private void notifyListeners(SelectionPair event) {
		// Listeners must not add or remove listeners inside onSelectionChanged, or the ArrayList
		// iterator throws ConcurrentModificationException.
		for (Iterator i = this.listeners.iterator(); i.hasNext();) {
			SelectionListener next = (SelectionListener) i.next();
			next.onSelectionChanged(event);
		}
	}

	@Override
	public final void onPDFReady(RenderOptions options) {
		// No action
	}

	@Override
	public final void onOpen(RenderOptions options) {
		this.clearCurrent();
	}

	@Override
	public final void onClose(RenderOptions options) {
		// No action
	}

	@Override
	public final void onMemoryLack(RenderOptions options) {
		// No action
	}

	@Override
	public final void onStatusChanging(RenderOptions options) {
		// No action
	}

	@Override
	public final void onStatusChanged(RenderOptions options) {
		// Only status changes with antialias set drop the selection.
		if (options.antialias) this.clearCurrent();
	}
}
