/*
 * Wraps the display of a short toast as a Runnable so ToastUtil can pass it to
 * ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.widget;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private Context      context;
    private CharSequence text;

    ToastRunnable(final Context context, final CharSequence text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
    }
}
