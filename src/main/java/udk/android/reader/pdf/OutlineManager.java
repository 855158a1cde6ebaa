package udk.android.reader.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PDF 개요관리자<br>
 * <pre>
 * 개요는 대화상자를 처음 표시할 때 백그라운드에서 불러온다.
 * </pre>
 */
public class OutlineManager implements DocumentStatusListener
{
	/** PDF */
	PDF pdf;
	/** 루트 노드*/
	OutlineItem root;
	
	/** 아이템 목록 */
	List items;

	/** 제목 */
	private CharSequence title;

	/** 대화상자 */
	AlertDialog dialog;
	/** 리스너 */
	OutlineSelectListener listener;

	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param pdf PDF
	 */
	OutlineManager(PDF pdf)
	{
		super();
		this.pdf = pdf;
		this.pdf.addListener(this);
	}
	
	/**
	 * <pre>
	 * 표시할 아이템 목록을 구한다. 목록이 없으면 새로 만든다.
	 * </pre>
	 * 
	 * @param manager 관리자
	 * @return 아이템 목록
	 */
	static List getVisibleItems(OutlineManager manager)
	{
		// Built lazily from the expanded tree. Setting items to null forces a rebuild on the next
		// call.
		if(manager.items == null)
		{
			ArrayList list = new ArrayList();
			manager.collectItems(list,manager.root,false);
			manager.items = list;
		}
		return manager.items;
	}
	
	/**
	 * <pre>
	 * 아이템을 모은다.
	 * </pre>
	 * 
	 * @param list 목록
	 * @param item 아이템
	 * @param all 접힌 아이템 포함 여부
	 */
	final void collectItems(List list,OutlineItem item,boolean all)
	{
		// The root itself is never listed; only its descendants are.
		if(!item.isRoot())
		{
			list.add(item);
		}
		// With all set to true, collapsed branches are walked too.
		if(item.isExpandable() && (item.isExpanded() || all))
		{
			if(item.isPendingLoad())
			{
				// Fills in missing children from the PDF on demand before they are iterated.
				this.pdf.lookupOutlineKidsSL(item);
			}
			OutlineItem child;
			for(Iterator it=item.getChildren().iterator();it.hasNext();)
			{
				child = (OutlineItem)it.next();
				this.collectItems(list,child,all);
			}
		}
	}
	
	/**
	 * <pre>
	 * 대화상자를 닫고 페이지 선택을 알린다.
	 * </pre>
	 * 
	 * @param manager 관리자
	 * @param page 페이지
	 */
	static void selectPage(OutlineManager manager,int page)
	{
		manager.dialog.dismiss();
		// Creates a stand-alone item that has only its page and an index of 1, so listeners can
		// treat a page jump like a normal selection.
		OutlineItem item = new OutlineItem(null);
		item.setIndex(1);
		item.setPage(page);
		if(manager.listener != null)
		{
			manager.listener.onItemSelected(item);
		}
	}
	
	/**
	 * <pre>
	 * 아이템 목록을 비운다.
	 * </pre>
	 * 
	 * @param manager 관리자
	 * @return null
	 */
	static List clearItems(OutlineManager manager)
	{
		// Always returns null, so a caller can reset both fields in one expression.
		manager.items = null;
		return null;
	}
	
	/**
	 * <pre>
	 * 루트 아이템이 없으면 불러온다.
	 * </pre>
	 * 
	 * @param manager 관리자
	 */
	static void loadRoot(OutlineManager manager)
	{
		// Runs the same loading steps as OutlineLoadThread, but on the calling thread. An already
		// loaded root is kept.
		if(!manager.hasRoot())
		{
			manager.root = new OutlineItem(null);
			// A document with no top-level outline entries gets a root that is not expandable.
			// showDialog reads that as having no outline.
			manager.root.setExpandable(manager.pdf.getTopLevelOutlineCountSL() > 0);
			if(manager.root.isExpandable())
			{
				manager.root.setExpanded(true);
				manager.pdf.lookupOutlineKidsSL(manager.root);
			}
		}
	}
	
	/**
	 * <pre>
	 * 루트 아이템 등록여부를 구한다.
	 * </pre>
	 * 
	 * @return 루트 아이템 등록여부
	 */
	final boolean hasRoot()
	{
		return this.root != null;
	}
	
