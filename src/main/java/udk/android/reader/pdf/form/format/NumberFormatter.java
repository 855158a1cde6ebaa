/*
 * Turns a numeric string into display text with a set count of decimals, optional comma grouping,
 * a unit and a negative style. format returns its input unchanged when it is blank or when a step
 * throws, such as Double.parseDouble on non-numeric text. validate accepts blank input or a plain
 * signed decimal.
 */
package udk.android.reader.pdf.form.format;

import java.util.Locale;

import udk.android.reader.env.LibConfiguration;
import app.android.util.NumberFormatUtil;
import com.draledex.commonlib.util.RegexUtil;
import app.android.util.ValueChecker;
import app.android.util.LogUtil;

/**
 * 숫자 형식 지정자.
 */
public final class NumberFormatter extends FieldFormat {

	private final static int STYLE_PLAIN = 0;

	private final static int STYLE_MINUS = 1;

	private final static int STYLE_PARENTHESES = 2;

	private final static int STYLE_MINUS_PARENTHESES = 3;

	private int decimals;

	private int thousandsSeparator;

	/**
	 * Holds one of the STYLE_ constants; styles 1 and 3 count as minus-sign styles for
	 * isMinusSignStyle.
	 */
	private int negativeStyle;
	
	@SuppressWarnings("unused")
	private int reserved;
	
	private String unit;
	
	private boolean unitPrefixed;
	
	/**
	 * 생성자.
	 * 
	 * @param decimals
	 * @param thousandsSeparator
	 * @param negativeStyle
	 */
	public NumberFormatter(int decimals, int thousandsSeparator, int negativeStyle, int reserved, String unit, boolean unitPrefixed) {
		this.decimals = decimals;
		this.thousandsSeparator = thousandsSeparator;
		this.negativeStyle = negativeStyle;
		this.reserved = reserved;
		this.unit = unit;
		this.unitPrefixed = unitPrefixed;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see udk.android.reader.pdf.form.format.FieldFormat#isMinusSignStyle()
	 */
	@Override
	public final boolean isMinusSignStyle() {
		return (negativeStyle == STYLE_MINUS || negativeStyle == STYLE_MINUS_PARENTHESES);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * udk.android.reader.pdf.form.format.FieldFormat#isNegativeInput(java.lang
	 * .String)
	 */
	@Override
	public final boolean isNegativeInput(String value) {
		return (isMinusSignStyle() && (value != null && value.startsWith("-")));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see udk.android.reader.pdf.form.format.FieldFormat#format(java.lang.String)
	 */
	@Override
	public final String format(String value) {
		try {
			if (!ValueChecker.isBlank(value)) {
				// The sign is read from the raw input, so "-0.001" with 2 decimals rounds to
				// "0.00" but still gets the negative treatment, for example "(0.00)" under style
				// 2.
				boolean isNegative = value.startsWith("-");
				String formatted;

				if (LibConfiguration.ROUNDED_FORMAT_VALUE) {
					double decimalsPow = 1.0;

					if (decimals > 0) {
						decimalsPow = Math.pow(10.0, decimals);
					}

					// With decimals 2, -1234.567 becomes round(-123456.7) = -123457 and then
					// -1234.57. Locale.US keeps '.' as the decimal point whatever the device
					// locale.
					double roundedDec = Math.round(Double.parseDouble(value) * decimalsPow) / decimalsPow;

					formatted = String.format(Locale.US, "%." + decimals + "f", roundedDec);
				} else {
					formatted = NumberFormatUtil.formatDecimals(value, decimals);
				}

				// Only the value 0 turns comma grouping on.
				if (thousandsSeparator == 0) {
					formatted = NumberFormatUtil.formatThousands(formatted, ",");
				}

				if (ValueChecker.hasText(unit)) {
					formatted = (unitPrefixed ? (unit + formatted) : (formatted + unit));
				}

				// The unit is already attached, so the parentheses enclose it. With rounding on,
				// no grouping, prefixed unit "$" and style 2, "-5" at 0 decimals goes "-5", "$-5",
				// "$5", "($5)".
				if (isNegative) {
					if (negativeStyle != STYLE_PLAIN) {
						formatted = formatted.replaceAll("-", "");
					}

					if (negativeStyle == STYLE_PARENTHESES || negativeStyle == STYLE_MINUS_PARENTHESES) {
						formatted = "(" + formatted + ")";
					}
				}

				value = formatted;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * udk.android.reader.pdf.form.format.Validator#validate(java.lang.String)
	 */
	@Override
	public final boolean validate(String value) {
		boolean isValid = ValueChecker.isBlank(value);

		if (!isValid) {
			// The pattern also accepts partial entries such as "-", "." or "12.", so an entry that
			// is still being typed passes.
			isValid = RegexUtil.testEquals(value, "^[-]?[0-9]*[.]?[0-9]*$");
		}

		return isValid;
	}

}
