/*
 * Dialog button handler that runs its LanguageCheckTask's confirm callback and nothing else.
 */
package udk.android.tts;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    private LanguageCheckTask parent;

    CancelListener(final LanguageCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.parent.onConfirm.run();
    }
}
