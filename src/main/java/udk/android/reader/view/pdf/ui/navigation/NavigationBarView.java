package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.UiConstants;
import app.android.util.SystemUtil;

/**
 * Horizontal bar with a seek-bar panel and a thumbnail panel, both starting hidden, plus a zoom
 * readout and an optional page-layout label.
 */
public final class NavigationBarView extends LinearLayout {
	private ThumbnailGallery thumbnailGallery;

	public NavigationBarView(Context context, PDFView pdfview, NavigationService navigationservice) {
		super(context);
		// 0x88000000 is semi-transparent black, so the page stays partly visible behind the bar.
		setBackgroundColor(0x88000000);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		final LinearLayout seekbarContainer = new LinearLayout(context);
		seekbarContainer.setId(UiConstants.ID_SEEKBAR_PANEL);
		seekbarContainer.setOrientation(LinearLayout.HORIZONTAL);
		seekbarContainer.setGravity(Gravity.CENTER_VERTICAL);
		seekbarContainer.setPadding(SystemUtil.dipToPixel(context, 15), 0, SystemUtil.dipToPixel(context, 15), 0);
		// Starts GONE (8); both panels have weight 1, so whichever is visible takes the width left
		// over by the zoom panel.
		seekbarContainer.setVisibility(8);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT throughout this layout.
		LinearLayout.LayoutParams linearlayout_layoutparams1 = new LinearLayout.LayoutParams(-1, -1);
		linearlayout_layoutparams1.weight = 1.0F;
		addView(seekbarContainer, linearlayout_layoutparams1);
		SeekBar navigationseekbar = new SeekBar(context);
		navigationseekbar.setId(UiConstants.ID_SEEKBAR);
		LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(-1, -2);
		seekbarContainer.addView(navigationseekbar, seekbarParams);
		
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setId(UiConstants.ID_THUMBNAIL_PANEL);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		linearlayout.setVisibility(8);
		linearlayout_layoutparams1 = new LinearLayout.LayoutParams(-1, -1);
		linearlayout_layoutparams1.weight = 1.0F;
		addView(linearlayout, linearlayout_layoutparams1);

		LinearLayout pnLabels = new LinearLayout(context);
		pnLabels.setId(UiConstants.ID_PAGE_LABEL_PANEL);
		LinearLayout.LayoutParams linearlayout_layoutparams6 = new LinearLayout.LayoutParams(-2, -1);
		linearlayout_layoutparams6.weight = 0.0F;
		pnLabels.setPadding(0, 0, SystemUtil.dipToPixel(context, 5), 0);
		pnLabels.setOrientation(LinearLayout.VERTICAL);
		pnLabels.setGravity(Gravity.CENTER);
		// The label column keeps its natural width, so the gallery added after it gets the rest of
		// the thumbnail panel.
		linearlayout.addView(pnLabels);

		TextView textview = new TextView(context);
		textview.setId(UiConstants.ID_PAGE_NUMBER_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams2 = new LinearLayout.LayoutParams(-2, -2);
		textview.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		// Unit 1 is COMPLEX_UNIT_DIP, so text sizes scale with screen density.
		textview.setTextSize(1, 18F);
		// -1 is opaque white; the black shadow outlines it against the translucent background.
		textview.setTextColor(-1);
		textview.setShadowLayer(3F, 0.0F, 0.0F, 0xff000000);
		pnLabels.addView(textview, linearlayout_layoutparams2);
		
		TextView textview1 = new TextView(context);
		textview1.setId(UiConstants.ID_PAGE_COUNT_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams3 = new LinearLayout.LayoutParams(-2, -2);
		textview1.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		textview1.setTextSize(1, 10F);
		textview1.setTextColor(-1);
		textview1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textview1.setShadowLayer(3F, 0.0F, 0.0F, 0xff000000);
		pnLabels.addView(textview1, linearlayout_layoutparams3);
		
		thumbnailGallery = new ThumbnailGallery(context, pdfview, navigationservice);
		thumbnailGallery.setId(UiConstants.ID_THUMBNAIL_GALLERY);
		// Gaps between thumbnails scale with density: 4 dp is 8 px at density 2.0.
		thumbnailGallery.setSpacing(SystemUtil
				.dipToPixel(context, 4));
		LinearLayout.LayoutParams linearlayout_layoutparams4 = new LinearLayout.LayoutParams(-1, -2);
		linearlayout_layoutparams4.weight = 1.0F;
		linearlayout.addView(thumbnailGallery, linearlayout_layoutparams4);

		LinearLayout expandableZoomControlContainer = new LinearLayout(context);
		expandableZoomControlContainer.setId(UiConstants.ID_ZOOM_PANEL);
		expandableZoomControlContainer.setOrientation(LinearLayout.VERTICAL);
		expandableZoomControlContainer.setGravity(Gravity.CENTER);
		expandableZoomControlContainer.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		// The zoom panel keeps its natural width (weight 0), so the weighted panels absorb any
		// change in bar width.
		LinearLayout.LayoutParams linearlayout_layoutparams5 = new LinearLayout.LayoutParams(-2, -1);
		linearlayout_layoutparams5.weight = 0.0F;
		addView(expandableZoomControlContainer, linearlayout_layoutparams5);
		
		TextView zoomControlLabel = new TextView(context);
		zoomControlLabel.setText("ZOOM");
		LinearLayout.LayoutParams linearlayout_layoutparams3_1 = new LinearLayout.LayoutParams(-2, -2);
		zoomControlLabel.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		zoomControlLabel.setTextSize(1, 8f);
		zoomControlLabel.setTextColor(-1);
		zoomControlLabel.setShadowLayer(3F, 0.0F, 0.0F, 0xff000000);
		expandableZoomControlContainer.addView(zoomControlLabel, linearlayout_layoutparams3_1);
		
		TextView zoomControlValue = new TextView(context);
		zoomControlValue.setId(UiConstants.ID_ZOOM_TEXT);
		LinearLayout.LayoutParams linearlayout_layoutparams3_1_1 = new LinearLayout.LayoutParams(-2, -2);
		zoomControlValue.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 5), 0);
		zoomControlValue.setTextSize(1, 10F);
		zoomControlValue.setTextColor(-1);
		zoomControlValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		zoomControlValue.setShadowLayer(3F, 0.0F, 0.0F, 0xff000000);
		expandableZoomControlContainer.addView(zoomControlValue, linearlayout_layoutparams3_1_1);

		// The page-layout label exists only under this flag, so code looking up
		// ID_PAGE_LAYOUT_TEXT must allow for its absence.
		if (LibConfiguration.USE_UI_NAVIGATION_MENU_PAGELAYOUT) {
			TextView pageLayoutLable = new TextView(context);
			pageLayoutLable.setId(UiConstants.ID_PAGE_LAYOUT_TEXT);
			LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(-2, -2);
			pageLayoutLable.setPadding(SystemUtil.dipToPixel(context, 5), 0, SystemUtil.dipToPixel(context, 10), 0);
			pageLayoutLable.setTextSize(1, 15F);
			pageLayoutLable.setTextColor(-1);
			pageLayoutLable.setShadowLayer(3F, 0.0F, 0.0F, 0xff000000);
			addView(pageLayoutLable, pageLayoutParams);
		}
	}

	public final void selectPage(int pageIndex) {
		// false turns off the scroll animation, so a jump to a distant page is immediate.
		thumbnailGallery.setSelection(pageIndex, false);
	}
}
