/*
 * Defines how the PDF view drives text entry: opening and closing an input session, feeding key
 * events, moving the cursor and supplying the platform InputConnection.
 */
package udk.android.reader.view.pdf;

import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import udk.android.document.InputSession;

public interface InputController {

	public void processKeyUp(KeyEvent event);

	public void processKeyDown(KeyEvent event);

	public InputSession getSession();

	/**
	 * In PDFInputConnection, delay posts the view teardown, and finishAction runs only if a
	 * session was open.
	 */
	public void closeInput(Runnable finishAction, boolean delay);

	public void openInput(InputSession editor, int type, Runnable finishAction, ResultReceiver resultReceiver);

	public void setCursor(int position);

	public boolean isActive();

	public InputConnection createInputConnection(EditorInfo outAttrs);

	public boolean isDirectInput();

}
