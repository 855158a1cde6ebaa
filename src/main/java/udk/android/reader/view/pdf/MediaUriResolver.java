/*
 * Resolves the action's media content Uri into the holder and blocks quick repeats. A request for
 * the same Uri string within 1000 ms of the last accepted one is cleared back to null. The owner's
 * lastMediaUri and lastMediaTime record only accepted requests, so a rejected repeat does not
 * extend the window.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.net.Uri;

import udk.android.reader.pdf.action.Action;
import app.android.util.ValueHolder;

final class MediaUriResolver implements Runnable {

    private ValueHolder holder;
    private Action action;
    private Context context;
    private ImageSlideHost owner;

    MediaUriResolver(final ImageSlideHost owner, final ValueHolder holder, final Action action, final Context context) {
        this.owner = owner;
        this.holder = holder;
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        this.holder.value = this.action.getMediaContentUri(this.context, true);

        // 1초 안에 동일 ContentUri 로 반복적으로 재생을 시도할 경우 패스.
        final long currentTime = System.currentTimeMillis();
        String uriString = null;
        if (this.holder.value != null) {
            uriString = ((Uri) this.holder.value).toString();
        }

        // Example: a request accepted at t=0 causes the same Uri at t=800 to be dropped, while the
        // same Uri at t=1000 passes. A null Uri always passes the check and is recorded as the
        // last Uri.
        if (uriString != null && uriString.equals(this.owner.lastMediaUri)
                && currentTime < this.owner.lastMediaTime + 1000) {
            this.holder.value = null;
            return;
        }

        this.owner.lastMediaTime = currentTime;
        this.owner.lastMediaUri = uriString;
    }
}
