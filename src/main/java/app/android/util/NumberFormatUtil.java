package app.android.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number and string related formatter methods
 *
 */
public final class NumberFormatUtil {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());


    /**
     * Use this method to pad any given value with enough leading zeros so that it
     * occupies a total width of 4. Longer values are cut to their first 4 characters.
     *
     * @param value
     * @return
     */
    public static String padWithZeros(String value) {
        value = (value != null) ? value : "";

        StringBuffer ret = new StringBuffer();
        int requiredWidth = 4;

        // Values longer than 4 are cut, not rounded. Examples: "7" gives "0007", "12345" gives
        // "1234", null gives "0000".
        int maxLen = Math.min( value.length( ), requiredWidth );
        String helper = value.substring( 0, maxLen );

        ret.append( helper );

        int paddingSize = requiredWidth - maxLen;

        while( paddingSize > 0 ) {
            ret.insert( 0 , '0' );

            paddingSize--;
        }

        return ret.toString( );
    }

    /**
     * This method will return a formated String version of numStr with exactly the given
     * numOfFractionDigits. Extra digits are cut off without rounding and missing ones are
     * filled with zeros.
     *
     * So formatDecimals( "456.12345", 2 ) = "456.12"
     *
     * @param numStr
     * @param numOfFractionDigits
     * @return
     */
    public static String formatDecimals(String numStr, int numOfFractionDigits) {
        String ret = numStr;

        int pointIndex = numStr.indexOf(".");

        if(pointIndex >= 0) {

            // A count of zero or less drops the point and all digits after it, without rounding:
            // "3.9" gives "3".
            if (numOfFractionDigits <= 0) {
                ret = numStr.substring(0, pointIndex);
            } else {
                int endIndex = pointIndex + numOfFractionDigits + 1;

                // Examples: "1.5" with 3 gives "1.500", and "5" with 2 (next branch) gives "5.00".
                if( numStr.length() < endIndex ) {
                    while( ret.length() < endIndex ) { ret += "0"; }
                } else {
                    ret = numStr.substring(0, endIndex);
                }
            }
        } else if ( numOfFractionDigits > 0 ) {
            ret += ".";

            for(int i=0; i < numOfFractionDigits; i++) { ret += "0"; }
        }
        return ret;
    }


    /**
     * Takes a String that represents a decimal value e.g. "123456" and returns the same String after
     * adding thousands separator e.g. "123 456"
     *
     * @param value - may be negative or positive
     * @param thousandSep
     * @return
     */
    public static String formatThousands(String value, String thousandSep) {
        boolean negative = value.startsWith("-");

        //Zahl ohne Vorzeichen
        String num = value.replaceAll("^-", "");

        int pointIndex = num.indexOf(".");
        String fraction = "";
        String leftOfPoint = num;

        if(pointIndex >= 0) {
            leftOfPoint = num.substring(0, pointIndex);
            fraction = num.substring(pointIndex);
        } else {
            leftOfPoint = num;
        }

        StringBuffer buff = new StringBuffer();

        // Digits are walked from the right, so the groups line up with the ones place.
        for(int i=0; i < leftOfPoint.length(); i++) {

            char c = leftOfPoint.charAt( leftOfPoint.length() - 1 - i );
            buff.insert(0, c);

            // No separator goes before the leftmost digit. Example: "-1234567.89" with " " gives
            // "-1 234 567.89".
            if ( i < (leftOfPoint.length()-1) && ((i+1)%3) == 0 ) {
                buff.insert(0, thousandSep);
            }
        }

        return (negative ? "-" : "") + buff.toString() + fraction;
    }
}
