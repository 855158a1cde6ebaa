package udk.android.reader.view.pdf.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.view.pdf.AnnotationIconFactory;
import app.android.util.SystemUtil;

/**
 * 페이지 뷰의 그리기 기능에서 브러시 선택을 위한 컨트롤을 정의함
 */
public final class BrushSelectorView extends LinearLayout {
	
	Brush brush;
	
	View brushView;
	AlertDialog dialog;
	
	/**
	 * brushes should hold only Brush items, and brush should be one of them for the dialog to
	 * preselect it.
	 */
	public BrushSelectorView(Context context, List brushes, Brush brush) {
		
		super(context);
		
		this.brush = brush;
		
		// 컨트롤 기본 정보를 정의함
		int padding = SystemUtil.dipToPixel(context, 5);
		
		this.setOrientation(VERTICAL);
		this.setPadding(padding, padding, padding, padding);
		
		// 브러시 선택 컨트롤을 위한 속성을 정의함
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		// A weight of 0 keeps the title row at its natural height.
		LinearLayout.LayoutParams lp = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		lp.weight = 0;
		
		this.addView(titleLayout, lp);
		
		// 현재 선택된 브러시 정보를 표시함
		View viewIcon = AnnotationIconFactory.getInstance().createChoiceIcon(context);
		titleLayout.addView(viewIcon);
		
		EditText text = new EditText(context);
		
		// Not focusable, so tapping the text opens the brush dialog instead of starting text
		// entry.
		text.setFocusable(false);
		text.setFocusableInTouchMode(false);
		text.setTextSize(LibConfiguration.SIZE_TEXT_NORMAL);
		text.setText(brush.getName());
		
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		// A weight of 1 lets the name field take the row width left beside the icon.
		itemLayoutParams.weight = 1.0f;
		titleLayout.addView(text, itemLayoutParams);
		
		// 브러시 선택 컨트롤의 이벤트 처리 핸들러를 설정함
		BrushSelectorClickListener listener = new BrushSelectorClickListener(this, brushes, context, text);
		viewIcon.setOnClickListener(listener);
		text.setOnClickListener(listener);
		
		// 선택된 브러시의 설정 컨트롤을 추가함
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		contentLayoutParams.weight = 0;
		
		// brushView is kept so that a later selection can remove and replace it.
		this.brushView = brush.createOptionView(context);
		this.addView(this.brushView, contentLayoutParams);
	}
	
	/**
	 * 선택되어진 브러시 정보를 가져옴
	 * 
	 * @return 선택되어진 브러시
	 */
	public final Brush getBrush() {
		return this.brush;
	}
	
	/**
	 * 브러시 항목의 설정값을 업데이트함
	 */
	public final void refreshBrushView() {
		// Applies option view changes to whichever brush is current at the time of the call.
		this.brush.bindOptionView(this.brushView);
	}
}
