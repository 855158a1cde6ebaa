/*
 * Closes the owning thread's dialog; it is posted to the anchor view so the dismiss runs on that
 * view's UI thread.
 */
package udk.android.widget;

final class DismissDialogTask
    implements Runnable
{

    private DismissDialogThread owner;

    DismissDialogTask(DismissDialogThread dialogDismissThread)
    {
        owner = dialogDismissThread;
    }

    public final void run()
    {
        owner.dialog.dismiss();
    }
}
