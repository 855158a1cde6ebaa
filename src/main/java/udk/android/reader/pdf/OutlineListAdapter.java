/*
 * Shows the outline manager's visible items as TextViews. The count and each item are read from
 * OutlineManager.getVisibleItems on every call, so the rows follow the manager's current
 * expansion. Each row is indented by its depth, with an icon for leaf, open or closed.
 */
package udk.android.reader.pdf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 개요 목록 아답터<br>
 * <pre>
 * 펼쳐진 아이템을 깊이만큼 들여써서 보여준다.
 * </pre>
 */
final class OutlineListAdapter extends BaseAdapter
{
	private OutlineManager manager;
	private Activity activity;
	private Drawable imgClose;
	private Drawable imgOpen;
	private Drawable imgLeaf;

	OutlineListAdapter(OutlineManager manager,Activity activity,Drawable imgClose,Drawable imgOpen,Drawable imgLeaf)
	{
		this.manager = manager;
		this.activity = activity;
		this.imgClose = imgClose;
		this.imgOpen = imgOpen;
		this.imgLeaf = imgLeaf;
	}

	@Override
	public final int getCount()
	{
		// No list is kept here, so the count always matches the manager at the moment of the call.
		return OutlineManager.getVisibleItems(this.manager).size();
	}

	@Override
	public final Object getItem(int position)
	{
		return OutlineManager.getVisibleItems(this.manager).get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The id is the row position, so an item's id changes when rows above it expand or
		// collapse.
		return position;
	}

	@Override
	public final View getView(int position,View convertView,ViewGroup parent)
	{
		OutlineItem item = (OutlineItem)getItem(position);
		// Only a TextView is reused; any other recycled view is replaced with a new one.
		TextView view = convertView instanceof TextView?(TextView)convertView:new TextView(this.activity);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextColor(Color.BLACK);
		// Left padding in pixels is depth × 24 + 8: depth 0 gives 8 and depth 2 gives 56.
		view.setPadding(item.getDepth() * 24 + 8,12,8,12);
		view.setCompoundDrawablePadding(8);
		// A non-expandable item gets the leaf icon, an expanded one the open icon, and any other
		// the closed icon.
		Drawable icon = !item.isExpandable()?this.imgLeaf:item.isExpanded()?this.imgOpen:this.imgClose;
		view.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
		view.setText(item.getLabel());
		return view;
	}
}
