package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ThreadUtil;
import udk.android.widget.FileChooserDialog;

/**
 * 파일선택 확인 리스너<br>
 */
final class AnnotationExportListener implements DialogInterface.OnClickListener
{
	/** 저장기 */
	private AnnotationMenu exporter;
	/** 컨텍스트 */
	private Context context;
	/** 객체 목록 */
	private List annotations;
	/** 파일선택 대화상자 */
	private FileChooserDialog fcd;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param exporter 저장기
	 * @param context 컨텍스트
	 * @param annotations 객체 목록
	 * @param fcd 파일선택 대화상자 
	 */
	AnnotationExportListener(AnnotationMenu exporter,Context context,List annotations,FileChooserDialog fcd)
	{
		this.exporter = exporter;
		this.context = context;
		this.annotations = annotations;
		this.fcd = fcd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Export runs in the background behind a progress dialog, so serializing and writing do
		// not block the UI thread. The path is read from the chooser at click time.
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(context,
														 ResourceStrings.processingLabel,
														 new AnnotationExportTask(exporter,fcd.getInput(),annotations),
														 null);
	}
}
