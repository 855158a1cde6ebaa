/*
 * Carries one chain step from ActionExecutor.runActions: the region, the touch page, scale and
 * point, the session token and the completion callback. When run, it passes two tasks that share
 * one ValueHolder to a background helper that shows a progress dialog. AnnotationLoader fills the
 * holder and AnnotationActionTask reads it.
 */
package udk.android.reader.pdf.action;

import android.content.Context;
import android.graphics.PointF;

import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;
import udk.android.reader.resource.ResourceStrings;

final class ActionRunnable implements Runnable {
    final ActionExecutor owner;
    final Context context;
    final ActionRegion action;
    final int pageIndex;
    final float scale;
    final PointF point;
    /**
     * Passed on to AnnotationActionTask, where it is one of the conditions given to setHitFound.
     */
    final boolean clearOthers;
    final String sessionId;
    final Runnable onComplete;

    ActionRunnable(ActionExecutor owner, Context context, ActionRegion action, int pageIndex, float scale, PointF point, boolean clearOthers, String sessionId, Runnable onComplete) {
        this.owner = owner;
        this.context = context;
        this.action = action;
        this.pageIndex = pageIndex;
        this.scale = scale;
        this.point = point;
        this.clearOthers = clearOthers;
        this.sessionId = sessionId;
        this.onComplete = onComplete;
    }

    public final void run() {
        ValueHolder holder = new ValueHolder();
        ThreadUtil.backgroundExecuteWithProgressDialog(this.context, ResourceStrings.processingLabel, new AnnotationLoader(this, holder), new AnnotationActionTask(this, holder));
    }
}
