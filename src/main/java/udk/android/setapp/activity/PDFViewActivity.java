/*
 * Shows one PDF in a full-screen reader built around PdfViewController. Before the controller is
 * created, onCreate sets many static LibConfiguration flags that turn off editing, signing,
 * scrapping and most annotation tools, while keeping image-draw annotations and double-page
 * viewing on. Callers start the activity through openFile, which sends a file URI as the intent
 * data, or through openAsset, which sends an asset name under the "FileName" extra. onCreate
 * chooses which of the two to read from AppConfig.useAssets, not from what the intent actually
 * holds. The lifecycle methods pass pause, toolbar and refresh calls on to the controller and its
 * PDFView.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.view.pdf.AppConfigHolder;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.PdfViewController;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import app.android.util.LogUtil;
import app.android.util.NotificationBarHelper;

public class PDFViewActivity extends Activity
{
    /**
     * Starts the reader on a local file sent as a file URI with the PDF MIME type. onCreate passes
     * only the URI's path on, and only when AppConfig.useAssets is false.
     */
    public static void openFile(Context context, File file)
    {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        context.startActivity(intent);
    }

    /**
     * Starts the reader on an asset named under the "FileName" extra. onCreate reads that extra
     * only when AppConfig.useAssets is true.
     */
    public static void openAsset(Context context, String fileName)
    {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.putExtra("FileName", fileName);
        context.startActivity(intent);
    }

    /**
     * Set once in onCreate and null before that, which is why every lifecycle method checks it
     * before use.
     */
    private PdfViewController pdfUi;

    @SuppressWarnings("unused")
	private RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	// These flags are static, so they stay in effect for the rest of the process and are all
    	// set before the controller is created below.
    	LibConfiguration.TOOLBAR_STATE_ENABLE_EDIT = false;
    	LibConfiguration.USE_TEXTFUNCTION_DEFAULT_COPY = false;
        LibConfiguration.UIVIEW_SUPPORT_COLORDICT = false;
        LibConfiguration.CONTINUOUS_SCROLL_TYPE = 3;

		LibConfiguration.PINCH_TO_ZOOM = false;
		LibConfiguration.ENABLE_USERACTION_DOUBLETAP = false;
		LibConfiguration.USE_ANNOTATION_CREATE_IMAGE_DRAW = true;

		LibConfiguration.TOOLBAR_STATE_ENABLE_EDIT = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_SIGN = false;

		LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_FREE = false;

		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW = true;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW = false;
		LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD = false;

        LibConfiguration.USE_DOUBLE_PAGE_VIEWING = true;
		LibConfiguration.DOUBLE_PAGE_COVER_EXISTS = true;

        AppConfigHolder.getInstance();
        AppConfigHolder.resetBackgroundColors();

        LibConfiguration.PACKAGED_PDF_EXTRA_DATA = "NONE";

    	LinearLayout viewLayout = new LinearLayout(this);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
        // PDF View
        Properties properties = new Properties();
        pdfUi = new PdfViewController(this, properties);
        // getDrawable returns a plain Drawable, so the cast throws ClassCastException unless
        // R.anim.loading inflates to an AnimationDrawable.
        pdfUi.setLoadingDrawable((AnimationDrawable)getResources().getDrawable(R.anim.loading));

        RelativeLayout pdfViewLayout = new RelativeLayout(this);
        // Weight 1 lets the reader area take the
        // remaining height of the vertical layout.
        LinearLayout.LayoutParams readerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readerParams.weight = 1.0F;
        viewLayout.addView(pdfViewLayout, readerParams);

        // Add PDFView
        RelativeLayout.LayoutParams pdfParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT makes the PDF view fill the weighted reader area added above.
        pdfViewLayout.addView(pdfUi, pdfParams);

        // Add Root View
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(viewLayout, rootParams);
        // Root
        setContentView(rootLayout);

        // The same map goes to openDocument in both branches, but only the asset branch adds the
        // "doManagedStream" entry.
        Map<String, Object> initParams = new HashMap<String, Object>();
        if (AppConfig.useAssets)
        {
            // getExtras returns null for an intent with no extras, such as one built by openFile.
            // This branch therefore needs an intent from openAsset.
            Bundle bundle = getIntent().getExtras();
			String file = bundle.getString("FileName");

			// If opening the asset throws IOException, the trace is printed and openDocument is
			// never called, so the view has no document.
			try
			{
	            initParams.put("doManagedStream", true);
                // The stream is passed to openDocument together with the doManagedStream entry and
                // is not closed in this method.
                InputStream ir = getAssets().open(file);
				pdfUi.openDocument(null, null, ir, 0, 0.0f, false, null, initParams);
			}
			catch (IOException e) { e.printStackTrace(); }
        }
        else
        {
	        // Only the URI's path goes to openDocument, as the first argument, with no stream.
	        Uri uri = getIntent().getData();
	        uri.getScheme();

			pdfUi.openDocument(uri.getPath(), null, null, 0, 0.0f, false, null, initParams);
		}
	}

	@Override
	public void onBackPressed()
	{
	    if(pdfUi != null)
	    {
	        // Back does not finish the activity here and super.onBackPressed is not called. The
	        // controller is handed a FinishPdfViewListener built on this activity instead.
	        pdfUi.setBackListener(new FinishPdfViewListener(this));
	    }
	}

    @Override
	public void onPause()
	{
		// The view is paused before super.onPause. Any exception is logged so that the superclass
		// call still runs.
		try {
			if (pdfUi != null)
			{
	            final PDFView v = pdfUi.getPdfView();
	            if (v != null) {
	            	v.pause();
	            }
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

        try {
            // Full screen is applied on every resume whenever the notification bar is not enabled
            // for the reader.
            NotificationBarHelper.setFullScreen(this, !LibConfiguration.ENABLE_NOTIFICATION_BAR_ON_READER);
        } catch (Exception e) {
        	LogUtil.e(e);
        }

        PDFView v = null;
        if (pdfUi != null) {
            v = pdfUi.getPdfView();
        }

        try {
            // The toolbar is shown only when toolbars are enabled and the document is open. Any
            // exception from these checks is logged, so the refresh below still runs.
            if (LibConfiguration.USE_TOOLBAR && v.isOpened() && pdfUi != null) {
				pdfUi.showToolbar();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (pdfUi != null) {
			// The controller is refreshed on every resume, after the toolbar step.
			pdfUi.refresh();
        }
	}

}
