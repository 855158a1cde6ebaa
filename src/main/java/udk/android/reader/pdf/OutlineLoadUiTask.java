package udk.android.reader.pdf;

import android.view.View;
import android.widget.Toast;

/**
 * 개요 로딩 UI 작업<br>
 * 
 */
final class OutlineLoadUiTask implements Runnable
{
	/** 스레드 */
	private OutlineLoadThread thread;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param thread 스레드
	 */
	OutlineLoadUiTask(OutlineLoadThread thread)
	{
		this.thread = thread;
	}
	
	@Override
	public final void run()
	{
		// Runs on the UI thread. A root that is not expandable means the document has no outline.
		// A newly opened document clears the root; this load result is then no longer valid.
		if(this.thread.outline.root == null)
		{
			this.thread.dialog.dismiss();
			return;
		}
		if(!this.thread.outline.root.isExpandable())
		{
			Toast.makeText(this.thread.activity,this.thread.text,Toast.LENGTH_SHORT).show();
			this.thread.dialog.dismiss();
			return;
		}
		
        // The user may have closed the dialog during loading. In that case the adapter is not
        // attached.
        if(thread.dialog.isShowing())
        {
			this.thread.progressBar.setVisibility(View.GONE);
			this.thread.listView.setAdapter(this.thread.adapter);
        }
	}
}
