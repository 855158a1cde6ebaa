package udk.android.reader.pdf;

/**
 * PDF 홀더<br>
 */
public class PdfHolder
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
	PdfHolder(PDF pdf)
	{
		// Only keeps a reference to the PDF. It can be built only inside this package.
		super();
		this.pdf = pdf;
	}
}
