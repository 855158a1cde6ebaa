/*
 * Holds a page number and an optional description; BookmarkMenu shows a null description as empty.
 */
package udk.android.reader.pdf;

/**
 * 북마크: 페이지와 설명<br>
 */
public final class Bookmark
{
	private int page;
	private String desc;

	public final int getPage()
	{
		return this.page;
	}

	public final void setPage(int page)
	{
		this.page = page;
	}

	public final String getDesc()
	{
		return this.desc;
	}

	public final void setDesc(String desc)
	{
		this.desc = desc;
	}
}
