/*
 * Shows a non-cancelable password prompt for a document. It keeps every argument of the failed
 * open, so both submit paths can repeat openDocument with the typed text and attempt plus one.
 * PasswordConfirmClickListener handles OK and PasswordEditorActionListener handles Done. The
 * dialog is stored in view.passwordDialog so the Done path can dismiss it, and the keyboard is
 * raised 100 ms after the dialog shows.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.InputStream;

import udk.android.reader.pdf.ExtraOpenOptions;
import app.android.util.ResultCallback;
import app.android.util.SystemUtil;

final class PasswordPromptRunnable implements Runnable {
    final ResultCallback callback;
    final boolean fitToWidth;
    final long fileSize;
    final PDFView view;
    final float maxZoom;
    final int rotation;
    final float minZoom;
    final int startPage;
    final InputStream inputStream;
    final ExtraOpenOptions openOptions;
    /**
     * The number of open tries so far. Each retry passes attempt + 1.
     */
    final int attempt;
    final String filePath;
    final String password;
    final float zoom;

    PasswordPromptRunnable(PDFView pDFView, String filePath, InputStream inputStream, String password, long fileSize, int startPage, float zoom, boolean fitToWidth, float minZoom, float maxZoom, int rotation, ExtraOpenOptions extraOpenOptions, int attempt, ResultCallback resultCallback) {
        this.view = pDFView;
        this.filePath = filePath;
        this.inputStream = inputStream;
        this.password = password;
        this.fileSize = fileSize;
        this.startPage = startPage;
        this.zoom = zoom;
        this.fitToWidth = fitToWidth;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.rotation = rotation;
        this.openOptions = extraOpenOptions;
        this.attempt = attempt;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        EditText editText = new EditText(this.view.getContext());
        editText.setSingleLine();
        // SystemUtil decides whether the current theme needs an explicit white background for the
        // field.
        if (SystemUtil.needWhiteBackgroundForTheme(this.view.getContext())) {
            editText.setBackgroundColor(Color.WHITE);
        }
        // The password input type together with the transformation method masks the typed
        // characters. The Done IME action fires PasswordEditorActionListener.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new PasswordEditorActionListener(this, editText));
        // setCancelable(false) blocks Back and outside taps, so the prompt closes only through OK
        // or Done.
        this.view.passwordDialog = new AlertDialog.Builder(this.view.getContext()).setTitle("PASSWORD").setView(editText).setCancelable(false).setPositiveButton("OK", new PasswordConfirmClickListener(this, editText)).show();
        // The keyboard request is posted to the field 100 ms after show, so the dialog is already
        // up when it runs.
        editText.postDelayed(new ShowKeyboardRunnable(this, editText), 100);
    }
}
