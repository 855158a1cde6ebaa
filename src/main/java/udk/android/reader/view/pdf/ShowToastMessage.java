/*
 * Shows a short toast with the copy-not-allowed text, using the context of the parent
 * TextCopyTask's view.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class ShowToastMessage implements Runnable {
    private TextCopyTask parent;

    ShowToastMessage(TextCopyTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(this.parent.view.getContext(), ResourceStrings.copyNotAllowedMessage, Toast.LENGTH_SHORT).show();
    }
}
