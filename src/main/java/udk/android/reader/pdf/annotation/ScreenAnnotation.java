/*
 * Screen media annotation whose tap test depends on whether the PDF is an EduPDF document.
 * Ordinary documents use the inherited rectangle test, as do EduPDF documents with neither actions
 * nor selections, or with one action that has no items. In the other EduPDF cases a tap counts
 * only inside a text selection's bounds, taken from the annotation's own selections or from those
 * grouped under each action. A hit stamps the tap time and, for action groups, records the action
 * hit, so callers read getLastTapTime and getSelectedAction after hitTest.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import app.android.util.ValueChecker;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.action.SelectionGroup;
import udk.android.reader.pdf.selection.TextSelection;

public final class ScreenAnnotation extends MediaAnnotation {
	private List         selections;
	private List 		 actions;
	/**
	 * Assigned only by hitTest when a tap lands in an action's selection; a miss does not clear
	 * it, so it can still hold the action from an earlier tap.
	 */
	private SelectionGroup selectedAction;
	private long lastTapTime;
	/**
	 * hitTest only resets this to false; setting it is left to callers through setHitFound.
	 */
	private boolean hitFound;
	
	public ScreenAnnotation(PDF pdf, int pageIndex, double[] rect, List actions, List selections) {		
        super(pdf, pageIndex, rect);
        
        // Both lists are stored as passed, so later changes by the caller show up in hit tests.
        this.actions = actions;
        this.selections = selections;
	}
	
	public final boolean isHitFound() {
		return this.hitFound;
	}
	
	public final List getActions() {
		return actions;
	}

	public final List getTextSelections() {
		return selections;
	}
	
	@Override
	public final boolean hitTest(float scale, float x, float y) {
		boolean result = false;
		hitFound = false;
		
		// Own selections are consulted only when there are no actions; for example, an EduPDF
		// screen with no actions and two selections skips the base test and checks only those two
		// rectangles.
		if(!getPdf().isEdupdf() || !ValueChecker.hasItems(actions))
			if(!getPdf().isEdupdf() || !ValueChecker.hasItems(selections))
				result = super.hitTest(scale, x, y);
			else { 
				// EduPDF only
				for(Iterator iterator = selections.iterator(); iterator.hasNext();) {
					TextSelection selection = (TextSelection)iterator.next();
					RectF selectionBounds = selection.getBounds(scale);
					
					// A selection with no bounds at this scale is skipped rather than counted as a
					// hit.
					if(selectionBounds == null || !selectionBounds.contains(x, y)) {
						continue;
					}
					
					result = true;
					break;
				}
			}
		else if(actions.size() == 1 && ((SelectionGroup)actions.get(0)).getItems() == null)
			result = super.hitTest(scale, x, y);
		else {
			// EduPDF only; every action is checked, so the last hit action is kept
			for(Iterator iterator = actions.iterator(); iterator.hasNext();) {
				SelectionGroup action = (SelectionGroup)iterator.next();
				List selections = action.getItems();
				
				// Action groups with no items are passed over, so they can never become the
				// selected action.
				if(ValueChecker.hasItems(selections))
				for(Iterator iterator2 = selections.iterator(); iterator2.hasNext();) {
					TextSelection selection = (TextSelection)iterator2.next();
					RectF selectionBounds = selection.getBounds(scale);
					
					if(selectionBounds == null || !selectionBounds.contains(x, y)) {
						continue;
					}
					
					selectedAction = action;
					result = true;
					break;
				}
			}
		}
		
		// Only hits stamp the time; a miss leaves the previous tap time in place.
		if(result)
			lastTapTime = System.currentTimeMillis();
		
		return result;
	}
	
	public final void setHitFound(boolean hitFound) {
		this.hitFound = hitFound;
	}
	
	/**
	 * Returns the same list as getTextSelections.
	 */
	public final List getSelections() {
		return selections;
	}
	
	public final long getLastTapTime() {
		return lastTapTime;
	}
	
	public final SelectionGroup getSelectedAction() {
		return selectedAction;
	}
	
	@Override
	public final String getTypeName() {
		return "Screen";
	}

	@Override
	public final String getIconKey() {
		return "Screen";
	}
}
