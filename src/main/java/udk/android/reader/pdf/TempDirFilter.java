/*
 * Accepts directories whose names start with p_ followed by a millisecond timestamp, when the
 * directory is more than three hours old and is not the temp path of any active document; every
 * other file is rejected.
 */
package udk.android.reader.pdf;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import udk.android.reader.ReaderAppContext;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

/**
 * 임시폴더 필터<br>
 */
final class TempDirFilter implements FileFilter 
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
	TempDirFilter(PDF pdf)
	{
		super();
		this.pdf = pdf;
	}

	
	@Override
	public final boolean accept(File pathname)
	{
		boolean accepted = false;
		
		String name = pathname.getName();
		if(pathname.isDirectory() && name.startsWith("p_"))
		{
			// 이름이 p_로 시작하는 임시폴더인 경우

			
			// 실행중인 문서의 폴더경로와 현재 폴더경로가 같으면 허용 안함
			String dirPath = pathname.getAbsolutePath();
			
			// An active document whose temp path equals this directory's absolute path makes the
			// directory rejected at once.
			boolean containsDocPath = false;
			List activeDocs = ReaderAppContext.getInstance().getActiveDocs();
			if(ValueChecker.hasItems(activeDocs))
			{				
				for(Object t : activeDocs)
				{					
					PDF p = (PDF)t;
					String tempPath = p.getPdfTempPath();
					if(dirPath.equals(tempPath))
					{
						containsDocPath = true;
						break;
					}
				}
			}
			
			if(containsDocPath)
			{
				return false;
			}
	
			
			// 시간차이가 3시간(180분)을 넘는 경우 허용
			long dirCreationTime = Long.MAX_VALUE;
			// replaceAll strips every p_, so p_5000 parses to 5000; an unparsable name leaves
			// Long.MAX_VALUE, making the age negative and the directory rejected.
			try
			{
				dirCreationTime = Long.parseLong(name.replaceAll("p_",""));
			}
			catch(Exception e)
			{
				LogUtil.e(e);
			}
			
			accepted = ((System.currentTimeMillis() - dirCreationTime) > (1000 * 60 * 60 * 3));
		}
		return accepted;
	}
}
