/*
 * Background thread that asks the PDF view to move to a selection, given a page index and the
 * range's minimum value.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.IntRange;

final class MoveToSelectionThread extends Thread {

	private SelectionHighlighter highlighter;
	private IntRange action;
	
	MoveToSelectionThread(SelectionHighlighter highlighter, IntRange action){
		this.highlighter = highlighter;
		this.action = action;
	}
	
	@Override
	public final void run(){
		// The page is read from the highlighter's currentAction when the thread runs, not when it
		// was created.
		int pageIndex = this.highlighter.currentAction.getPageIndex();
		int range = this.action.getMin();

		this.highlighter.pdfView.moveToSelection(pageIndex, range);
	}

}
