/*
 * Resumes a chain by calling runActions with a null list and the step's session token, so the next
 * pending region runs or onComplete fires.
 */
package udk.android.reader.pdf.action;

final class ActionStarter implements Runnable {
    private UiActionPoster wrapper;

    ActionStarter(UiActionPoster wrapper) {
        this.wrapper = wrapper;
    }

    public final void run() {
        this.wrapper.parent.parent.owner.runActions(this.wrapper.parent.parent.context, (ActionRegion[])null, this.wrapper.parent.parent.sessionId, 0, 0.0F, null, false, this.wrapper.parent.parent.onComplete);
    }
}
