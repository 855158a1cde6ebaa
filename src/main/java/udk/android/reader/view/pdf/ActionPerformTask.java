/*
 * Wraps a call to the owner's executeAction with a stored action and name, so the call can be
 * passed wherever a Runnable is expected and made later.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.Action;

final class ActionPerformTask implements Runnable {
    private Action action;
    private String name;
    private ImageSlideHost owner;

    ActionPerformTask(final ImageSlideHost owner, final Action action, final String name) {
        this.owner = owner;
        this.action = action;
        this.name = name;
    }

    @Override
    public final void run() {
        this.owner.executeAction(this.action, this.name);
    }
}
