/*
 * Writes log lines through android.util.Log under a shared tag, each prefixed with the current
 * thread's name, and builds stack-trace text for the calling thread or for every running thread.
 * Output from d and f appears only while debugEnabled is true, while i and e always log. The tag
 * and the flag are public static fields, so a change by any caller applies to all later calls.
 */
package app.android.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

public final class LogUtil {

	public static boolean debugEnabled = false;
	public static String tag = "YLOGEX";

	public static String getStackTraceString() {

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		new Exception( ).printStackTrace( pw );

		String whole = sw.toString( );

		// Removing the exception header and trimming leaves this method's own frame as the first
		// line.
		whole = whole.replace("java.lang.Exception", "").trim();

		int index = whole.indexOf("\n");

		//Drop the first line, which is the frame of this method
		whole = whole.substring( index );

		return whole;
	}

	public static void d(Object message) {

		if (debugEnabled) {
			Log.d(tag, threadPrefix() + message.toString() );
		}
	}

	public static void e(Object message, Throwable e) {

		Log.e(tag, threadPrefix() + (message == null ? "" : message.toString()), e);
	}

	public static void f(String format, Object... args) {
		d(String.format(format, args));
	}

	public static void e(Throwable e) {
		e(e.getMessage( ), e);
	}

	public static String getAllThreadStacks() {

		StringBuffer table = new StringBuffer();
		Map stacks = ThreadUtil.getAllRunningThreadStackTrace( );

		Iterator startItr = stacks.keySet().iterator();
		while (startItr.hasNext()) {
			Thread thread = (Thread)startItr.next();
			table.append("\n## THREAD [" + thread.getName() + "] STACK TRACE\n\n");

			StackTraceElement[] elements = (StackTraceElement[])stacks.get(thread);
			// A thread whose elements fail ValueChecker.allNonNull still gets its header, but no
			// frame lines.
			if (!ValueChecker.allNonNull(elements)) { continue; }

			for (int i = 0, len = elements.length; i < len; i += 1) {
				table.append(elements[i].toString() + "\n");
			}
		}

		return table.toString();
	}

	public static void i(Object message) {
		Log.i(tag, threadPrefix() + message.toString() );
	}

	private static String threadPrefix() {
		return Thread.currentThread().getName() + " : ";
	}
}
