/*
 * Shows a short toast for any caller by handing a ToastRunnable to
 * ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.widget;

import android.content.Context;

import app.android.util.ThreadUtil;

public final class ToastUtil {
    public static void showToast(final Context context, final CharSequence text) {
        ThreadUtil.checkAndRunOnUiThread(new ToastRunnable(context, text));
    }
}
