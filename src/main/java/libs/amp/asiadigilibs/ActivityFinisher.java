/*
 * Finishes the Activity held as its context when run; the context must be an Activity, or run
 * throws a ClassCastException.
 */
package libs.amp.asiadigilibs;

import android.app.Activity;
import android.content.Context;

final class ActivityFinisher implements Runnable {
    final Receiver receiver;
    final Context context;

    ActivityFinisher(Receiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        ((Activity) this.context).finish();
    }
}
