/*
 * Builds the translucent horizontal navigation bar in code: a seek-bar panel and a thumbnail panel
 * that share the width, a fixed-width zoom readout, and an optional page-layout label. Children
 * get ids from UiConstants so they can be found by id. Only the ThumbnailGallery is kept in a
 * field, so selectPage can move its selection. Both width-sharing panels start GONE, so only the
 * zoom readout and the optional label show until one of them is made visible.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.UiConstants;
import app.android.util.SystemUtil;

public final class NavigationBarView extends LinearLayout {
	/**
	 * Kept so selectPage can reach the gallery without an id lookup.
	 */
	private ThumbnailGallery thumbnailGallery;

	public NavigationBarView(Context context, PDFView pdfview, NavigationService navigationservice) {
		super(context);
		// 0x88000000 is black at alpha 0x88, 136 of 255 or about 53% opaque, so the page shows
		// through the bar.
		setBackgroundColor(0x88000000);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		final LinearLayout seekbarContainer = new LinearLayout(context);
		seekbarContainer.setId(UiConstants.ID_SEEKBAR_PANEL);
		seekbarContainer.setOrientation(LinearLayout.HORIZONTAL);
		seekbarContainer.setGravity(Gravity.CENTER_VERTICAL);
		// dipToPixel turns 15 dp per side into pixels for this screen, for example 30 px each at
		// density 2.0.
		seekbarContainer.setPadding(SystemUtil.dipToPixel(context, 15), 0, SystemUtil.dipToPixel(context, 15), 0);
		// Starts GONE; both panels have weight 1, so whichever is visible takes the width left
		// over by the zoom panel.
		seekbarContainer.setVisibility(View.GONE);
		LinearLayout.LayoutParams linearlayout_layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearlayout_layoutparams1.weight = 1.0F;
		addView(seekbarContainer, linearlayout_layoutparams1);
		SeekBar navigationseekbar = new SeekBar(context);
		navigationseekbar.setId(UiConstants.ID_SEEKBAR);
		// The seek bar fills the panel's width but only its own height, and the panel's gravity
		// centres it vertically.
		LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		seekbarContainer.addView(navigationseekbar, seekbarParams);
		
		// Thumbnail panel: page labels on the left, the gallery filling the rest. Like the
		// seek-bar panel it starts GONE with weight 1.
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setId(UiConstants.ID_THUMBNAIL_PANEL);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		linearlayout.setVisibility(View.GONE);
		// A new LayoutParams object is needed because the earlier one is now attached to the
		// seek-bar panel.
		linearlayout_layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearlayout_layoutparams1.weight = 1.0F;
		addView(linearlayout, linearlayout_layoutparams1);

		LinearLayout pnLabels = new LinearLayout(context);
		pnLabels.setId(UiConstants.ID_PAGE_LABEL_PANEL);
		LinearLayout.LayoutParams linearlayout_layoutparams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearlayout_layoutparams6.weight = 0.0F;
		// Right padding of 5 dp separates the labels from the gallery.
		pnLabels.setPadding(0, 0, SystemUtil.dipToPixel(context, 5), 0);
		pnLabels.setOrientation(LinearLayout.VERTICAL);
		pnLabels.setGravity(Gravity.CENTER);
		linearlayout.addView(pnLabels);

		// Page number: the larger of the two stacked labels, 18 dp against the count's 10 dp bold.
		TextView textview = new TextView(context);
		textview.setId(UiConstants.ID_PAGE_NUMBER_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textview.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		// Text sizes are in dp, so they scale with screen density.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F);
		// The black shadow outlines the white text against the translucent background.
		textview.setTextColor(Color.WHITE);
		textview.setShadowLayer(3F, 0.0F, 0.0F, Color.BLACK);
		pnLabels.addView(textview, linearlayout_layoutparams2);
		
		TextView textview1 = new TextView(context);
		textview1.setId(UiConstants.ID_PAGE_COUNT_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textview1.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
		textview1.setTextColor(Color.WHITE);
		textview1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textview1.setShadowLayer(3F, 0.0F, 0.0F, Color.BLACK);
		pnLabels.addView(textview1, linearlayout_layoutparams3);
		
		// The gallery gets the view and service so it can render thumbnails and handle item clicks
		// itself.
		thumbnailGallery = new ThumbnailGallery(context, pdfview, navigationservice);
		thumbnailGallery.setId(UiConstants.ID_THUMBNAIL_GALLERY);
		// 4 dp of spacing between thumbnails, converted to pixels for the current density.
		thumbnailGallery.setSpacing(SystemUtil
				.dipToPixel(context, 4));
		// Weight 1 inside the thumbnail panel lets the gallery take all width the labels leave,
		// while the labels keep their wrapped width.
		LinearLayout.LayoutParams linearlayout_layoutparams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearlayout_layoutparams4.weight = 1.0F;
		linearlayout.addView(thumbnailGallery, linearlayout_layoutparams4);

		// Zoom readout: a fixed ZOOM caption over the zoom value, stacked vertically and centred.
		LinearLayout expandableZoomControlContainer = new LinearLayout(context);
		expandableZoomControlContainer.setId(UiConstants.ID_ZOOM_PANEL);
		expandableZoomControlContainer.setOrientation(LinearLayout.VERTICAL);
		expandableZoomControlContainer.setGravity(Gravity.CENTER);
		expandableZoomControlContainer.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		// WRAP_CONTENT with weight 0 keeps the zoom panel at its text's width; it never shares the
		// leftover space.
		LinearLayout.LayoutParams linearlayout_layoutparams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearlayout_layoutparams5.weight = 0.0F;
		addView(expandableZoomControlContainer, linearlayout_layoutparams5);
		
		TextView zoomControlLabel = new TextView(context);
		// The caption is a fixed literal and gets no id; only the value text below it has one.
		zoomControlLabel.setText("ZOOM");
		LinearLayout.LayoutParams linearlayout_layoutparams3_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		zoomControlLabel.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		// At 8 dp the caption is the smallest text in the bar, under the 10 dp value.
		zoomControlLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
		zoomControlLabel.setTextColor(Color.WHITE);
		zoomControlLabel.setShadowLayer(3F, 0.0F, 0.0F, Color.BLACK);
		expandableZoomControlContainer.addView(zoomControlLabel, linearlayout_layoutparams3_1);
		
		TextView zoomControlValue = new TextView(context);
		zoomControlValue.setId(UiConstants.ID_ZOOM_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams3_1_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		zoomControlValue.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		zoomControlValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
		zoomControlValue.setTextColor(Color.WHITE);
		zoomControlValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		zoomControlValue.setShadowLayer(3F, 0.0F, 0.0F, Color.BLACK);
		expandableZoomControlContainer.addView(zoomControlValue, linearlayout_layoutparams3_1_1);

		// The page-layout label exists only when USE_UI_NAVIGATION_MENU_PAGELAYOUT is set, so code
		// expecting it must allow for its absence.
		if (LibConfiguration.USE_UI_NAVIGATION_MENU_PAGELAYOUT) {
			TextView pageLayoutLable = new TextView(context);
			pageLayoutLable.setId(UiConstants.ID_PAGE_LAYOUT_TEXT);
			LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The 10 dp right padding, double the left, keeps the label off the bar's right edge,
			// since it is added last.
			pageLayoutLable.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 10), 0);
			pageLayoutLable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
			pageLayoutLable.setTextColor(Color.WHITE);
			pageLayoutLable.setShadowLayer(3F, 0.0F, 0.0F, Color.BLACK);
			// Added straight to the bar after the zoom panel with wrap width and default zero
			// weight, so it sits at the far right.
			addView(pageLayoutLable, pageLayoutParams);
		}
	}

	/**
	 * Jumps the gallery selection to pageIndex; the false argument turns off the scroll animation.
	 */
	public final void selectPage(int pageIndex) {
		thumbnailGallery.setSelection(pageIndex, false);
	}
}
