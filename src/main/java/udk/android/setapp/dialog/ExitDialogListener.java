/*
 * Choices reported by ContentsExitDialog: fill in the blank, exit, or retry the fill-blank.
 */
package udk.android.setapp.dialog;

public interface ExitDialogListener {

	public void onFillBlank();

	public void onExit();

	public void onRetry ();
}
