package udk.android.reader.pdf;

/**
 * 개요 선택 리스너<br>
 */
public interface OutlineSelectListener
{
	/**
	 * <pre>
	 * 항목 선택 됨
	 * </pre>
	 * 
	 * @param item 항목
	 */
	public void onItemSelected(OutlineItem item);
}
