/*
 * Runs the actions that one page event sets off, as a Thread subclass. run turns each annotation
 * of the page into an action for the event type and hands the non-null ones to the executor in
 * list order, passing the event type along.
 */
package udk.android.reader.pdf.action;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ValueChecker;

/**
 * Runs a page event (PO, PC, PV, PI) on its own thread: the action each annotation of the page
 * keeps for the event.
 */
final class PageEventThread extends Thread {
    private ActionExecutor executor;
    private int pageIndex;
    private String eventType;

    PageEventThread(ActionExecutor executor, int pageIndex, String eventType) {
        this.executor = executor;
        this.pageIndex = pageIndex;
        this.eventType = eventType;
    }

    public final void run() {
        AnnotationService service = executor.pdf.getAnnotationService();
        // The service's list is used once it has loaded the page; otherwise the document is asked
        // for the page's annotations.
        List annotations = service.isPageLoaded(pageIndex) ? service.getPageAnnotations(pageIndex) : executor.pdf.getAnnotations(pageIndex);
        if (ValueChecker.hasItems(annotations)) {
            for (Iterator it = annotations.iterator(); it.hasNext();) {
                Action action = Action.fromAnnotation(executor.pdf, (Annotation)it.next(), eventType);
                // Annotations with no action for this event give null and are skipped.
                if (action != null) {
                    executor.executeAction(action, eventType);
                }
            }
        }
    }
}
