package app.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import udk.android.code.KeepName;

@KeepName
public class ThreadUtil {
	
	/**
	 * Shared by all callers. When set, it replaces ProgressDialog in
	 * uiBackgroundExecuteWithProgressDialog.
	 */
	static ProgressListener customProgress = null;
	
	/**
	 * Async 로 처리하여 View 가 그려진 후 대상 쓰레드가 동작하도록 한다. <br/>
	 * 백그라운드로 작업을 할당하여 현재 쓰레드의 동작이 멈추지 않도록 한다.
	 */
	public static void asyncUiExecuteAfterViewLayouted(final View target, final Runnable runnable) {
		final Thread thread = new ViewLayoutWaitThread(target, runnable);
		thread.setDaemon(true);
		thread.start();
	}

	public static void backgroundExecuteWithProgressDialog(final Context context, final String message, final Runnable task, final Runnable finishRunnable) {
		// Can be called from any thread; creating the dialog is moved to the UI thread.
		checkAndRunOnUiThread(new ProgressDialogRunnable(context, message, task, finishRunnable));
	}

	/**
	 * 현재 쓰레드가 백그라운드 쓰레드인지 확인한다.<br/>
	 * 백그라운드 쓰레드면 현재 쓰레드에서 작업을 수행하고, 그렇지 않을경우 새로운 백그라운드 쓰레드를 생성하여 작업을 할당한다.
	 */
	public static void checkAndRunOnBackgroundThread(Runnable runnable) {
		// Any thread without the main looper counts as background, including one with its own
		// looper.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			runnable.run();
		} else {
			new Thread(runnable).start();
		}
	}

	/**
	 * 현재 쓰레드가 백그라운드 쓰레드인지 확인하고 그에 따라 처리한다.
	 * 
	 * 현재 쓰레드가 UI 쓰레드인 경우에는 백그라운드의 새로운 쓰레드를 생성하고 완료될 경우까지 대기한다.
	 * UI 쓰레드가 아닐경우 (백그라운드 쓰레드인 경우) 현재 쓰레드에서 작업을 수행하고 리턴한다.
	 */
	public static void checkAndRunOnBackgroundThreadWithJoin(Runnable task) {
		if (isUiThread()) {
			Thread t = new Thread(task);
			t.start();
			// Blocks the UI thread until the task ends. An interrupt ends the wait early and is
			// only logged.
			joinQuietly(t);
		} else {
			task.run();
		}
	}

	/**
	 * 현재 쓰레드가 Main 또는 UI 쓰레드인지 확인한다. <br/>
	 * UI 쓰레드면 현재 쓰레드에서 작업을 수행하고, 그렇지 않을경우 UI 쓰레드에 작업을 할당한다.
	 */
	public static void checkAndRunOnUiThread(Runnable runnable) {
		Looper mainLooper = Looper.getMainLooper();
		if (mainLooper == Looper.myLooper()) {
			runnable.run();
		} else {
			// Posted, so the runnable runs later, after this method returns.
			new Handler(mainLooper).post(runnable);
		}
	}

	/**
	 * 현재 동작중인 모든 쓰레드 스택트레이스를 가져온다.
	 */
	public static Map getAllRunningThreadStackTrace() {
		return Thread.getAllStackTraces();
	}

	/**
	 * 현재 동작중인 쓰레드 전체를 반환한다.
	 */
	public static List getAllRunningThreads() {
		// Climbs to the root group so threads in every group are enumerated.
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		ThreadGroup parent;
		while ((parent = root.getParent()) != null) {
			root = parent;
		}

		// activeCount is only an estimate. A completely filled array may have left threads out, so
		// the array doubles and enumeration repeats, e.g. 8 filled slots retries with 16.
		Thread[] threads = new Thread[root.activeCount()];
		// loop, expanding capacity as needed
		while ((root.enumerate(threads, true)) == threads.length) {
			threads = new Thread[threads.length * 2];
		}
		List list = new ArrayList();
		// Unfilled trailing slots stay null and are skipped.
		for (int i = 0, l = threads.length; i < l; ++i) {
			if (threads[i] != null) {
				list.add(threads[i]);
			}
		}
		return list;
	}

	/**
	 * 실행중인 쓰레드가 UI 쓰레드인지를 확인한다.
	 */
	@KeepName
	public static boolean isUiThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * 쓰레드 작업 완료를 대기한다. 이때 예외가 발생하면 로그를 남기고 종료한다.
	 */
	public static void joinQuietly(Thread thread) {
		try {
			thread.join();
		} catch (InterruptedException e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 커스텀 프로그레스 다이얼로그를 설정한다.
	 */
	public static void setCustomProgress(ProgressListener progress) {
		customProgress = progress;
	}

	/**
	 * 지정 시간동안 대기한다. 예외가 발생하면 로그를 남기고 반환한다.
	 */
	public static void sleepQuietly(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Progress Dialog 를 표시하고 백그라운드 작업을 실행 후 다시 Progress Dialog 를 종료시킨다.
	 * (UI Thread 에서만 작동한다.)
	 */
	public static void uiBackgroundExecuteWithProgressDialog(Context context, final String progressDialogMessage, final Runnable task, final Runnable finishRunnable) {
		if (customProgress == null) {
			final ProgressDialog pDialog = ProgressDialog.show(context, null, progressDialogMessage, true, false);
			final Thread thread = new UiProgressTaskThread(task, pDialog, finishRunnable);
			thread.start();
		} else {
			// show runs on the calling thread; hide runs later on the UI thread.
			customProgress.show();
			final Thread thread = new CustomProgressTaskThread(task, finishRunnable);
			thread.start();
		}
	}

	/**
	 * 대상 객체에서 지정 시간동안 대기한다. 예외가 발생하면 로그를 남기고 반환한다.
	 */
	public static void waitQuietly(Object target, long time) {
		try {
			// The caller must hold target's monitor, otherwise wait throws
			// IllegalMonitorStateException.
			target.wait(time);
		} catch (InterruptedException e) {
			LogUtil.e(e);
		}
	}

} // ThreadUtil
