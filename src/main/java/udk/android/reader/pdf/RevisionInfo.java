/*
 * Describes one revision of a PDF: its number, modification date text, start cross-reference
 * offset and document length, shown through toString.
 */
package udk.android.reader.pdf;

import java.util.Date;

import app.android.util.LogUtil;
import app.android.util.PdfDateFormat;
import app.android.util.ValueChecker;

/**
 * PDF 리비젼 정보
 * 
 */
public final class RevisionInfo {

	private int revisionNumber;
	private String modDateText;
	private String description;
	private int startXRef;
	private int docLength;

	public RevisionInfo(int revisionNumber, String modDateText, int startXRef, int docLength) {
		this.revisionNumber = revisionNumber;
		this.modDateText = modDateText;
		this.startXRef = startXRef;
		this.docLength = docLength;
	}

	/**
	 * Parses the date text as a PDF date on every call; empty text or a parse failure yields null,
	 * which toString prints as "null".
	 */
	private Date parseModDate() {
		Date date = null;
		if (ValueChecker.hasText(modDateText)) {
			try {
				date = PdfDateFormat.parsePdfDate(this.modDateText);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return date;
	}

	@Override
	public final String toString() {
		return String.format("RevisionNumber : %s, ModDate : %s, Desc : %s, StartXRef : %d, DocLength : %d",
				this.revisionNumber, this.parseModDate(), this.description, this.startXRef, this.docLength);
	}

}
