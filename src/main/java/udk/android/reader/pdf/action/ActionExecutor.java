/*
 * Runs PDF actions and chains screen-annotation media actions region by region. executeAction
 * sends one action, by kind, to the listener, the form service or the JavaScript service, then
 * runs its follow-on actions. runActions stores a session token in stateHolder, runs the first
 * region through ActionRunnable and parks the rest in pendingActions. AnnotationActionTask then
 * sets pendingCompletion, and whoever takes and runs it resumes runActions with the same token for
 * the next region. reset or a new region list replaces the token, so an older chain stops at its
 * next check.
 */
package udk.android.reader.pdf.action;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import udk.android.reader.JavaScriptService;
import udk.android.reader.ReaderAppContext;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.AnnotationFilter;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.ScreenAnnotation;
import udk.android.reader.pdf.form.FormFieldAnnotation;
import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

public final class ActionExecutor {

    PDF pdf;
    private ActionListener listener;

    /**
     * Regions still to run in the current chain, or null once the last one is taken.
     * AnnotationActionTask also reads this field when deciding what to pass to setHitFound.
     */
    ActionRegion[] pendingActions;
    /**
     * Holds the current session token. A chain step runs only while its own token still equals
     * this value.
     */
    ValueHolder stateHolder;
    /**
     * Set by AnnotationActionTask when it executes a region's action. Running it starts the next
     * pending region on the UI thread.
     */
    Runnable pendingCompletion;

    public ActionExecutor(PDF pdf) {
        this.pdf = pdf;
        this.stateHolder = new ValueHolder((Object)null);
    }

    public final void setActions(ActionRegion[] actions) {
        pendingActions = actions;
    }

    public final ActionRegion[] getActions() {
        return pendingActions;
    }

    /**
     * True whenever an array is set, including an empty one passed to setActions.
     */
    public final boolean hasActions() {
        return pendingActions != null;
    }

    /**
     * Drops any parked continuation first so that a chain in progress cannot resume. The session
     * token is left unchanged.
     */
    public final void clearActions() {
        takePendingCompletion();
        pendingActions = null;
    }

