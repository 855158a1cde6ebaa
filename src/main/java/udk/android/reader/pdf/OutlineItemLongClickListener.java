/*
 * On a long press on an outline row, shows a small menu for that item. An expandable item gets a
 * collapse or an expand entry, chosen by its current state, and every item gets a go-to entry
 * last. The labels and the item go to OutlineMenuListener, which acts on the chosen entry.
 */
package udk.android.reader.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 개요 아이템 길게 누름 리스너<br>
 * <pre>
 * 펼치기, 접기, 이동 중에서 고르는 메뉴를 보여준다.
 * </pre>
 */
final class OutlineItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	OutlineManager manager;
	OutlineListAdapter adapter;
	String collapseText;
	String expandText;
	String gotoText;
	private Activity activity;
	AlertDialog dialog;
	OutlineSelectListener listener;

	OutlineItemLongClickListener(OutlineManager manager,OutlineListAdapter adapter,String collapseText,String expandText,String gotoText,Activity activity,AlertDialog dialog,OutlineSelectListener listener)
	{
		this.manager = manager;
		this.adapter = adapter;
		this.collapseText = collapseText;
		this.expandText = expandText;
		this.gotoText = gotoText;
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,View view,int position,long id)
	{
		// The position counts only the rows the adapter shows, which are the manager's visible
		// items.
		OutlineItem item = (OutlineItem)this.adapter.getItem(position);
		List items = new ArrayList();
		if(item.isExpandable())
		{
			// Example: an expanded item lists [collapseText, gotoText], while a leaf lists only
			// [gotoText].
			items.add(item.isExpanded()?this.collapseText:this.expandText);
		}
		items.add(this.gotoText);
		// The label list is handed on with the menu, so a chosen index can be matched to its
		// label.
		new AlertDialog.Builder(this.activity)
			.setTitle(item.getLabel())
			.setItems((CharSequence[])items.toArray(new CharSequence[items.size()]),new OutlineMenuListener(this,items,item,item))
			.show();
		// Returning true consumes the long press.
		return true;
	}
}
