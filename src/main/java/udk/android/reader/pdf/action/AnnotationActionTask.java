/*
 * Second half of a chain step: finds the playable annotation whose key equals the region id,
 * checks the touch, and executes the annotation's action if the session is still current.
 */
package udk.android.reader.pdf.action;

import java.util.List;

import udk.android.reader.pdf.annotation.ScreenAnnotation;
import app.android.util.ValueHolder;

final class AnnotationActionTask implements Runnable {
    final ActionRunnable parent;
    private ValueHolder resultHolder;

    AnnotationActionTask(ActionRunnable parent, ValueHolder resultHolder) {
        this.parent = parent;
        this.resultHolder = resultHolder;
    }

    public final void run() {
        // Expects the loader to have filled the holder already. If no annotation has a matching
        // key, chosen stays null and nothing runs.
        int size = ((List)this.resultHolder.value).size();
        ScreenAnnotation chosen = null;
        for (int i = 0; i < size; i++) {
            chosen = (ScreenAnnotation)((List)this.resultHolder.value).get(i);
            String annotationKey = ActionExecutor.annotationKey(chosen);
            if (this.parent.action.getId().equals(annotationKey)) {
                break;
            }
            chosen = null;
        }
        if (chosen != null) {
            // The touch is hit-tested only when the annotation has actions and sits on the touched
            // page. A miss returns without setting pendingCompletion, so the chain does not
            // continue.
            if (chosen.getActions() != null && this.parent.pageIndex == chosen.getPage()) {
                if (!chosen.hitTest(this.parent.scale, this.parent.point.x, this.parent.point.y)) {
                    return;
                }
                chosen.setHitFound(this.parent.clearOthers || this.parent.owner.pendingActions != null);
            }
            // only run if no newer session has started meanwhile
            if (this.parent.sessionId.equals(this.parent.owner.stateHolder.value)) {
                // Parked before the action executes so that the caller can resume the chain
                // afterwards.
                this.parent.owner.pendingCompletion = new UiActionPoster(this);
                this.parent.owner.executeAction(Action.fromAnnotation(this.parent.owner.pdf, chosen, (String)null), null);
            }
        }
    }
}
