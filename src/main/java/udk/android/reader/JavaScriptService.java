/*
 * Runs a script engine on its own thread. The dispatchEvent methods wrap app and document events
 * in task objects, requestJob appends them to a FIFO queue, and run takes them off one at a time.
 * The callback methods resolve documents by url through ReaderAppContext, and the alert callbacks
 * post dialogs to the UI thread and block their caller, polling a flag every 100 ms.
 */
package udk.android.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedList;

import udk.android.jni.NativeLoader;
import udk.android.code.KeepName;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormService;
import app.android.util.LogUtil;
import app.android.util.StatusResult;
import app.android.util.ValueHolder;

@KeepName
public class JavaScriptService extends Thread {
	/**
	 * Type codes for callbackAlert; 10 and 11 are answered without a dialog.
	 */
	private final static int ALERT_TYPE_OK = 0;
	private final static int ALERT_TYPE_OKCANCEL = 1;
	private final static int ALERT_TYPE_YESNO = 2;
	private final static int ALERT_TYPE_YESNOCANCEL = 3;
	private final static int ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP = 10;
	private final static int ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP = 11;
	/**
	 * Codes returned by callbackAlert; OK is the default when the dialog stores nothing else.
	 */
	private final static int ALERT_RETURN_OK = 1;
	@SuppressWarnings("unused")
	private final static int ALERT_RETURN_CANCEL = 2;
	private final static int ALERT_RETURN_NO = 3;
	private final static int ALERT_RETURN_YES = 4;
	ReaderAppContext rac;
	/**
	 * Queue of Runnable jobs, and the monitor that run waits on and requestJob notifies.
	 */
	private LinkedList execReqs;
	private boolean continueLoop;
	/**
	 * run sets it to Long.MAX_VALUE, so an idle thread waits until it is notified.
	 */
	private long threadSleepTerm;
	boolean inited;
	TextView consoleResult;

	static {
		// Loads the native script library when the class initializes, before any native method can
		// run.
		NativeLoader.loadJavascript();
	}

	protected JavaScriptService(ReaderAppContext pdfContext) {
		this.rac = pdfContext;
		this.execReqs = new LinkedList();
	}

	final native void nativeExecuteScriptWithCurrentDocument(String script);

	final native void nativeNotifyAppDestroyed();

	final native boolean nativeNotifyAppInited(String initData);

	final native void nativeNotifyDocumentClosed(String url);

	final native void nativeNotifyDocumentOpened(String url);

	final native void nativeNotifyFieldScriptExcute(String scriptName, String scriptKey, String fieldValue, String url);

	private void requestJob(Runnable runnable) {
		synchronized (this.execReqs) {
			// A null job, or any job before init or with scripting off, is dropped, but notify
			// still runs; that is how requestEnd wakes a waiting loop.
			if (!(runnable == null || !this.inited || !LibConfiguration.USE_JAVASCRIPT)) {
				this.execReqs.addLast(runnable);
			}
			this.execReqs.notify();
		}
	}

	@KeepName
	public int callbackAlert(String script, int option, int type, String url) {
		// Custom message types answer NO when url matches no open document and YES otherwise.
		if (type == ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP || type == ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP) {
			PDF target = this.rac.getActiveDoc(url);
			if (target == null) {
				return ALERT_RETURN_NO;
			} else if (type == ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP) {
				target.getViewer();
			} else if (type == ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP) {
				target.getViewer();
			}
			return ALERT_RETURN_YES;
		}
		// Other types show ConfirmDialogTask; the caller polls until the task sets wait, then
		// returns what it stored.
		ValueHolder return_value = new ValueHolder(Integer.valueOf(ALERT_RETURN_OK));
		ValueHolder wait = new ValueHolder(Boolean.valueOf(false));
		this.rac.runOnUIThread(new ConfirmDialogTask(this, script, type, return_value, wait, url));
		while (!((Boolean) wait.value).booleanValue()) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return ((Integer) return_value.value).intValue();
	}

