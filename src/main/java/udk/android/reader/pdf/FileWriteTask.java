package udk.android.reader.pdf;

import java.io.FileWriter;
import java.util.List;

import app.android.util.CloseUtil;
import app.android.util.LogUtil;

/**
 * 파일 쓰기 작업<br>
 */
final class FileWriteTask implements Runnable
{
	/** 저장기 */
	private AnnotationMenu exporter;
	/** 경로 */
	private String path;
	/** 객체 목록 */
	private List items;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param exporter 저장기
	 * @param path 경로
	 * @param items 객체 목록
	 */
	FileWriteTask(AnnotationMenu exporter,String path,List items)
	{
		this.exporter = exporter;
		this.path = path;
		this.items = items;
	}

	@Override
	public final void run()
	{
		FileWriter fw = null;
		try
		{
			// FileWriter creates or truncates the file at path. If this throws, fw stays null when
			// the finally block runs.
			fw = new FileWriter(path);
			exporter.writeAnnotations(fw,items);
		}
		catch(Throwable t)
		{
			// All failures, including writing errors, are only logged. The caller gets no signal
			// that the file was not written.
			LogUtil.e(t);
		}
		finally
		{
			CloseUtil.closeQuietly(fw);
		}
	}
}
