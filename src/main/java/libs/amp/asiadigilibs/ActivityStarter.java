/*
 * Starts the stored intent from the stored context when run, so whoever holds the Runnable decides
 * when and on which thread the start happens.
 */
package libs.amp.asiadigilibs;

import android.content.Context;
import android.content.Intent;

final class ActivityStarter implements Runnable {
    final Receiver receiver;
    final Context context;
    final Intent intent;

    ActivityStarter(Receiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {

        this.context.startActivity(this.intent);
    }
}
