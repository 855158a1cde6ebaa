package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

/**
 * 선택 설정 작업<br>
 */
final class SetChoiceSelectionTask implements Runnable
{
	/** PDF */
	private PDF pdf;
	/** 양식필드 */
	private FormField field;
	/** 선택 */
	private int[] selection;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param pdf PDF
	 * @param field 양식필드
	 * @param selection 선택
	 */
	SetChoiceSelectionTask(PDF pdf,FormField field,int[] selection)
	{
		this.pdf = pdf;
		this.field = field;
		this.selection = selection;
	}
	
	@Override
	public final void run()
	{
		// procHandle is read when the task runs, not when it is created. The selection array is
		// passed through unchanged.
		this.pdf.fieldChSetSelection(this.pdf.procHandle,this.field.getHandle(),this.selection);
	}
}