	@KeepName
	public void callbackAlert(String script) {
		// success stays true until the OK or cancel listener of AlertRunnable clears it, so the
		// call blocks until the alert is dismissed.
		StatusResult areDone = new StatusResult();
		areDone.success = true;
		this.rac.runOnUIThread(new AlertRunnable(this, script, areDone));
		while (areDone.success) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	@KeepName
	public void callbackDebuglog(String script) {
		// Reads the field once, so a concurrent cancel cannot null it between the check and the
		// post.
		TextView console = this.consoleResult;
		if (console == null) {
			LogUtil.d("## JSDEBUG : " + script);
			return;
		}
		console.post(new ConsoleAppendTask(this, script));
	}

	@KeepName
	int callbackGetCurPage(String url) {
		return this.rac.getActiveDoc(url).getPage();
	}

	@KeepName
	public FormService callbackGetFormService(String url) {
		PDF pdf = this.rac.getActiveDoc(url);
		return this.rac.getFormService(pdf);
	}

	@KeepName
	int callbackGetNumPages(String url) {
		return this.rac.getActiveDoc(url).getPageCount();
	}

	@KeepName
	boolean callbackSetCurPage(String url, int page) {
		PDF target = this.rac.getActiveDoc(url);
		if (target.isValidPage(page)) {
			target.updatePage(page);
			return true;
		}
		return false;
	}

	public void dispatchEventAppDestroyed() {
		requestJob(new AppDestroyedTask(this));
	}

	public void dispatchEventAppInited() {
		// Set before the request, or requestJob would drop the init task itself.
		this.inited = true;
		requestJob(new AppInitTask(this));
	}

	public void dispatchEventCalculate(String scriptNameStr, String valueStr, String urlStr) {
		requestJob(new FieldScriptTask(this, scriptNameStr, valueStr, urlStr));
	}

	public void dispatchEventDocumentClosed(PDF document) {
		requestJob(new DocumentClosedTask(this, document));
	}

	public void dispatchEventDocumentOpened(PDF document) {
		requestJob(new DocumentOpenedTask(this, document));
	}

	public void dispatchEventFieldUserInteraction(String scriptName, String scriptKey, String fieldValue) {
		requestJob(new FieldScriptWithNameTask(this, scriptName, scriptKey, fieldValue));
	}

	public void executeScriptWithCurrentDocuemnt(String script) {
		requestJob(new ExecuteScriptTask(this, script));
	}

	public void requestEnd() {
		// Remaining jobs still run, because the loop also continues while the queue is non-empty.
		this.continueLoop = false;
		requestJob(null);
	}

	@Override
	public void run() {
		LogUtil.d("## JS THREAD START");
		this.threadSleepTerm = Long.MAX_VALUE;
		this.continueLoop = true;
		while (this.execReqs.size() > 0 || this.continueLoop) {
			Runnable job = null;
			synchronized (this.execReqs) {
				// Jobs are taken under the queue lock but run outside it, so requestJob callers do
				// not wait for the current job.
				if (this.execReqs.isEmpty()) {
					try {
						this.execReqs.wait(this.threadSleepTerm);
					} catch (Exception e) {
						LogUtil.d(e);
					}
				} else {
					job = (Runnable) this.execReqs.removeFirst();
				}
			}
			// After a wait job stays null, so a wake-up runs nothing and just re-tests the loop.
			if (job != null) {
				job.run();
			}
		}
		LogUtil.d("## JS THREAD END");
	}

	/**
	 * Builds a debug console: the input and Execute button keep their natural height, and the
	 * weight-1 scroll view takes the rest.
	 */
	public void uiStartConsole(Context ctx) {
		LinearLayout main = new LinearLayout(ctx);
		main.setOrientation(LinearLayout.VERTICAL);
		EditText inputField = new EditText(ctx);
		inputField.setText("ezpdfjs.debuglog(\n\n);");
		LayoutParams inputlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inputlp.weight = 0.0f;
		main.addView(inputField, inputlp);
		Button execBtn = new Button(ctx);
		execBtn.setText("Execute");
		execBtn.setOnClickListener(new ConsoleExecuteListener(this, inputField));
		LayoutParams exeLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		exeLp.weight = 0.0f;
		main.addView(execBtn, exeLp);
		ScrollView sv = new ScrollView(ctx);
		LayoutParams svLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		svLp.weight = 1.0f;
		main.addView(sv, svLp);
		// From here on callbackDebuglog output is appended to this view.
		this.consoleResult = new TextView(ctx);
		sv.addView(this.consoleResult);
		Dialog d = new AlertDialog.Builder(ctx).setView(main).create();
		d.setOnCancelListener(new ConsoleCancelListener(this));
		d.show();
	}
}
