/*
 * Row view that stacks three children in a RelativeLayout. A full-size RowCanvasView lies at the
 * bottom and a single-line, vertically centred title sits above it. A full-size RowGestureView
 * lies on top and feeds a GestureDetector that uses RowGestureListener. The thumb size and
 * callback are plain fields, changed through setThumbSize and setCallback.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.util.DensityUtil;

public final class NavigationRowView extends RelativeLayout {
    NavigationListener callback;
    float offset;
    int thumbWidth;
    int thumbHeight;
    RowCanvasView canvasView;
    private TextView titleView;
    private View gestureView;

    public NavigationRowView(Context context) {
        super(context);
        // Converted 5 dp, used as the title's left and right padding.
        int padding = (int) DensityUtil.dpToPx(context, 5.0F);
        // The default thumb size of 100 by 50 holds until setThumbSize is called.
        this.thumbWidth = 100;
        this.thumbHeight = 50;
        this.setBackgroundColor(-2013265920);
        GestureDetector detector = new GestureDetector(context, new RowGestureListener(this));
        this.canvasView = new RowCanvasView(this, context);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(this.canvasView, params);
        this.titleView = new TextView(context);
        this.titleView.setSingleLine();
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setPadding(padding, 0, padding, 0);
        this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(this.titleView, params);
        // Added last, the gesture view is drawn above the canvas and title and gets touch events
        // first.
        this.gestureView = new RowGestureView(this, context, detector);
        params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(this.gestureView, params);
    }

    public final CharSequence getTitle() {
        return this.titleView.getText();
    }

    /**
     * Height comes first, then width. postInvalidate allows calls from a background thread, as
     * NavigationTitleLoader makes them.
     */
    public final void setThumbSize(int height, int width) {
        this.thumbHeight = height;
        this.thumbWidth = width;
        this.canvasView.postInvalidate();
    }

    public final void setTitle(CharSequence text) {
        this.titleView.setText(text);
    }

    public final void setCallback(NavigationListener listener) {
        this.callback = listener;
    }
}
