/*
 * A key target that PDFInputConnection adds to the PDF view's overlay. It passes key events to the
 * connection before the normal View handling and connects the IME straight back to that
 * connection.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import udk.android.reader.env.LibConfiguration;

final class InputTargetView extends View {

	private PDFInputConnection inputConnection;
	private int inputType;

	InputTargetView(PDFInputConnection inputConnection, Context context, int inputType) {
		super(context);

		this.inputConnection = inputConnection;
		this.inputType = inputType;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		this.inputConnection.processKeyDown(event);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		this.inputConnection.processKeyUp(event);

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Applies the input type given at construction, turns off the fullscreen extract UI and
		// asks the keyboard to show a Next action. That action reaches performEditorAction on the
		// connection.
		outAttrs.actionLabel = null;
		outAttrs.inputType = this.inputType;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT;

		return this.inputConnection.createInputConnection(outAttrs);
	}

	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is caught here on key-up, before the keyboard consumes it, and the event still goes
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) this.inputConnection.pdfView.onBackKey();

		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public final boolean onCheckIsTextEditor() {
		// When direct user input is off, the view does not report itself as a text editor.
		return LibConfiguration.ENABLE_DIRECT_USER_INPUT;
	}

}
