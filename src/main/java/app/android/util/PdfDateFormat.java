package app.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PDF date format method provider.
 *
 */
public final class PdfDateFormat {

	/**
	 * Date format with zone component
	 */
	private static final SimpleDateFormat timezoneDateFormat = new SimpleDateFormat("'D:'yyyyMMddHHmmssZ");
	
	/**
	 * Date format without zone component
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("'D:'yyyyMMddHHmmss");
	
	/**
	 * Converts given date into predefined PDF format
	 * @param date
	 * @return PDF format representation of date
	 */
	public static String formatPdfDate(Date date) {
		return dateFormat.format(date);
	}
	
	/**
	 * Parses given PDF date to standard Java representation
	 * @param pdf PDF date representation
	 * @return Standard Java date representation
	 * @throws ParseException on parse error
	 */
	public static Date parsePdfDate(String pdf) throws ParseException {
		// Any '+' or '-' anywhere in the text selects the zoned format.
		boolean isDateWithZone = pdf.indexOf('+') >= 0 || pdf.indexOf('-') >= 0;
		
		SimpleDateFormat format = null;
		
		if (isDateWithZone) {
			format = timezoneDateFormat;
			
			// The zoned pattern's Z expects "+hhmm", so the quotes in "+hh'mm'" are removed first.
			pdf = pdf.replace("'", "");
		} else {
			format = dateFormat;
		}
				
		Date date = format.parse(pdf);
		
		return date;
	}
	
	/**
	 * Format given date to PDF date with zone part included
	 * @param date
	 * @return PDF date with zone part included
	 */
	public static String formatPdfDateWithZone(Date date) {
		String formated = timezoneDateFormat.format(date);
		
		// Only an offset ending in "00" gets quoted: "+0100" becomes "+01'00'". Other minute
		// values stay unquoted.
		formated = formated.replaceAll("00$", "'00'");
				
		return formated;
	}
}
