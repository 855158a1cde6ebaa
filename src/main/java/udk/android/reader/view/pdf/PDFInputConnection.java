/*
 * Connects the soft keyboard and hardware keys to an InputSession that edits text inside the PDF
 * view. openInput seeds a SpannableStringBuilder from the session, adds an InputTargetView to the
 * overlay and shows the keyboard. That view hands the IME this object and forwards key events to
 * processKeyDown or processKeyUp. Key handlers and IME edits change the same buffer, and each
 * batch end trims it until the session accepts it, then saves it and notifies the view.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.os.Build;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Locale;

import app.android.util.LogUtil;
import app.android.util.SystemUtil;
import app.android.util.ThreadUtil;
import udk.android.document.InputSession;
import udk.android.reader.env.LibConfiguration;

public final class PDFInputConnection extends BaseInputConnection implements InputController {

	/**
	 * These fields are package-visible so InputTargetView and the close and focus runnables can
	 * reach them. inputView is null before openInput and after CloseInputRunnable.
	 */
	PDFView pdfView;
	View inputView;

	/**
	 * session is non-null only between openInput and closeInput, which is exactly what isActive
	 * reports.
	 */
	private InputSession session;
	private Runnable finishAction;
	/**
	 * Flipped by key code 228 and read only by processKeyUp in a Korean locale.
	 */
	private boolean composingToggle;
	/**
	 * Holds the buffer for the open session. It is null before the first openInput and is
	 * replaced, not cleared, on each open.
	 */
	private SpannableStringBuilder editable;

	public PDFInputConnection(PDFView pdfView) {
		// Passing true makes BaseInputConnection a full editor, so IME edits go to getEditable()
		// instead of being turned into key events.
		super(pdfView, true);
		this.pdfView = pdfView;
	}

	private void insertText(String text) {
		this.editable.insert(getCursor(), text);
	}

	/**
	 * Acts only on the listed keys and ignores all other codes, so processKeyDown can pass every
	 * event to all three handlers.
	 */
	private void handleControlKey(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			this.setCursor(getCursor() - 1);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.setCursor(getCursor() + 1);
			break;

		case KeyEvent.KEYCODE_ENTER:
			// A newline is accepted only while the session reports ready.
			if (this.session.isReady()) insertText("\n");
			break;

		case KeyEvent.KEYCODE_SPACE:
			insertText(" ");
			break;

		case KeyEvent.KEYCODE_DEL:
			if (this.editable.length() > 0) {
				// Advanced delete removes the character before the cursor directly. Otherwise
				// BaseInputConnection deletes one character before the current selection.
				if (LibConfiguration.KEY_INPUT_ADVANCED_DELETE) {
					if (getCursor() != 0) this.editable.delete(getCursor() - 1, getCursor());
				} else {
					this.deleteSurroundingText(1, 0);
				}
			}
			break;

		case 228:
			this.composingToggle = !this.composingToggle;
			break;
		}
	}

	/**
	 * The cursor is the text length minus session.getPageCount(). setCursor passes the distance
	 * from the end to session.setMode, so when the session returns that value, the cursor keeps
	 * its distance from the end as text is inserted. Example: abcd with setCursor(1) gives a
	 * distance of 3; inserting x makes axbcd and the cursor becomes 5 - 3 = 2.
	 */
	private int getCursor() {
		return this.editable.length() - this.session.getPageCount();
	}

	/**
	 * Maps digit and punctuation keys as on a US layout, with shift choosing the upper symbol; the
	 * two bracket keys ignore shift.
	 */
	private void handleSymbolKey(KeyEvent event) {
		boolean isShift = event.isShiftPressed();

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_0:
			insertText((isShift ? ")" : "0"));
			break;
		case KeyEvent.KEYCODE_1:
			insertText((isShift ? "!" : "1"));
			break;
		case KeyEvent.KEYCODE_2:
			insertText((isShift ? "@" : "2"));
			break;
		case KeyEvent.KEYCODE_3:
			insertText((isShift ? "#" : "3"));
			break;
		case KeyEvent.KEYCODE_4:
			insertText((isShift ? "$" : "4"));
			break;
		case KeyEvent.KEYCODE_5:
			insertText((isShift ? "%" : "5"));
			break;
		case KeyEvent.KEYCODE_6:
			insertText((isShift ? "^" : "6"));
			break;
		case KeyEvent.KEYCODE_7:
			insertText((isShift ? "&" : "7"));
			break;
		case KeyEvent.KEYCODE_8:
			insertText((isShift ? "*" : "8"));
			break;
		case KeyEvent.KEYCODE_9:
			insertText((isShift ? "(" : "9"));
			break;
		case KeyEvent.KEYCODE_GRAVE:
			insertText((isShift ? "~" : "`"));
			break;
		case KeyEvent.KEYCODE_SLASH:
			insertText((isShift ? "?" : "/"));
			break;
		case KeyEvent.KEYCODE_MINUS:
			insertText((isShift ? "_" : "-"));
			break;
		case KeyEvent.KEYCODE_EQUALS:
			insertText((isShift ? "+" : "="));
			break;
		case KeyEvent.KEYCODE_LEFT_BRACKET:
			insertText("[");
			break;
		case KeyEvent.KEYCODE_RIGHT_BRACKET:
			insertText("]");
			break;
		case KeyEvent.KEYCODE_BACKSLASH:
			insertText((isShift ? "|" : "\\"));
			break;
		case KeyEvent.KEYCODE_SEMICOLON:
			insertText((isShift ? ":" : ";"));
			break;
		case KeyEvent.KEYCODE_APOSTROPHE:
			insertText((isShift ? "\"" : "'"));
			break;
		case KeyEvent.KEYCODE_COMMA:
			insertText((isShift ? "<" : ","));
			break;
		case KeyEvent.KEYCODE_PERIOD:
			insertText((isShift ? ">" : "."));
			break;
		}
	}

	private void handleLetterKey(KeyEvent event) {
		boolean isShift = event.isShiftPressed();

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_A:
			insertText((isShift ? "A" : "a"));
			break;
		case KeyEvent.KEYCODE_B:
			insertText((isShift ? "B" : "b"));
			break;
		case KeyEvent.KEYCODE_C:
			insertText((isShift ? "C" : "c"));
			break;
		case KeyEvent.KEYCODE_D:
			insertText((isShift ? "D" : "d"));
			break;
		case KeyEvent.KEYCODE_E:
			insertText((isShift ? "E" : "e"));
			break;
		case KeyEvent.KEYCODE_F:
			insertText((isShift ? "F" : "f"));
			break;
		case KeyEvent.KEYCODE_G:
			insertText((isShift ? "G" : "g"));
			break;
		case KeyEvent.KEYCODE_H:
			insertText((isShift ? "H" : "h"));
			break;
		case KeyEvent.KEYCODE_I:
			insertText((isShift ? "I" : "i"));
			break;
		case KeyEvent.KEYCODE_J:
			insertText((isShift ? "J" : "j"));
			break;
		case KeyEvent.KEYCODE_K:
			insertText((isShift ? "K" : "k"));
			break;
		case KeyEvent.KEYCODE_L:
			insertText((isShift ? "L" : "l"));
			break;
		case KeyEvent.KEYCODE_M:
			insertText((isShift ? "M" : "m"));
			break;
		case KeyEvent.KEYCODE_N:
			insertText((isShift ? "N" : "n"));
			break;
		case KeyEvent.KEYCODE_O:
			insertText((isShift ? "O" : "o"));
			break;
		case KeyEvent.KEYCODE_P:
			insertText((isShift ? "P" : "p"));
			break;
		case KeyEvent.KEYCODE_Q:
			insertText((isShift ? "Q" : "q"));
			break;
		case KeyEvent.KEYCODE_R:
			insertText((isShift ? "R" : "r"));
			break;
		case KeyEvent.KEYCODE_S:
			insertText((isShift ? "S" : "s"));
			break;
		case KeyEvent.KEYCODE_T:
			insertText((isShift ? "T" : "t"));
			break;
		case KeyEvent.KEYCODE_U:
			insertText((isShift ? "U" : "u"));
			break;
		case KeyEvent.KEYCODE_V:
			insertText((isShift ? "V" : "v"));
			break;
		case KeyEvent.KEYCODE_W:
			insertText((isShift ? "W" : "w"));
			break;
		case KeyEvent.KEYCODE_X:
			insertText((isShift ? "X" : "x"));
			break;
		case KeyEvent.KEYCODE_Y:
			insertText((isShift ? "Y" : "y"));
			break;
		case KeyEvent.KEYCODE_Z:
			insertText((isShift ? "Z" : "z"));
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	// Overriding method
	// //////////////////////////////////////////////////////////////////////////////

	@Override
	public final InputConnection createInputConnection(EditorInfo outAttrs) {
		// Returning this object makes the IME edit through this connection.
		LogUtil.d("## ON CREATE INPUT CONNECTION");
		return this;
	}

	@Override
	public final InputSession getSession() {
		return this.session;
	}

	@Override
	public final boolean beginBatchEdit() {
		return super.beginBatchEdit();
	}

	@Override
	public final boolean endBatchEdit() {
		// This runs after every batch, including the explicit pairs in the key paths. It ends text
		// editing on the view, enforces the session limits, then saves.
		if (this.pdfView.isTextEditing()) this.pdfView.finishTextEditing();

		boolean dirty = false;

		// A positive getCurrentPage() acts as a maximum length. Example: with a limit of 5 and
		// abcdefg with the cursor at the end, g and then f are deleted, leaving abcde.
		if (this.session != null && this.session.getCurrentPage() > 0) {
			// 제한 길이를 초과하는 텍스트를 지움
			int limit = this.session.getCurrentPage();

			while (this.editable.length() > limit) {
				if (this.editable.length() > 0) {
					if (LibConfiguration.KEY_INPUT_ADVANCED_DELETE) {
						if (getCursor() != 0) this.editable.delete(getCursor() - 1, getCursor());
					} else {
						this.deleteSurroundingText(1, 0);
					}

					// Any trim marks the pass dirty, which skips the acceptance check and the save
					// for this pass.
					dirty = true;
				}
			}
		}

		if (this.session != null && !dirty) {
			// Session이 문자열을 받아들일 때까지 지움
			while (!this.session.open(this.editable.toString())) {
				int length = this.editable.length();
				if (LibConfiguration.KEY_INPUT_ADVANCED_DELETE) {
					if (getCursor() != 0) this.editable.delete(getCursor() - 1, getCursor());
				} else {
					this.deleteSurroundingText(1, 0);
				}

				dirty = true;
				// Stops once a delete removes nothing, for example at cursor 0 with advanced
				// delete, or when the buffer is empty.
				if (this.editable.length() == length) break;
			}
		}

		// Saves and notifies the view only when no character was removed in this pass.
		if (this.session != null && !dirty) {
			this.session.save(this.editable.toString());

			this.pdfView.onTextChanged();
		}

		return super.endBatchEdit();
	}

	@Override
	public final boolean performEditorAction(int editorAction) {
		// finishAction runs on the UI thread before the default editor-action handling.
		if (this.finishAction != null) ThreadUtil.checkAndRunOnUiThread(this.finishAction);
		return super.performEditorAction(editorAction);
	}

	@Override
	public final boolean isActive() {
		synchronized (this) {
			return this.session != null;
		}
	}

	@Override
	public final boolean isDirectInput() {
		return LibConfiguration.ENABLE_DIRECT_USER_INPUT;
	}

	@Override
	public final void openInput(InputSession session, int type, Runnable finishAction, ResultReceiver resultReceiver) {
		// Holds the connection lock for the whole setup, so isActive cannot read the session
		// partway through opening.
		synchronized (this) {
			this.session = session;
			this.finishAction = finishAction;

			String value = session.getPath();
			// A null path starts the buffer empty.
			if (value == null) value = "";

			// 커서를 문자열 끝으로 이동함
			this.editable = new SpannableStringBuilder(value);
			this.setCursor(this.editable.length());

			Context context = this.pdfView.getContext();

			// Any earlier input view is removed first, so reopening leaves a single target in the
			// overlay.
			if (this.inputView != null) this.pdfView.getOverlayContainer().removeView(this.inputView);

			this.inputView = new InputTargetView(this, context, type);
			this.pdfView.getOverlayContainer().addView(this.inputView);

			// The view is made focusable and given focus before the keyboard is requested, since
			// the keyboard attaches to the focused view.
			this.inputView.setFocusableInTouchMode(true);
			this.inputView.setFocusable(true);
			this.inputView.requestFocus();

			SystemUtil.showSoftInput(this.inputView, resultReceiver);

			session.reset();
		}
	}

	@Override
	public final void closeInput(Runnable finishAction, boolean delay) {
		// Only the delayed path removes the input view; with delay set to false, the view and
		// keyboard stay.
		if (delay) {
			this.pdfView.post(new CloseInputRunnable(this));
		}

		// The session is closed and cleared at once, before any posted teardown runs. finishAction
		// runs on the calling thread, and only if a session was open.
		if (this.session != null) {
			this.session.close();
			this.session = null;

			if (finishAction != null) finishAction.run();
		}
	}

	@Override
	public final Editable getEditable() {
		// BaseInputConnection applies IME commits and composing text to this buffer, the same one
		// the key handlers edit.
		return this.editable;
	}

	@Override
	public final void setCursor(int position) {
		try {
			this.finishComposingText();

			// Clamps the position to 0 through length; for example, -1 becomes 0 and length + 2
			// becomes length.
			if (position < 0) position = 0;
			else if (position > this.editable.length()) position = this.editable.length();

			this.session.setMode(this.editable.length() - position);
			this.setSelection(getCursor(), getCursor());
		} catch (Exception e) {
			// Any failure, such as no open session, is logged, and the cursor is left as it was.
			LogUtil.e(e);
		}
	}

	@Override
	public final void processKeyDown(KeyEvent event) {
		// Only one key path is active: with advanced processing a key is handled on down,
		// otherwise on up, so each press is applied once.
		if (LibConfiguration.KEY_INPUT_ADVANCED_PROCESS) {
			LogUtil.d("## PROCESS KEY DOWN EVENT : " + event);

			try {
				handleControlKey(event);

				handleSymbolKey(event);

				handleLetterKey(event);
			} catch (Exception e) {
				LogUtil.e(e);
			}

			// 배치 수행을 명시적으로 해줌
			this.beginBatchEdit();
			this.endBatchEdit();
		}
	}

	@Override
	public final void processKeyUp(KeyEvent event) {
		if (!LibConfiguration.KEY_INPUT_ADVANCED_PROCESS) {
			LogUtil.d("## PROCESS KEY UP EVENT : " + event);

			// Control keys are handled for every device; only symbols and letters depend on the
			// maker.
			handleControlKey(event);

			// Symbols are typed for events with device id 0 or below, with no maker, or from any
			// maker but samsung; letters also leave out lge. Example: an lge event with device id
			// 3 gets symbols but no letters.
			boolean useSymbol = event.getDeviceId() <= 0 || Build.MANUFACTURER == null || !"samsung".equals(Build.MANUFACTURER.toLowerCase());
			boolean useLetter = event.getDeviceId() <= 0 || Build.MANUFACTURER == null || (!"samsung".equals(Build.MANUFACTURER.toLowerCase()) && !"lge".equals(Build.MANUFACTURER.toLowerCase()));

			// 한국어 환경에서 조합 토글이 켜져 있으면 영문자를 직접 입력함
			if (!useLetter && "ko".equals(Locale.getDefault().getLanguage()) && this.composingToggle) useLetter = true;

			if (useSymbol) handleSymbolKey(event);

			if (useLetter) handleLetterKey(event);

			// 배치 수행을 명시적으로 해줌
			this.beginBatchEdit();
			this.endBatchEdit();
		}
	}
}
