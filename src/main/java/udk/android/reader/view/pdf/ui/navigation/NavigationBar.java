/*
 * Builds the navigation bar as one horizontal row, entirely in the constructor. A title and
 * subtitle column sits on the left, a BookmarkNavigationView in the middle and a close image on
 * the right. Each child gets an id from ViewIds so other code can find it with findViewById. The
 * bar sets no text or click handlers itself, and passes pdfView and service on to the gallery.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import udk.android.reader.bitmap.BitmapCache;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.ViewIds;
import app.android.util.SystemUtil;

public final class NavigationBar extends LinearLayout {
    public NavigationBar(Context context, PDFView pdfView, NavigationService service) {
        super(context);
        // Fixed ARGB background colour, the same value NavigationRowView uses.
        this.setBackgroundColor(-2013265920);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Weight 0 keeps the text column at its natural width.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 0.0F;
        this.addView(layout, params);
        TextView titleView = new TextView(context);
        titleView.setId(ViewIds.NAVIGATION_TITLE);
        // Padding of 5 dip on the left and right only, converted by SystemUtil.dipToPixel; the
        // subtitle uses the same padding.
        titleView.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        titleView.setTextColor(Color.WHITE);
        // A black shadow with radius 3 and no offset gives the white text a dark halo all around.
        titleView.setShadowLayer(3.0F, 0.0F, 0.0F, Color.BLACK);
        android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(titleView, titleParams);
        TextView subtitleView = new TextView(context);
        subtitleView.setId(ViewIds.NAVIGATION_SUBTITLE);
        subtitleView.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
        // The subtitle is the smaller second line, 10 dip against the title's 16.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setShadowLayer(3.0F, 0.0F, 0.0F, Color.BLACK);
        android.widget.LinearLayout.LayoutParams subtitleParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(subtitleView, subtitleParams);

        // The gallery gets the same pdfView and service; its own constructor builds its adapter
        // and listeners.
        BookmarkNavigationView gridView = new BookmarkNavigationView(context, pdfView, service);
        gridView.setId(ViewIds.NAVIGATION_GALLERY);
        gridView.setSpacing(SystemUtil.dipToPixel(context, 4));
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1, next to two siblings with weight 0, lets the gallery take the width the other
        // two leave.
        gridParams.weight = 1.0F;
        this.addView(gridView, gridParams);
        ImageView closeView = new ImageView(context);
        closeView.setId(ViewIds.NAVIGATION_CLOSE);
        // The close bitmap comes from the shared BitmapCache by key, and no click listener is
        // attached here.
        closeView.setImageBitmap(BitmapCache.getInstance().loadBitmap("btn_nav_close"));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.weight = 0.0F;
        this.addView(closeView, closeParams);
    }
}
