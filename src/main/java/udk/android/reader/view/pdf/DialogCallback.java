/*
 * Receives the text typed into the search input dialog and posts it to the list view's thread.
 * There CallbackRunnable sets it as the adapter keyword.
 */
package udk.android.reader.view.pdf;

import app.android.util.ValueCallback;

final class DialogCallback implements ValueCallback {

    final DialogClickListener owner;

    DialogCallback(DialogClickListener _owner) {
        super();
        this.owner = _owner;
    }

    @Override
    public final void receive(Object value) {
        final String text = (String) value;

        this.owner.owner.post(new CallbackRunnable(this, text));
    }
}
