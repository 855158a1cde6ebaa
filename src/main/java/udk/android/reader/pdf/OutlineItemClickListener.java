package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * 개요 아이템 클릭 리스너<br>
 * 
 */
final class OutlineItemClickListener implements AdapterView.OnItemClickListener
{
	
	/** 관리자 */
	private OutlineManager outline;
	
	/** 아답터 */
	private BaseAdapter adapter;
	
	/** 대화상자 */
	private AlertDialog dialog;
	
	/** 리스너 */
	private OutlineSelectListener listener;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param outline 관리자
	 * @param adapter 아답터
	 * @param dialog 대화상자
	 * @param listener 리스너
	 */
	OutlineItemClickListener(OutlineManager outline,BaseAdapter adapter,AlertDialog dialog,OutlineSelectListener listener)
	{
		this.outline = outline;
		this.adapter = adapter;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		OutlineItem item = (OutlineItem)this.adapter.getItem(position);

		if(item.isExpandable())
		{
			// Expandable items only toggle. Clearing the cached list makes the adapter rebuild the
			// visible rows.
			item.setExpanded(!item.isExpanded());
			this.outline.items = null;
			this.adapter.notifyDataSetInvalidated();
		}
		else
		{
			// Leaf items close the dialog and are reported. listener must not be null here.
			this.dialog.dismiss();
			this.listener.onItemSelected(item);
		}
	}
}
