package udk.android.reader.view.pdf.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import udk.android.reader.view.pdf.GroupedAnnotationListView;
import udk.android.reader.view.pdf.PDFView;

/**
 * The document's annotations in a panel over the view, on a dimmed background: the list's items
 * jump to their annotations, and its extra action hides the panel.
 */
public final class AnnotationPanel extends FrameLayout {
	PDFView pdfView;
	View contentView;
	View backgroundView;

	public AnnotationPanel(Context context, PDFView pdfView) {
		super(context);
		this.pdfView = pdfView;
		this.backgroundView = new View(context);
		this.backgroundView.setBackgroundColor(0x88000000);
		addView(this.backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.contentView = new GroupedAnnotationListView(context, pdfView.getPDF(), new AnnotationJumpCallback(this, context), new HidePanelRunnable(this));
		this.contentView.setBackgroundColor(0xFFFFFFFF);
		addView(this.contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows the panel over the view. */
	public final void show() {
		if (getParent() == null) {
			this.pdfView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			((GroupedAnnotationListView) this.contentView).activate();
		}
		this.backgroundView.setVisibility(View.VISIBLE);
		this.contentView.setVisibility(View.VISIBLE);
	}

	/** The list slides away and the background fades out. */
	public final void hide() {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slide.setDuration(200L);
		slide.setAnimationListener(new HideAnimationListener(this));
		this.contentView.startAnimation(slide);
		Animation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setDuration(200L);
		fade.setAnimationListener(new HideSecondAnimationListener(this));
		this.backgroundView.startAnimation(fade);
	}
}
