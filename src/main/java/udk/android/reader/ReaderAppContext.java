/*
 * A process-wide singleton holding the app and UI contexts, a UI Handler, the open documents and
 * the script thread. start creates, starts and initializes a JavaScriptService when scripting is
 * enabled and its library loads. documentOpen and documentClose keep the list and forward events,
 * and end stops the thread and joins it. The report methods act only when no listener is set and
 * the log level allows, alerting when a UI context exists and logging otherwise.
 */
package udk.android.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import udk.android.jni.NativeLoader;
import udk.android.code.KeepName;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormService;
import app.android.util.LogUtil;
import app.android.util.ThreadUtil;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

@KeepName
public class ReaderAppContext {
	Context uiContext;
	/**
	 * Holds at most 3 pending alert texts; its lock also guards errMsgCount and errAlertThread.
	 */
	List errMsgBuffer = new ArrayList();
	/**
	 * Counts every reported message, including those past the cap.
	 */
	int errMsgCount = 0;
	Thread errAlertThread;
	private static volatile ReaderAppContext instance;
	private Context context;
	private boolean started;
	private Handler uiHandler;
	private JavaScriptService jss;
	private List opened;
	private ReaderListener pdfErrorListener;

	private ReaderAppContext() {
		this.opened = new ArrayList();
	}

	private void alertError(Context context, String message) {
		synchronized (this.errMsgBuffer) {
			this.errMsgCount++;
			if (this.errMsgBuffer.size() < 3) {
				this.errMsgBuffer.add(message);
			}
			// A new alert thread starts only while none is recorded.
			if (this.errAlertThread == null) {
				this.errAlertThread = new ErrorAlertThread(this, context);
				this.errAlertThread.start();
			}
		}
	}

	@KeepName
	public static ReaderAppContext getInstance() {
		// Double-checked locking; the volatile field publishes the constructed instance to other
		// threads.
		if (instance == null) {
			synchronized (ReaderAppContext.class) {
				if (instance == null) {
					instance = new ReaderAppContext();
				}
			}
		}
		return instance;
	}

	public void documentClose(PDF document) {
		if (this.jss != null) {
			this.jss.dispatchEventDocumentClosed(document);
		}
		synchronized (this.opened) {
			this.opened.remove(document);
		}
	}

	public void documentOpen(PDF document) {
		// The document is already listed when the open event is queued.
		synchronized (this.opened) {
			this.opened.add(document);
		}
		if (this.jss != null) {
			this.jss.dispatchEventDocumentOpened(document);
		}
	}

	public synchronized void end() {
		if (this.started) {
			this.started = false;
			// runOnUIThread throws from here on, because uiHandler is null.
			this.uiHandler = null;
			this.context = null;
			this.uiContext = null;
			if (this.jss != null) {
				// Destroy is queued before requestEnd, so the draining loop still runs it; join
				// then waits for the thread to finish.
				this.jss.dispatchEventAppDestroyed();
				this.jss.requestEnd();
				try {
					this.jss.join();
				} catch (Exception e) {
					LogUtil.e(e);
				}
				this.jss = null;
			}
		}
	}

	public PDF getActiveDoc(String url) {
		// The list is read under its lock. A null url always gives null, and matching uses
		// getUnsafeUidForOpenTime.
		synchronized (this.opened) {
			if (ValueChecker.hasItems(this.opened)) {
				for (Object item : this.opened) {
					PDF p = (PDF) item;
					if (url != null) {
						if (url.equals(p.getUnsafeUidForOpenTime())) {
							return p;
						}
					} else {
						return null;
					}
				}
			}
		}
		return null;
	}

	public List getActiveDocs() {
		// Returns the live list, not a copy; getActiveDoc reads it under its own lock.
		return this.opened;
	}

	public Context getContext() {
		return this.context;
	}

	public FormService getFormService(PDF document) {
		return document.getFormService();
	}

	public JavaScriptService getJavaScriptService() {
		return this.jss;
	}

	public Context getUIContext() {
		return this.uiContext;
	}