    public final void reset() {
        // Clearing the token as well makes any AnnotationActionTask already in flight skip its
        // action, because its session no longer matches.
        takePendingCompletion();
        pendingActions = null;
        synchronized (stateHolder) {
            stateHolder.value = (Object)null;
        }
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final boolean hasPendingCompletion() {
        return pendingCompletion != null;
    }

    /**
     * Hands out the continuation at most once, since the field is cleared and a second call gets
     * null.
     */
    public final Runnable takePendingCompletion() {
        Runnable result = pendingCompletion;
        pendingCompletion = null;
        return result;
    }

    /**
     * Kinds not listed in the switch do nothing themselves but still run their follow-on actions.
     * Follow-ons are read before dispatch and run depth first, each preceded by a 200 ms
     * sleepQuietly call.
     */
    public final void executeAction(Action action, String eventType) {
        List nextActions = action.getNextActions();
        switch (action.getKind()) {
            case 1:
                listener.handleGoTo(action);
                break;
            case 2:
                listener.handleGoToRemote(action);
                break;
            case Action.KIND_FILEATTACHMENT:
                listener.handleGoToEmbedded(action);
                break;
            case Action.KIND_LAUNCH:
                listener.handleLaunch(action);
                break;
            case Action.KIND_ARTICLE:
                listener.handleThread(action);
                break;
            case 6:
            case 7:
            case 8: {
                // Rendition op 1 closes and 2 pauses; any other value plays.
                String verb = "multimedia_play";
                switch (action.getRenditionOP()) {
                    case 1:
                        verb = "multimedia_close";
                        break;
                    case 2:
                        verb = "multimedia_pause";
                        break;
                    case 3:
                        verb = "multimedia_play";
                }
                listener.handleMedia(action, verb);
                break;
            }
            case 12: {
                // A new action is built from the target annotation and the command is used as the
                // media verb, so both a target and a non-blank command are needed.
                String operation = action.getMediaExecuteCommand();
                Annotation target = action.getMediaExecuteDestAnnotation();
                if (target != null && ValueChecker.hasText(operation)) {
                    Action mediaAction = Action.fromAnnotation(pdf, target, (String)null);
                    if (mediaAction != null) {
                        listener.handleMedia(mediaAction, operation);
                    }
                }
                break;
            }
            case 13: {
                // The caller must be an Annotation. Its script is looked up for the given event
                // and runs only when JavaScript is enabled, a service exists and the script has
                // text.
                Annotation jsAnnotation = (Annotation)action.getCaller();
                if (LibConfiguration.USE_JAVASCRIPT && !ValueChecker.isNull(jsAnnotation)) {
                    String scriptSource = pdf.getAnnotationJavaScript(jsAnnotation, eventType);
                    JavaScriptService jsService = ReaderAppContext.getInstance().getJavaScriptService();
                    if (jsService != null && ValueChecker.hasText(scriptSource)) {
                        // form fields without an explicit event are treated as mouse-up
                        String fieldEvent = eventType;
                        if (eventType == null && jsAnnotation instanceof FormFieldAnnotation) {
                            fieldEvent = "U";
                        }
                        // A form field with an event goes through field-event dispatch under its
                        // field name. Any other caller runs the script against the current
                        // document.
                        if (fieldEvent != null && jsAnnotation instanceof FormFieldAnnotation) {
                            jsService.dispatchEventFieldUserInteraction(((FormFieldAnnotation)jsAnnotation).getFormField().getName(), fieldEvent, scriptSource);
                        } else {
                            jsService.executeScriptWithCurrentDocuemnt(scriptSource);
                        }
                    }
                }
                break;
            }
            case 15:
                pdf.getFormService().handleActionSubmit((Annotation)action.getCaller());
                break;
            case 16:
                pdf.getFormService().handleActionReset((Annotation)action.getCaller());
                break;
            case Action.KIND_URI:
                listener.handleUri(action);
        }
        if (ValueChecker.hasItems(nextActions)) {
            Iterator action_iter = nextActions.iterator();
            while (action_iter.hasNext()) {
                Action next = (Action)action_iter.next();
                ThreadUtil.sleepQuietly(200L);
                executeAction(next, eventType);
            }
        }
    }

    public final void runActions(Context context, ActionRegion[] touchActions, int pageIndex, PointF point, Runnable onComplete) {
        runActions(context, touchActions, pageIndex, 1.0F, point, false, onComplete);
    }

    public final void runActions(Context context, ActionRegion[] touchActions, int pageIndex, float scaleFactor, PointF point, boolean dropPending, Runnable onComplete) {
        runActions(context, touchActions, null, pageIndex, scaleFactor, point, dropPending, onComplete);
    }

    // A new region list starts a new session; a null list continues the given session with the pending regions.
    final void runActions(Context context, ActionRegion[] touchActions, String sessionToken, int pageIndex, float scaleFactor, PointF point, boolean dropPending, Runnable onComplete) {
        // A fresh UUID is made when a list is given or when no token is passed, but only a given
        // list stores it. So a null list with a null token gets an unstored token, the equality
        // check below fails, and onComplete runs at once.
        String activeToken = touchActions != null || sessionToken == null ? UUID.randomUUID().toString() : sessionToken;
        if (touchActions != null) {
            synchronized (stateHolder) {
                stateHolder.value = activeToken;
            }
        }
        if (touchActions == null) {
            // When continuing, the remaining regions come from those parked by the previous step.
            touchActions = pendingActions;
        }
        boolean hasMore;
        if (touchActions != null && touchActions.length > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Example: regions a, b and c start a session. a runs and pendingActions becomes [b, c];
        // the next continuation runs b and leaves [c]; then c runs and leaves null. The fourth
        // call finds nothing and runs onComplete. A replaced token also ends the chain here.
        if (activeToken.equals(stateHolder.value) && hasMore) {
            ActionRegion region = touchActions[0];
            pendingActions = touchActions.length > 1 ? new ActionRegion[touchActions.length - 1] : null;
            if (pendingActions != null) {
                System.arraycopy(touchActions, 1, pendingActions, 0, pendingActions.length);
            }
            int targetPage = region.getPageIndex();
            // The touch page, scale and point travel with the runnable for the hit test. The
            // region's own page decides which page is prepared before it runs.
            ActionRunnable runnable = new ActionRunnable(this, context, region, pageIndex, scaleFactor, point, dropPending, activeToken, onComplete);
            pdf.preparePageAndExecute(targetPage, runnable);
        } else if (onComplete != null) {
            onComplete.run();
        }
    }

    public final void onPageVisible(int pageIndex) {
        dispatchPageEvent(pageIndex, "PV");
    }

    public final void onPageInvisible(int pageIndex) {
        dispatchPageEvent(pageIndex, "PI");
    }

    public final void onPageOpen(int pageIndex) {
        dispatchPageEvent(pageIndex, "PO");
    }

    public final void onPageClose(int pageIndex) {
        dispatchPageEvent(pageIndex, "PC");
    }

    /**
     * Each page event is handled on a newly started thread of its own.
     */
    private void dispatchPageEvent(int pageIndex, String eventType) {
        new PageEventThread(this, pageIndex, eventType).start();
    }

    public final List getPlayableAnnotations(int pageIndex) {
        List applicable = new ArrayList();
        AnnotationService service = pdf.getAnnotationService();
        // Uses the annotation service's list when the page is already loaded; otherwise it asks
        // the PDF directly.
        List candidates = service.isPageLoaded(pageIndex) ? service.getPageAnnotations(pageIndex) : pdf.getAnnotations(pageIndex);
        if (ValueChecker.hasItems(candidates)) {
            Iterator iterator = candidates.iterator();
            while (iterator.hasNext()) {
                Annotation annotation = (Annotation)iterator.next();
                if (annotation instanceof ScreenAnnotation && !pdf.getAnnotationBooleanValue(annotation, "EZPDF_DISABLE_AUTOPLAY", false)) {
                    Action action = Action.fromAnnotation(pdf, annotation, (String)null);
                    if (action == null) {
                        continue;
                    }
                    String contentType = action.getContentType();
                    // Keeps a null content type, or one that lacks vnd.ezpdf and does not start
                    // with image or video in any letter case. For example, audio/mpeg is kept and
                    // Video/mp4 is dropped.
                    if (contentType == null || contentType.indexOf("vnd.ezpdf") < 0 && !contentType.toLowerCase().startsWith("image") && !contentType.toLowerCase().startsWith("video")) {
                        applicable.add((ScreenAnnotation)annotation);
                    }
                }
            }
        }
        // Never null; the list is empty when nothing qualifies.
        return applicable;
    }

    public final void loadMediaAsync(ResultCallback callback) {
        new ActionCollectorThread(this, callback).start();
    }

    public final ActionRegion[] collectDocumentActions() {
        int pageCount = pdf.getPageCount();
        List collected = new ArrayList();
        // Pages are walked from 1 up to and including the page count. The method returns null
        // rather than an empty array when no page has playable media.
        for (int pageNumber = 1; pageNumber <= pageCount; pageNumber++) {
            List pageMedia = getPlayableAnnotations(pageNumber);
            if (ValueChecker.hasItems(pageMedia)) {
                collected.addAll(pageMedia);
            }
        }
        ActionRegion[] result = null;
        if (ValueChecker.hasItems(collected)) {
            result = new ActionRegion[collected.size()];
            for (int idx = 0; idx < collected.size(); idx++) {
                ScreenAnnotation screenAnnotation = (ScreenAnnotation)collected.get(idx);
                // The object-id string becomes the region id that AnnotationActionTask later
                // matches against a freshly loaded annotation list. Bounds are taken at scale 1.
                result[idx] = new ActionRegion(annotationKey(screenAnnotation));
                result[idx].setPageIndex(screenAnnotation.getPage());
                result[idx].setBounds(screenAnnotation.getBounds(1.0F));
                // The annotation's actions become the region's selection groups, whose entries
                // ActionRegion.hitTest casts to SelectionGroup.
                result[idx].setSelectionGroups(screenAnnotation.getActions());
                result[idx].setSelectionItems(screenAnnotation.getSelections());
            }
        }
        return result;
    }

    /**
     * Region ids and annotation lookups must both use this same string form of the object id.
     */
    static String annotationKey(ScreenAnnotation annotation) {
        return "" + annotation.getObjectId();
    }

    public final void preloadMediaOnPage(Context context, int pageIndex) {
        AnnotationService service = pdf.getAnnotationService();
        if (!service.isPageLoaded(pageIndex)) {
            // Loads the page's annotations first so that getPageAnnotations has something to
            // return.
            service.loadPage(pageIndex, AnnotationFilter.FLAG_BIT_2, false);
        }
        List annotations = service.getPageAnnotations(pageIndex);
        if (ValueChecker.hasItems(annotations)) {
            Iterator iterator = annotations.iterator();
            while (iterator.hasNext()) {
                Annotation annotation = (Annotation)iterator.next();
                if (annotation instanceof ScreenAnnotation) {
                    // Each event type is tried in turn; every action found resolves its media
                    // content URI and is then disposed.
                    for (String eventType : new String[]{"D", null, "U", "Fo"}) {
                        Action action = Action.fromAnnotation(pdf, annotation, eventType);
                        if (action != null) {
                            action.getMediaContentUri(context, true);
                            action.dispose();
                        }
                    }
                }
            }
        }
    }

    public final void runAnnotationActions(Annotation annotation) {
        // Event types are tried in this fixed order, and each action present is executed with its
        // own event type so that scripts receive that event.
        for (String eventType : new String[]{"D", null, "U", "Fo"}) {
            Action action = Action.fromAnnotation(pdf, annotation, eventType);
            if (action != null) {
                executeAction(action, eventType);
            }
        }
    }

    public final void runBlurActions(Annotation annotation) {
        // Runs the plain action first, then the one for the Bl event.
        for (String eventType : new String[]{null, "Bl"}) {
            Action action = Action.fromAnnotation(pdf, annotation, eventType);
            if (action != null) {
                executeAction(action, eventType);
            }
        }
    }
}
