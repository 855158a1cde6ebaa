package udk.android.reader.pdf;

/**
 * 개요 노드<br>
 * 
 */
public class OutlineNode
{
	/** 페이지 */
	private int page;
	/** 색인 */
	private int index;
	/** 기술 */
	private String desc;
	
	/**
	 * <pre>
	 * 색인을 구한다.
	 * </pre>
	 * 
	 * @return 색인
	 */
	public final int getIndex()
	{
		// Base node of the outline. page and index stay 0 and desc stays null until they are set.
		return this.index;
	}
	
	/**
	 * <pre>
	 * 색인을 설정한다.
	 * </pre>
	 * 
	 * @param index 색인
	 */
	public final void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * <pre>
	 * 기술을 설정한다.
	 * </pre>
	 * 
	 * @param desc 기술
	 */	
	public final void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	/**
	 * <pre>
	 * 페이지를 구한다.
	 * </pre>
	 * 
	 * @return 페이지
	 */
	public final int getPage()
	{
		return this.page;
	}
	
	/**
	 * <pre>
	 * 페이지를 설정한다.
	 * </pre>
	 * 
	 * @param page 페이지
	 */
	public final void setPage(int page)
	{
		this.page = page;
	}
	
	/**
	 * <pre>
	 * 기술을 구한다.
	 * </pre>
	 * 
	 * @return 기술
	 */	
	public final String getDesc()
	{
		return this.desc;
	}
}
