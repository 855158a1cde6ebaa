package udk.android.reader.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * 개요 아이템<br>
 */
public final class OutlineItem extends OutlineNode
{
	/** 자식 아이템 */
	private List children;
	/** 상위 아이템 */
	private OutlineItem parent;
	
	/** 확장 가능 여부 */
	private boolean expandable;
	/** 확장 여부 */
	private boolean expanded;
	/** 레이블 */
	private String label;
			
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param parent 상위 아이템
	 */
	public OutlineItem(OutlineItem parent)
	{
		super();
		this.parent = parent;
	}
		
	/**
	 * <pre>
	 * 자식 아이템을 등록한다.
	 * </pre>
	 * 
	 * @param child 자식 아이템
	 */
	public final void addChild(OutlineItem child)
	{
		// Children are created lazily. A null list means they were never loaded, which
		// isPendingLoad relies on.
		if(this.children == null)
		{
			this.children = new ArrayList();
		}
		this.children.add(child);
	}

	/**
	 * <pre>
	 * 확장 가능 여부를 설정한다.
	 * </pre>
	 * 
	 * @param expandable 확장 가능 여부
	 */
	public final void setExpandable(boolean expandable)
	{
		this.expandable = expandable;
	}

	/**
	 * <pre>
	 * 레이블을 설정한다.
	 * </pre>
	 * 
	 * @param label 레이블
	 */
	public final void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * <pre>
	 * 확장 여부를 설정한다.
	 * </pre>
	 * 
	 * @param expanded 확장 여부
	 */
	public final void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
	
	/**
	 * <pre>
	 * 루트 개요여부를 구한다.
	 * </pre>
	 * 
	 * @return 루트 개요여부
	 */
	public final boolean isRoot()
	{
		return this.parent == null;
	}

	/**
	 * <pre>
	 * 깊이를 구한다.
	 * </pre>
	 * 
	 * @return 깊이
	 */
	public final int getDepth()
	{
		// The root is at depth -1, so top-level items are at depth 0 and their children at depth
		// 1.
		return this.isRoot()?-1:this.parent.getDepth() + 1;
	}
	
	/**
	 * <pre>
	 * 경로를 구한다.
	 * </pre>
	 * 
	 * @return 경로
	 */
	public final List getPath()
	{
		List path;
		if(this.isRoot())
		{
			path = new ArrayList();
		}
		else
		{
			OutlineItem pn = this.parent;
			path = pn.getPath();
			// Builds child positions from the top down. Example: the second child of the first
			// top-level item gives [0, 1]. indexOf finds this item by equals.
			path.add(Integer.valueOf(pn.children.indexOf(this)));
		}
		return path;
	}

	/**
	 * <pre>
	 * 불러오기 필요 여부를 구한다.
	 * </pre>
	 * 
	 * @return 불러오기 필요 여부
	 */
	public final boolean isPendingLoad()
	{
		// True for expandable items whose children have not been fetched from the PDF yet.
		return this.expandable && (this.children == null);
	}
	
	public final List getChildren()
	{
		return this.children;
	}
	
	public final boolean isExpandable()
	{
		return this.expandable;
	}
	
	public final boolean isExpanded()
	{
		return this.expanded;
	}
	
	public final String getLabel()
	{
		return this.label;
	}
}
