/*
 * Shows a numeric fraction as a percentage. The value is multiplied by 100, written in plain
 * decimal form, fixed to decimalPlaces, optionally grouped with commas, optionally given swapped
 * '.' and ',' marks, and followed by "%". Blank or non-numeric input is returned unchanged,
 * without "%", and validate accepts the same signed decimal shape as NumberFormatter.
 */
package udk.android.reader.pdf.form.format;

import java.math.BigDecimal;

import com.draledex.commonlib.util.RegexUtil;
import app.android.util.NumberFormatUtil;
import app.android.util.ValueChecker;
import app.android.util.LogUtil;

/**
 * 퍼센트 형식 지정자.
 */
public final class PercentFormatter extends FieldFormat {

	private int decimalPlaces;

	/**
	 * Values 0 and 2 add comma grouping, values 2 and 3 swap the decimal and grouping marks, and 1
	 * does neither.
	 */
	private int separatorStyle;

	/**
	 * 생성자.
	 * 
	 * @param decimalPlaces
	 * @param separatorStyle
	 */
	public PercentFormatter(int decimalPlaces, int separatorStyle) {
		this.decimalPlaces = decimalPlaces;
		this.separatorStyle = separatorStyle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see udk.android.reader.pdf.form.format.FieldFormat#isMinusSignStyle()
	 */
	@Override
	public final boolean isMinusSignStyle() {
		return false;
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
		return false;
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
				String percent = Double.valueOf(Double.parseDouble(value) * (double) 100).toString();

				// 지수 표기를 일반 소수 표기로 변환
				int ePos = percent.indexOf("E");

				// Double.toString uses E notation for large and tiny results. For example, 123456
				// gives "1.23456E7", which BigDecimal turns into "12345600" before the digits are
				// formatted.
				if (ePos >= 0) {
					percent = new BigDecimal(percent).toPlainString();
				}

				boolean separator = (separatorStyle == 0 || separatorStyle == 2);
				boolean periodPosition = (separatorStyle == 2 || separatorStyle == 3);

				String formatted = NumberFormatUtil.formatDecimals(percent, decimalPlaces);

				if (separator) {
					formatted = NumberFormatUtil.formatThousands(formatted, ",");
				}

				// 소수점과 천 단위 구분자를 서로 바꿈
				if (periodPosition) {
					// '#' holds the periods while the commas become periods, so "1,234.50" ends as
					// "1.234,50" instead of all periods.
					formatted = formatted.replace(".", "#").replace(",", ".").replace("#", ",");
				}

				value = formatted + "%";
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
			isValid = RegexUtil.testEquals(value, "^[-]?[0-9]*[.]?[0-9]*$");
		}

		return isValid;
	}

}
