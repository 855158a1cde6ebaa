/*
 * Sets text entered in the popup menu's search dialog as the list adapter keyword, reached through
 * the callback, dialog runnable and menu listener chain.
 */
package udk.android.reader.view.pdf;

final class MenuCallbackRunnable implements Runnable {

    private MenuDialogCallback owner;

    private String text;

    MenuCallbackRunnable(MenuDialogCallback owner, String text) {
        super();

        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.owner.owner.owner.adapter.setKeyword(text);
    }
}
