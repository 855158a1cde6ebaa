/*
 * Builds the reader's top bar in code: a 45 dp frame with a background image and a horizontal
 * button bar laid over it. The bar holds a list button, a title and a text button, each found
 * later by its id. The view is its own Runnable, so reset can post itself to hide the list button
 * on the UI thread. setFeatureEnabled then shows or hides that button and reveals the text button.
 */
package udk.android.reader.view.pdf.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import udk.android.reader.bitmap.BitmapCache;
import app.android.util.SystemUtil;

public final class TopBarView extends LinearLayout implements Runnable {

    public TopBarView(Context context) {

        super(context);
        this.setId(ViewIds.TOP_BAR);
        this.setOrientation(VERTICAL);

        FrameLayout topBarContainer = new FrameLayout(context);
        // Only the frame's height is fixed, at 45 dp converted to pixels for this device; its
        // width follows the parent.
        this.addView(topBarContainer, new LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPixel(context, 45)));

        ImageView topBackground = new ImageView(context);
        topBackground.setId(ViewIds.TOP_BACKGROUND);
        topBackground.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapCache.getInstance().loadBitmap("top_back")));
        topBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The background is added before the button bar, so the bar is drawn on top of it.
        topBarContainer.addView(topBackground, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setId(ViewIds.TOP_BUTTON_BAR);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int topBarPadding = SystemUtil.dipToPixel(context, 5);
        topBar.setPadding(topBarPadding, topBarPadding, topBarPadding, topBarPadding);
        topBarContainer.addView(topBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both buttons are 30 dp squares; with 5 dp padding on each side they fit within the 45 dp
        // bar height.
        int buttonSize = SystemUtil.dipToPixel(context, 30);

        ImageView topListButton = new ImageView(context);
        topListButton.setId(ViewIds.LIST_BUTTON);
        topListButton.setImageBitmap(BitmapCache.getInstance().loadBitmap("butt_list"));
        // The list button starts GONE and takes no space until setFeatureEnabled shows it.
        topListButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams topListButtonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        topListButtonParams.weight = 0;
        topBar.addView(topListButton, topListButtonParams);

        TextView titleView = new TextView(context);
        titleView.setId(ViewIds.TITLE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setShadowLayer(3F, 0, 0, Color.BLACK);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title alone has weight 1, so it takes all the width the buttons leave and pushes the
        // text button to the right edge; long titles end in an ellipsis.
        titleViewParams.weight = 1;
        topBar.addView(titleView, titleViewParams);

        ImageView topTextButton = new ImageView(context);
        topTextButton.setId(ViewIds.TEXT_BUTTON);
        topTextButton.setImageBitmap(BitmapCache.getInstance().loadBitmap("butt_text"));
        topTextButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams topTextButtonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        topTextButtonParams.weight = 0;
        topBar.addView(topTextButton, topTextButtonParams);
    }

    /**
     * The document closed: the list button goes until a document has an outline. Called from the
     * thread that closes the document, so the change is posted to the UI thread (run).
     */
    public final void reset() {
        post(this);
    }

    @Override
    public final void run() {
        // Only the list button is hidden here; the text button keeps whatever visibility it had.
        findViewById(ViewIds.LIST_BUTTON).setVisibility(View.GONE);
    }

    /** The list button, which opens the outline, is shown only while the document has one. */
    public final void setFeatureEnabled(boolean enabled) {
        findViewById(ViewIds.LIST_BUTTON).setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The text button is made visible on every call, whatever the flag is.
        findViewById(ViewIds.TEXT_BUTTON).setVisibility(View.VISIBLE);
    }
}
