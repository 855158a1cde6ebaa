package udk.android.reader.pdf;

import android.content.DialogInterface;

import java.util.List;

/**
 * 개요 메뉴 리스너<br>
 */
final class OutlineMenuListener implements DialogInterface.OnClickListener
{
	/** 리스너 */
	private OutlineItemLongClickListener owner;
	/** 메뉴 항목 */
	private List items;
	/** 개요 아이템 */
	private OutlineItem node;
	/** 이동 대상 아이템 */
	private OutlineItem target;
		
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 *
	 * @param owner 리스너
	 * @param items 메뉴 항목
	 * @param node 개요 노드
	 * @param target 이동 대상 아이템
	 */
	OutlineMenuListener(OutlineItemLongClickListener owner,List items,OutlineItem node,OutlineItem target)
	{
		this.owner = owner;
		this.items = items;
		this.node = node;
		this.target = target;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String item = (String)this.items.get(which);
		// Compares by reference, so items must hold the same String objects as the owner's texts.
		// An equal but different string matches nothing.
		if(item == this.owner.expandText)
		{
			this.node.setExpanded(true);
			// Clearing the cached list makes getVisibleItems rebuild it with the new expanded
			// state.
			this.owner.manager.items = null;
			this.owner.adapter.notifyDataSetInvalidated();
		}
		else
		if(item == this.owner.collapseText)
		{
			this.node.setExpanded(false);
			this.owner.manager.items = null;
			this.owner.adapter.notifyDataSetInvalidated();
		}
		else
		if(item == this.owner.gotoText)
		{
			// Closes the outline dialog before reporting the target.
			this.owner.dialog.dismiss();
			this.owner.listener.onItemSelected(target);
		}
		// The menu dialog closes for every choice, including one that matches no branch.
		dialog.dismiss();
	}
}
