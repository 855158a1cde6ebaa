/*
 * Chooses a scroller by platform level, a plain Scroller below Gingerbread and an OverScroller
 * otherwise. useLegacyScroller tells callers which of the two fields is set, and the other stays
 * null.
 */
package libs.amp.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class ScrollerCompat {

	final TouchImageView view;
	boolean useLegacyScroller;
	Scroller scroller;
	OverScroller overScroller;

	public ScrollerCompat(TouchImageView view, Context context) {
		this.view = view;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			this.useLegacyScroller = true;
			this.scroller = new Scroller(context);
		} else {
			this.useLegacyScroller = false;
			this.overScroller = new OverScroller(context);
		}
	}
}
