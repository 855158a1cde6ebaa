package udk.android.reader.pdf;

import java.io.FileWriter;
import java.util.List;

import app.android.util.CloseUtil;
import app.android.util.IOUtil;
import app.android.util.LogUtil;

/**
 * 파일 내보내기 작업<br>
 */
final class AnnotationExportTask implements Runnable
{
	/** 저장기 */
	private AnnotationMenu exporter;
	/** 경로 */
	private String path;
	/** 객체 목록 */
	private List annotations;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param exporter 저장기
	 * @param path 경로
	 * @param annotations 객체 목록
	 */
	AnnotationExportTask(AnnotationMenu exporter,String path,List annotations)
	{
		this.exporter = exporter;
		this.path = path;
		this.annotations = annotations;
	}

	@Override
	public final void run()
	{
		FileWriter fw = null;
		try
		{
			// 파일에 쓰기
			String contents = exporter.host.getAnnotationService().serialize(this.annotations);
			// The whole list is serialized to one string before anything is written. A failure in
			// serialize therefore leaves the target file untouched.
			IOUtil.writeStringToFile(path,contents,null);
		}
		catch(Throwable t)
		{
			// Errors are logged and swallowed, so the progress dialog closes the same way on
			// success and failure.
			LogUtil.e(t);
		}
		finally
		{
			CloseUtil.closeQuietly(fw);
		}
	}
}
