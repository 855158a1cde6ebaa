/*
 * Keeps bookmarks inside the open PDF itself by calling the PDF object's bookmark methods, and
 * every public method throws PDFError.NOT_OPENED unless the document is open. Bookmarks are
 * located by page number, and findBookmark turns a found index into a Bookmark through
 * getBookmark. A change is saved to the document and listeners are notified only when the PDF
 * accepts an add or finds the bookmark to remove.
 */
package udk.android.reader.pdf;

import android.content.Context;
import android.graphics.Color;

/**
 * PDF 북마크 저장기<br>
 */
public class PdfBookmarkStore extends BookmarkMenu
{
	/** PDF */
	private PDF pdf;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param pdf PDF
	 */
	PdfBookmarkStore(PDF pdf)
	{
		super(pdf);
		this.pdf = pdf;
	}
	
	@Override
	public final int getBookmarkCount(Context context)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		return this.pdf.getBookmarkCount();
	}

	@Override
	public final Bookmark getBookmark(Context context,int index)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		
		Bookmark ret = new Bookmark();
		ret.setPage(this.pdf.getBookmarkPageNo(index));
		ret.setDesc(this.pdf.getBookmarkTitle(index));
		return ret;
	}

	@Override
	public final void addBookmark(Context context,Bookmark bookmark)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		
		// Removing any bookmark already on this page keeps at most one bookmark per page; the
		// removal saves and notifies on its own.
		if(hasBookmark(bookmark.getPage()))
		{
			// 같은 페이지의 기존 북마크를 먼저 제거한다.
			removeBookmark(context,bookmark);
		}
		
		if(this.pdf.addBookmark(bookmark.getPage(),bookmark.getDesc(),Color.RED))
		{
			this.pdf.save();
			notifyBookmarksChanged();
		}
	}

	@Override
	public final boolean hasBookmark(int page)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		return this.pdf.findBookmarkByPage(page) >= 0;
	}
	
	@Override
	public final Bookmark findBookmark(Context context,int page)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		int index;
		index = this.pdf.findBookmarkByPage(page);
		// A negative index means the page has no bookmark, so null is returned without calling
		// getBookmark.
		return index < 0?null:getBookmark(context,index);
	}

	@Override
	public final void removeBookmark(Context context,Bookmark bookmark)
	{
		if(!this.pdf.isOpened())
		{
			throw PDFError.NOT_OPENED();
		}
		
		int index;
		index = this.pdf.findBookmarkByPage(bookmark.getPage());	
		if(index >= 0)
		{
			this.pdf.removeBookmark(index);
			this.pdf.save();
			notifyBookmarksChanged();
		}
	}
}
