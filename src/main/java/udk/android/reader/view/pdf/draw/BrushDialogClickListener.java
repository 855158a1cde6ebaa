/*
 * Handles a pick in the brush choice dialog. If the picked brush differs from the current one, the
 * selector gets that brush, its name text and a new option view; the dialog is closed either way.
 */
package udk.android.reader.view.pdf.draw;

import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * 브러시 선택 창의 이벤트 처리 핸들러
 * 
 */
final class BrushDialogClickListener implements DialogInterface.OnClickListener {
	
	private BrushSelectorClickListener listener;
	
	/**
	 * @param listener 선택 창을 연 브러시 선택 컨트롤의 클릭 리스너
	 */
	BrushDialogClickListener(BrushSelectorClickListener listener) {
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// which is the row index, and the names were built in the order of listener.brushes, so it
		// indexes that list directly.
		Brush selectedBrush = (Brush)this.listener.brushes.get(which);
		
		// 선택된 값이 현재와 다른 경우 변경사항 반영 처리
		if(!selectedBrush.getName().equals(this.listener.selector.brush.getName())) {
			
			this.listener.selector.brush = selectedBrush;
			this.listener.textField.setText(selectedBrush.getName());
			
			this.listener.selector.removeView(this.listener.selector.brushView);
			
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
			);
			contentLayoutParams.weight = 0;
			
			this.listener.selector.brushView = selectedBrush.createOptionView(this.listener.context);
			this.listener.selector.addView(this.listener.selector.brushView, contentLayoutParams);
		}
		
		this.listener.selector.dialog.dismiss();
		this.listener.selector.dialog = null;
	}
}
