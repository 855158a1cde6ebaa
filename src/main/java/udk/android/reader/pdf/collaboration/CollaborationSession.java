/*
 * Holds the login state, the document ID lookup and the version counters of a collaborative
 * annotation document, and starts two flows built from this package's runnables and callbacks.
 * syncDocument runs CheckVersionRunnable, which fetches the server copy when that is newer and
 * then records the current annotations as a new local version. saveDocument runs
 * LocalVersionRunnable, which asks the user to sync when the local and server versions differ. The
 * helper classes read and write the package-private fields below directly, so those fields are the
 * state both flows share.
 */
package udk.android.reader.pdf.collaboration;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.widget.TwoFieldInputDialog;
import app.android.util.ResultListener;
import app.android.util.ValueChecker;

/**
 * 협업 주석 문서의 로그인과 로컬/서버 버전 비교를 처리한다.
 */
public final class CollaborationSession {

	PDF pdf;

	private PDFView pdfView;

	private boolean showLoginDialog = true;
	private boolean useStoredId = false;
	private String storedDocumentId = null;

	CollaborationHandler listener;
	CollaborationDbHelper dbHelper;

	/**
	 * Counts login prompts in the current round; a successful login from syncDocument's dialog or
	 * from either author callback resets it to 0.
	 */
	int loginAttempts;
	int maxLoginAttempts;
	/**
	 * Counts retries after a failed server version check; a successful check resets it, and
	 * maxLoginAttempts also bounds it.
	 */
	int retryCount;
	/**
	 * Last known local version: it is read from the database when online, and otherwise kept only
	 * in this field.
	 */
	int localVersion;
	String userId;
	String userName;
	// true 이면 내장 DB 대신 메모리의 버전 번호만 사용한다.
	boolean offlineMode = false;

	/**
	 * Tries two sources in an order set by useStoredId and uses the second only when the first is
	 * null, blank or the text "null". For example, with useStoredId false and a blank trailer ID
	 * it returns storedDocumentId, which is null by default. The fallback value is returned
	 * without the same check.
	 */
	final String getDocumentId() {
		String s;
		if (useStoredId) {
			s = storedDocumentId;
		} else {
			s = pdf.lookupOriginalDocumentIDInTrailer();
		}
		if (s == null || "".equals(s.trim()) || "null".equals(s)) {
			if (!useStoredId) {
				s = storedDocumentId;
			} else {
				s = pdf.lookupOriginalDocumentIDInTrailer();
			}
		}
		return s;
	}

	/**
	 * 로그인 정보가 없으면 로그인을 요청한 뒤 서버의 최신 버전과 문서를 동기화한다.
	 */
	public final void syncDocument(View view, ResultListener callback) {
		if (listener == null) {
			callback.accept(new Exception(ResourceStrings.processFailureMessage));
			return;
		}
		Context context = view.getContext();
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(ResourceStrings.processingLabel);
		Runnable runnable = new CheckVersionRunnable(this, callback, context, progressDialog, view);

		// With a user ID already known, the spinner is shown first because the runnable's failure
		// path dismisses it.
		if (ValueChecker.hasText(userId)) {
			progressDialog.show();
			runnable.run();
			return;
		}
		if (loginAttempts < maxLoginAttempts) {
			loginAttempts++;
			if (showLoginDialog) {
				TwoFieldInputDialog dialog = new TwoFieldInputDialog(context, "ID", "Password");
				dialog.setTitle("Collaboration Login");
				dialog.setButton(
					ResourceStrings.okLabel,
					new LoginDialogListener(this, progressDialog, context, dialog, runnable, view, callback)
				);
				dialog.setButton2(ResourceStrings.cancelLabel, new CancelLoginClickListener(this));
				dialog.show();
			} else {
				new AuthorCallback(this, runnable, callback);
			}
		} else {
			callback.accept(new Exception(ResourceStrings.processFailureMessage));
		}
	}

	/**
	 * 로그인 정보가 없으면 로그인을 요청한 뒤 로컬과 서버의 버전이 다르면 동기화 여부를 묻는다.
	 */
	public final void saveDocument(View view, ResultListener callback) {
		if (listener == null) {
			callback.accept(new Exception(ResourceStrings.processFailureMessage));
			return;
		}
		Context context = view.getContext();
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(ResourceStrings.processingLabel);
		Runnable runnable = new LocalVersionRunnable(this, callback, context, view, progressDialog);

		if (ValueChecker.hasText(userId)) {
			progressDialog.show();
			runnable.run();
			return;
		}
		if (loginAttempts < maxLoginAttempts) {
			loginAttempts++;
			if (showLoginDialog) {
				TwoFieldInputDialog dialog = new TwoFieldInputDialog(context, "ID", "Password");
				dialog.setTitle("Collaboration Login");
				dialog.setButton(
					ResourceStrings.okLabel,
					new LoginClickListener(this, progressDialog, context, dialog, runnable, view, callback)
				);
				dialog.setButton2(ResourceStrings.cancelLabel, new DismissClickListener(this));
				dialog.show();
			} else {
				new AuthorPromptCallback(this, runnable, callback);
			}
		} else {
			callback.accept(new Exception(ResourceStrings.processFailureMessage));
		}
	}

	public CollaborationSession(PDFView pdfview, PDF pdf) {
		pdfView = pdfview;
		this.pdf = pdf;
	}
}
