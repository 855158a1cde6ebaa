/*
 * Grid of page thumbnails. Columns are auto-fitted at the configured item width and stretched to
 * fill each row, with configured spacing and padding. An adapter exists only while the grid is
 * visible, and lock is shared with each ThumbnailLoader.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import app.android.util.SystemUtil;

/**
 * 페이지 섬네일 뷰
 *
 */
public final class ThumbnailView extends AnnotationGridView {

	/**
	 * PDF 본뷰
	 */
	PDFView pdfView;
	
	/**
	 * PDF 문서 
	 */
	PDF pdf;
	
	/**
	 * Monitor shared by ThumbnailLoader threads; each holds it while checking visibility and
	 * rendering a thumbnail.
	 */
	Object lock = new Object();
	
	/**
	 * 생성자 
	 * 
	 * @param pdfView PDF뷰 
	 */
	public ThumbnailView(PDFView pdfView) {
		super(pdfView.getContext());
		
		this.pdfView = pdfView;
		this.pdf = pdfView.getPDF();
		
		Context context = getContext();
		
		this.setVerticalSpacing(SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_VERTICAL_SPACING_DIP));
		this.setHorizontalSpacing(SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_HORIZONTAL_SPACING_DIP));
		this.setNumColumns(GridView.AUTO_FIT);
		this.setColumnWidth(SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_ITEM_WIDTH_DIP));
		this.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		this.setGravity(Gravity.CENTER);
		
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		
		this.setPadding(
				SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_PADDING_DIP)
		);
	}
	
	@Override
	public final void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		// Becoming visible attaches a new ThumbnailAdapter, rebuilding every cell. Any other
		// visibility detaches it, and loaders already waiting then find the grid not visible and
		// skip loading.
		if(visibility == View.VISIBLE) {
			this.setAdapter(new ThumbnailAdapter(this));
		} else {
			this.setAdapter(null);
		}
	}

}
