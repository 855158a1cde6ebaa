package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.widget.FileChooserDialog;

/**
 * 파일선택 확인 리스너<br>
 */
final class ExportConfirmListener implements DialogInterface.OnClickListener
{
	/** 저장기 */
	private AnnotationMenu exporter;
	/** 컨텍스트 */
	private Context context;
	/** 객체 목록 */
	private List items;
	/** 파일선택 대화상자 */
	private FileChooserDialog fcd;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param exporter 저장기
	 * @param context 컨텍스트
	 * @param items 객체 목록
	 * @param fcd 파일선택 대화상자 
	 */
	ExportConfirmListener(AnnotationMenu exporter,Context context,List items,FileChooserDialog fcd)
	{
		this.exporter = exporter;
		this.context = context;
		this.items = items;
		this.fcd = fcd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The chosen path is read from the chooser when the button is clicked, not when the
		// listener is built, so it reflects the user's final input.
		exporter.exportAnnotations(context,items,fcd.getInput(),null);
	}
}
