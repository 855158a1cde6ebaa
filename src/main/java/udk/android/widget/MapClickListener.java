/*
 * Click handler for a list dialog that looks up the label at the picked index and runs the
 * Runnable stored under that label.
 */
package udk.android.widget;

import android.content.DialogInterface;

import java.util.Map;

final class MapClickListener implements DialogInterface.OnClickListener {
    private Map          labelActions;
    private CharSequence labels[];

    MapClickListener(final Map labelActions, final CharSequence labels[]) {
        this.labelActions = labelActions;
        this.labels = labels;
    }

    /**
     * The label at which must be a key with a Runnable value; a missing key gives null and this
     * call throws NullPointerException.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ((Runnable) this.labelActions.get(this.labels[which])).run();
    }
}
