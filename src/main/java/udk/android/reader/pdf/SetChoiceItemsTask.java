package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

/**
 * 선택목록항목 설정 작업<br>
 */
final class SetChoiceItemsTask implements Runnable
{
	/** PDF */
	private PDF pdf;
	/** 양식필드 */
	private FormField field;
	/** 값 */
	private String[] values;
	/** 레이블 */
	private String[] labels;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>
	 * 
	 * @param pdf PDF
	 * @param field 양식필드
	 * @param values 값
	 * @param labels 레이블
	 */
	SetChoiceItemsTask(PDF pdf,FormField field,String[] values,String[] labels)
	{
		this.pdf = pdf;
		this.field = field;
		this.values = values;
		this.labels = labels;
	}
	
	@Override
	public final void run()
	{
		// procHandle is read when the task runs. The values and labels arrays are passed through
		// unchanged.
		this.pdf.fieldChSetItems(this.pdf.procHandle,this.field.getHandle(),this.values,this.labels);
	}
}
