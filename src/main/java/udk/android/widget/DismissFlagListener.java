/*
 * Sets the shared holder to true once the popup menu closes, which DismissTimerThread checks so it
 * does not dismiss a menu that is already closed.
 */
package udk.android.widget;

import android.widget.PopupMenu;

import app.android.util.ValueHolder;

final class DismissFlagListener implements PopupMenu.OnDismissListener {
    private ValueHolder dismissState;

    DismissFlagListener(final ValueHolder dismissState) {
        this.dismissState = dismissState;
    }

    @Override
    public final void onDismiss(final PopupMenu menu) {
        this.dismissState.value = true;
    }
}
