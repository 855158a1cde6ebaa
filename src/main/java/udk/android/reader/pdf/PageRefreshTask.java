package udk.android.reader.pdf;

import udk.android.reader.env.LibConfiguration;

/**
 * 페이지 새로고침 작업<br>
 */
final class PageRefreshTask implements Runnable
{
	/** PDF */
	private PDF pdf;
	/** 페이지 */
	private int page;
	/** 실행 */
	private Runnable callback;
		
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param pdf PDF
	 * @param page 페이지
	 * @param callback 실행
	 */
	PageRefreshTask(PDF pdf,int page,Runnable callback)
	{
		this.pdf = pdf;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		// The callback runs in both branches. Double-page view only adds an extra refresh first.
		if(!LibConfiguration.DOUBLE_PAGE_VIEWING)
		{
			// 이중 페이지 보기를 사용하지 않는 경우
			this.callback.run();
		}
		else
		{
			// 이중 페이지 보기를 사용하는 경우
			if(this.page == this.pdf.getOtherPageInDoublePageView())
			{
				// When the page is the other page shown in double-page view, it is redrawn before
				// the callback runs.
				this.pdf.updatePage(this.page);
			}
			this.callback.run();
		}
	}
}