	@Override
	public void onStatusChanging(RenderOptions ro)
	{
	}

	@Override
	public void onStatusChanged(RenderOptions ro)
	{
	}

	@Override
	public void onPDFReady(RenderOptions ro)
	{
	}
	
	@Override
	public void onMemoryLack(RenderOptions ro)
	{
	}
	
	@Override
	public void onClose(RenderOptions ro)
	{
	}
	
	@Override
	public void onOpen(RenderOptions ro)
	{
		// A newly opened document drops the cached title, tree and visible list, so the outline is
		// loaded again.
		this.title = null;
		this.root = null;
		this.items = null;
	}
	
	public final int getType(String uri)
	{
		return this.pdf.instantOutlineGetType(uri);
	}
	
	/**
	 * <pre>
	 * 대화상자 표시
	 * </pre>
	 * 
	 * @param activity 액티비티
	 * @param listener 리스너
	 * @param imgOpen 열기 이미지
	 * @param imgClose 닫기 이미지
	 * @param imgLeaf 잎 이미지
	 * @param noneText 없음 텍스트
	 * @param title 제목
	 * @param closeText 닫기 텍스트
	 * @param gotoText 이동 텍스트 
	 * @param expandText 확장 텍스트
	 * @param collapseText 축소 텍스트
	 */
	public final void showDialog(Activity activity,
							  final OutlineSelectListener listener,
							  final Drawable imgOpen,
							  final Drawable imgClose,
							  final Drawable imgLeaf,
							  final String noneText,
							  String title,
							  String closeText,
							  final String gotoText,
							  String expandText,
							  String collapseText)
	{
		// 아답터 생성
		OutlineListAdapter adapter = new OutlineListAdapter(this,activity,imgClose,imgOpen,imgLeaf);

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setGravity(Gravity.CENTER);

		// 진행바 생성
		ProgressBar pb = new ProgressBar(activity);
		pb.setIndeterminate(true);
		pb.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0;
		parent.addView(pb,params);
		
		// 리스트뷰 생성
		ListView list = new ListView(activity);
		list.setCacheColorHint(0);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 0;
		parent.addView(list,params);
		
		View view = new View(activity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		// Only this empty view has weight, so it takes the leftover height below the list.
		params.weight = 1;
		parent.addView(view,params);
		parent.setBackgroundColor(Color.WHITE);
		
		// 메뉴 생성
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(parent)
															  .setTitle(title)
															  .setNegativeButton(closeText,null)
															  .create();

		list.setOnItemClickListener(new OutlineItemClickListener(this,adapter,dialog,listener));
		list.setOnItemLongClickListener(new OutlineItemLongClickListener(this,adapter,collapseText,expandText,gotoText,activity,dialog,listener));
		
		if(hasRoot())
		{
			// When the root is already loaded and not expandable, the document has no outline. A
			// toast is shown and the dialog is never displayed.
			if(!this.root.isExpandable())
			{
				Toast.makeText(activity,noneText,Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				return;
			}
			list.setAdapter(adapter);
			dialog.show();
		}
		else
		{
			// First display: show the dialog with only a progress bar, then load the tree on a
			// background thread.
			pb.setVisibility(View.VISIBLE);
			dialog.show();
			Thread loadThread = new OutlineLoadThread(this,activity,noneText,dialog,pb,list,adapter);
			// A daemon thread, so a load that is still running does not keep the process alive.
			loadThread.setDaemon(true);
			loadThread.start();
		}
	}

	public final String[] getKids()
	{
		return this.pdf.instantOutlineGetKids(null);
	}
	
	public final int getTopLevelCount()
	{
		return this.pdf.getTopLevelOutlineCountSL();
	}
	
	public final String getTitle(String uri)
	{
		return this.pdf.instantOutlineGetTitle(uri);
	}
	
	public final List getItems()
	{
		OutlineItem item = new OutlineItem(null);
		// Uses a fresh, unattached root and all=true, so every item is returned regardless of the
		// expanded state of the dialog's tree.
		item.setExpandable(this.pdf.getTopLevelOutlineCountSL() > 0);
		
		List items = new ArrayList();
		this.collectItems(items,item,true);
		
		return items;
	}

	public final boolean hasKids(String uri)
	{
		return this.pdf.instantOutlineHasKids(uri);
	}
}
