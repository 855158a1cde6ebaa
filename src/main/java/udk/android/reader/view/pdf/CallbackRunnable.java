/*
 * Applies a search keyword from the header's input dialog to the list adapter, reached through
 * DialogCallback, its click listener and the owning list view.
 */
package udk.android.reader.view.pdf;

final class CallbackRunnable implements Runnable {

    private DialogCallback owner;

    private String text;

    CallbackRunnable(DialogCallback _owner, String _text) {
        super();

        this.owner = _owner;
        this.text = _text;
    }

    @Override
    public final void run() {
        owner.owner.owner.adapter.setKeyword(text);
    }
}
