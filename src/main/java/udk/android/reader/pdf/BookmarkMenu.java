package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.resource.ResourceStrings;

/**
 * 북마크 메뉴<br>
 * <pre>
 * 문서의 북마크 목록을 대화상자로 보여준다. 목록에서 고르면 그 페이지로 가고,
 * 현재 페이지를 북마크하거나 모든 북마크를 지울 수 있다.
 * 북마크의 보관은 하위 클래스가 맡는다.
 * </pre>
 */
public abstract class BookmarkMenu
{
	PDF pdf;
	private List listeners;
	private AlertDialog dialog;
	/** The page shown before the last jump to a bookmark, 0 for none. */
	private int backPage;

	BookmarkMenu(PDF pdf)
	{
		this.pdf = pdf;
		this.listeners = new ArrayList();
	}

	public abstract int getBookmarkCount(Context context);

	public abstract Bookmark getBookmark(Context context,int index);

	public abstract Bookmark findBookmark(Context context,int page);

	public abstract boolean hasBookmark(int page);

	public abstract void addBookmark(Context context,Bookmark bookmark);

	public abstract void removeBookmark(Context context,Bookmark bookmark);

	public final void addListener(RenderCallbacks listener)
	{
		if(!this.listeners.contains(listener))
		{
			this.listeners.add(listener);
		}
	}

	public final void removeListener(RenderCallbacks listener)
	{
		this.listeners.remove(listener);
	}

	/**
	 * <pre>
	 * 북마크가 바뀌었음을 알린다. 리스너는 목록을 다시 그린다.
	 * </pre>
	 */
	public final void notifyBookmarksChanged()
	{
		for(Iterator it = new ArrayList(this.listeners).iterator();it.hasNext();)
		{
			((RenderCallbacks)it.next()).onRenderStart();
		}
	}

	public final boolean isOpen()
	{
		return this.dialog != null;
	}

	public final boolean isShowing()
	{
		return this.dialog != null && this.dialog.isShowing();
	}

	public final void open()
	{
		final Context context = this.pdf.getContext();
		int count = getBookmarkCount(context);
		final int[] pages = new int[count];
		CharSequence[] labels = new CharSequence[count];
		for(int i = 0;i < count;i++)
		{
			Bookmark bookmark = getBookmark(context,i);
			pages[i] = bookmark.getPage();
			labels[i] = bookmark.getPage() + "  " + (bookmark.getDesc() == null?"":bookmark.getDesc());
		}
		this.dialog = new AlertDialog.Builder(context)
			.setItems(labels,new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					close();
					BookmarkMenu.this.backPage = BookmarkMenu.this.pdf.getPage();
					BookmarkMenu.this.pdf.updatePage(pages[which]);
				}
			})
			.setPositiveButton(ResourceStrings.addLabel,new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					showAddDialog(context,ResourceStrings.enterDescriptionLabel,ResourceStrings.bookmarkAddedMessage,ResourceStrings.okLabel,ResourceStrings.cancelLabel);
				}
			})
			.setNeutralButton(ResourceStrings.deleteLabel,new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					new AlertDialog.Builder(context)
						.setMessage(ResourceStrings.deleteLabel)
						.setPositiveButton(ResourceStrings.yesLabel,new ResetOutlineListener(BookmarkMenu.this))
						.setNegativeButton(ResourceStrings.cancelLabel,null)
						.show();
				}
			})
			.setNegativeButton(ResourceStrings.closeLabel,null)
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if(BookmarkMenu.this.dialog == dialog)
					{
						BookmarkMenu.this.dialog = null;
					}
				}
			})
			.show();
	}

	private void showAddDialog(Context context,String hint,String addedMessage,String okLabel,String cancelLabel)
	{
		EditText input = new EditText(context);
		input.setHint(hint);
		new AlertDialog.Builder(context)
			.setView(input)
			.setPositiveButton(okLabel,new AddBookmarkClickListener(this,input,context,addedMessage))
			.setNegativeButton(cancelLabel,null)
			.show();
		input.post(new ShowKeyboardTask(this,context,input));
	}

	/**
	 * <pre>
	 * Toggles the current page's bookmark: a bookmark there is removed (removedMessage shows),
	 * else one is added with the description asked for (addedMessage shows).
	 * </pre>
	 */
	public final void showAddBookmarkDialog(Context context,String hint,String addedMessage,String removedMessage,String okLabel,String cancelLabel)
	{
		Bookmark bookmark = findBookmark(context,this.pdf.getPage());
		if(bookmark != null)
		{
			removeBookmark(context,bookmark);
			Toast.makeText(context,removedMessage,Toast.LENGTH_SHORT).show();
			return;
		}
		showAddDialog(context,hint,addedMessage,okLabel,cancelLabel);
	}

	/**
	 * <pre>
	 * Returns to the page shown before the last jump to a bookmark.
	 * </pre>
	 */
	public final void goBack()
	{
		if(this.backPage > 0)
		{
			this.pdf.updatePage(this.backPage);
			this.backPage = 0;
		}
	}

	public final void close()
	{
		if(this.dialog != null)
		{
			AlertDialog d = this.dialog;
			this.dialog = null;
			d.dismiss();
		}
	}

	/**
	 * <pre>
	 * 열려 있는 목록을 다시 만든다.
	 * </pre>
	 */
	public final void refreshBookmarkList()
	{
		if(isOpen())
		{
			close();
		}
		open();
	}

	/**
	 * <pre>
	 * 확인된 초기화: 모든 북마크를 지운다.
	 * </pre>
	 */
	static void onDialogConfirmed(BookmarkMenu menu)
	{
		Context context = menu.pdf.getContext();
		while(menu.getBookmarkCount(context) > 0)
		{
			menu.removeBookmark(context,menu.getBookmark(context,0));
		}
		menu.refreshBookmarkList();
	}
}
