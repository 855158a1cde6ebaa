package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.annotation.AnnotationPageLayout;
import app.android.util.LogUtil;

/**
 * 필기 취급을 위한 드로잉 기능을 제어하는 컨트롤러를 정의함
 */
public final class DrawViewController {
	
	private PDFView pdfView;
	
	private DrawViewSpec drawView;
	
	/**
	 * @param pdfView 드로잉 기능이 표시될 PDF 문서 View
	 */
	public DrawViewController(PDFView pdfView) {
		this.pdfView = pdfView;
	}

	/**
	 * 드로잉 기능을 종료함
	 * 
	 * @return 드로잉을 포함한 이미지 정보, 드로잉 View가 없으면 null
	 */
	public final Bitmap confirmDrawing() {
		
		Bitmap bitmap = null;
		
		if(this.drawView == null)

			bitmap = null;
		else {
			
			// The bitmap is taken while the view is still attached and keeps its laid-out size.
			bitmap = this.drawView.endConfirm();
			
			// Removal is guarded because the view may no longer be a child of pdfView.
			if(this.pdfView.indexOfChild((View)this.drawView) >= 0)

				this.pdfView.removeView((View)this.drawView);

			this.drawView = null;
		}
		
		return bitmap;
	}
	
	/**
	 * 지정한 클래스 타입의 드로잉 기능을 시작함
	 * 
	 * @param cls View 타입
	 * @return 드로잉 View 추가 여부
	 */
	public final boolean startDrawView(Class cls) {
		
		// 이전 드로잉 취소 처리를 수행함
		if(this.drawView != null) {
			
			// The previous drawing is cancelled rather than confirmed, so no bitmap is produced
			// for it.
			this.drawView.endCancel();

			if(this.pdfView.indexOfChild((View)this.drawView) >= 0)

				this.pdfView.removeView((View)this.drawView);
		}
		
		// 지정한 드로잉 타입을 기반으로 신규 드로잉 기능을 노출함
		DrawViewSpec drawView = null;
		
		try {
			
			// cls must be a DrawViewSpec view with a public (Context) constructor; otherwise the
			// exception is logged and false is returned.
			drawView = (DrawViewSpec)cls.getConstructor(Context.class).newInstance(this.pdfView.getContext());
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT
			);
			
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			
			// 페이지 표시 컨트롤에 선택된 드로잉 View를 추가함
			boolean added = false;
			
			for(int i = 0; i < this.pdfView.getChildCount(); i++) {
				
				// Inserting at index i puts the draw view just before the first
				// AnnotationPageLayout in child order.
				if(this.pdfView.getChildAt(i) instanceof AnnotationPageLayout) {
					
					// 페이지 레이아웃 바로 앞 위치에 추가함
					this.pdfView.addView((View)drawView, i, lp);
					added = true;
					break;
				}
			}
			
			// Without an AnnotationPageLayout nothing is added and false is returned.
			if(added) {
				
				this.drawView = drawView;
				
				return true;
			} else return false;
		} catch(Exception e) {
			
			LogUtil.e(e);
			
			return false;
		}
	}
	
	/**
	 * 현재 설정된 드로잉 관련 정보를 가져옴
	 * 
	 * @return 드로잉 관련 정보
	 */
	public final DrawViewSpec getDrawView() {
		return this.drawView;
	}
}