	@KeepName
	public void reportError(String category, int source, String errorMessage) {
		if (this.pdfErrorListener == null) {
			// Errors need USER_LOG_LEVEL at most 50, fatals at most 60 and warnings at most 40;
			// level 50 reports errors and fatals but not warnings.
			if (LibConfiguration.USER_LOG_LEVEL <= 50) {
				StringBuffer message = new StringBuffer();
				// The text is HTML with <br> and font tags, unlike the plain newlines of
				// reportFatal.
				message.append("Problem is reported on this PDF - Error<br><br>");
				message.append("Category : " + category + "<br>");
				message.append("Position : " + source + "<br>");
				message.append("Message : <font color='yellow'>" + errorMessage + "</font>");
				if (this.uiContext == null) {
					LogUtil.e(new Exception(message.toString()));
				} else {
					alertError(this.uiContext, message.toString());
				}
			}
		}
	}

	@KeepName
	public void reportError(String category, int source, byte[] messageBytes) {
		// Decodes with the platform default charset.
		reportError(category, source, new String(messageBytes));
	}

	@KeepName
	public void reportFatal(String category, int source, String errorMessage) {
		if (this.pdfErrorListener == null) {
			if (LibConfiguration.USER_LOG_LEVEL <= 60) {
				StringBuffer message = new StringBuffer();
				message.append("Problem is reported on this PDF - Fatal\n\n");
				message.append("Category : " + category + "\n");
				message.append("Position : " + source + "\n");
				message.append("Message : " + errorMessage);
				if (this.uiContext == null) {
					LogUtil.e(new Exception(message.toString()));
				} else {
					// A caller off the UI thread polls finflag every 100 ms until ErrorAlertTask
					// sets it; a UI-thread caller does not wait.
					ValueHolder finflag = new ValueHolder(Boolean.valueOf(false));
					ThreadUtil.checkAndRunOnUiThread(new ErrorAlertTask(this, message, finflag));
					if (!ThreadUtil.isUiThread()) {
						while (!((Boolean) finflag.value).booleanValue()) {
							ThreadUtil.sleepQuietly(100);
						}
					}
				}
			}
		}
	}

	@KeepName
	public void reportFatal(String category, int source, byte[] messageBytes) {
		reportFatal(category, source, new String(messageBytes));
	}

	@KeepName
	public void reportWarning(String category, int source, String errorMessage) {
		if (this.pdfErrorListener == null) {
			if (LibConfiguration.USER_LOG_LEVEL <= 40) {
				StringBuffer message = new StringBuffer();
				message.append("Problem is reported on this PDF - Warning<br><br>");
				message.append("Category : " + category + "<br>");
				message.append("Position : " + source + "<br>");
				message.append("Message : <font color='yellow'>" + errorMessage + "</font>");
				if (this.uiContext == null) {
					LogUtil.e(new Exception(message.toString()));
				} else {
					alertError(this.uiContext, message.toString());
				}
			}
		}
	}

	@KeepName
	public void reportWarning(String category, int source, byte[] messageBytes) {
		reportWarning(category, source, new String(messageBytes));
	}

	public void runOnUIThread(Runnable runnable) {
		this.uiHandler.post(runnable);
	}

	public void setPdfErrorListener(ReaderListener pdfErrorListener) {
		this.pdfErrorListener = pdfErrorListener;
	}

	public synchronized void setUIContext(Context uiContext) {
		this.uiContext = uiContext;
	}

	public synchronized void start(Context context, Handler handler) {
		// The context and handler are replaced on each call, and the UI context only when the
		// context is an Activity; the script thread is created only when not already started.
		this.context = context;
		if (context instanceof Activity) {
			this.uiContext = context;
		}
		this.uiHandler = handler;
		if (!this.started) {
			this.started = true;
			if (LibConfiguration.USE_JAVASCRIPT && this.jss == null && NativeLoader.loadJavascript()) {
				this.jss = new JavaScriptService(this);
				this.jss.start();
				// dispatchEventAppInited sets inited before queuing, so the init task is accepted.
				this.jss.dispatchEventAppInited();
			}
		}
	}
}
