/*
 * Receives the search text from the menu's input dialog and posts it to the list view. There
 * MenuCallbackRunnable applies it as the adapter keyword.
 */
package udk.android.reader.view.pdf;

import app.android.util.ValueCallback;

final class MenuDialogCallback implements ValueCallback {

    final MenuDialogRunnable owner;

    MenuDialogCallback(MenuDialogRunnable owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void receive(Object value) {
        final String text = (String) value;

        this.owner.owner.owner.post(new MenuCallbackRunnable(this, text));
    }
}
