/*
 * Activity that shows one annotation's note, found by the pdfUid, page and refNo extras of its
 * starting intent. It finishes at once when no annotation is found. Otherwise it hosts an
 * AnnotationNoteView whose callback closes the activity.
 */
package udk.android.reader.view.pdf;

import android.app.Activity;
import android.os.Bundle;

import udk.android.reader.ReaderAppContext;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import app.android.util.NotificationBarHelper;

public class AnnotationMemoActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Integer.MIN_VALUE is the fallback for an absent extra, and it goes to the lookup unchanged.
    int refNo = getIntent().getIntExtra("refNo", -2147483648);
    int page = getIntent().getIntExtra("page", -2147483648);
    PDF pdf = ReaderAppContext.getInstance().getActiveDoc(getIntent().getStringExtra("pdfUid"));
    Annotation annotation = pdf.getAnnotationService().getAnnotation(page, refNo);

    if (annotation == null) {
      finish();
    } else {
      AnnotationNoteView view = new AnnotationNoteView(this, pdf, annotation, true, true);
      view.setCallback(new FinishActivityRunnable(this));
      setContentView(view);
      // With startWithReply set, the view's menu action runs right after the view is installed.
      if (getIntent().getBooleanExtra("startWithReply", false))
        view.runMenuAction();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reapplied on each resume, not only at creation.
    NotificationBarHelper.setFullScreen(this, !LibConfiguration.ENABLE_NOTIFICATION_BAR_ON_READER);
  }
}
