package udk.android.reader.view.pdf.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * 브러시 선택 컨트롤의 이벤트 처리 핸들러
 */
final class BrushSelectorClickListener implements View.OnClickListener {
	
	final BrushSelectorView selector;
	final List brushes;
	final Context context;
	
	final EditText textField;
	
	/**
	 * @param selector 브러시 선택 컨트롤 View
	 * @param brushes 선택 가능한 브러시 목록
	 * @param context 컨텍스트 참조
	 * @param textField 선택된 브러시 이름을 표시하는 입력 필드
	 */
	BrushSelectorClickListener(BrushSelectorView selector, List brushes, Context context, EditText textField) {
		this.selector = selector;
		this.brushes = brushes;
		this.context = context;
		this.textField = textField;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View v) {
		
		// Names follow list order, so a dialog index maps straight back to brushes.
		String[] brushNames = new String[this.brushes.size()];
		for(int i = 0; i < this.brushes.size(); i++)
			
			brushNames[i] = ((Brush)this.brushes.get(i)).getName();
		
		// indexOf returns -1 when the current brush is not in the list, which leaves no item
		// checked.
		this.selector.dialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(
			brushNames, this.brushes.indexOf(this.selector.brush), new BrushDialogClickListener(this)
		).show();
	}
}
