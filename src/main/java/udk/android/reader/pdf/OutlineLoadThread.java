package udk.android.reader.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 개요 로딩 스레드<br>
 */
final class OutlineLoadThread extends Thread
{
	/** 관리자 */
	final OutlineManager outline;
	
	/** 액티비티 */
	final Activity activity;
	/** 텍스트 */
	final String text;
	/** 대화상자 */
	final AlertDialog dialog;
	/** 진행바 */
	final ProgressBar progressBar;
	/** 리스트뷰 */
	final ListView listView;
	/** 아답터 */
	final BaseAdapter adapter;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param outline 관리자
	 * @param activity 액티비티
	 * @param text 텍스트
	 * @param dialog 대화상자
	 * @param progressBar 진행바
	 * @param listView 리스트뷰
	 * @param adapter 아답터
	 */
	OutlineLoadThread(OutlineManager outline,
					  Activity activity,
					  String text,
			 		  AlertDialog dialog,
			 		  ProgressBar progressBar,
			 		  ListView listView,
			 		  BaseAdapter adapter)
	{
		super();
		this.outline = outline;
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
		this.progressBar = progressBar;
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public final void run()
	{
		// Checks again on this thread, because the root may have been loaded after showDialog
		// started this thread.
		if(!this.outline.hasRoot())
		{
			String uid = this.outline.pdf.getUnsafeUidForOpenTime();
			OutlineItem root = new OutlineItem(null);
			root.setExpandable(this.outline.pdf.getTopLevelOutlineCountSL() > 0);
			
			if(root.isExpandable())
			{
				root.setExpanded(true);
				// The PDF outline lookups run here so they stay off the UI thread.
				this.outline.pdf.lookupOutlineKidsSL(root);
			}
			// A document opened meanwhile has cleared the root, so this one is not kept for it.
			if(uid.equals(this.outline.pdf.getUnsafeUidForOpenTime()))
			{
				this.outline.root = root;
			}
		}
        
        // Views may only be touched on the UI thread, so the result is handed to
        // OutlineLoadUiTask.
        this.activity.runOnUiThread(new OutlineLoadUiTask(this));
	}
}
