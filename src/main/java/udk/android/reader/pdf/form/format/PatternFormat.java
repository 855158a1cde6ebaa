/*
 * Formats and validates digit-pattern fields chosen by an integer pattern type. The layouts switch
 * on whether LibConfiguration's Korean-style flag is set or the current language is LANGUAGE_KO.
 * format strips every non-digit and rebuilds the string with separators at fixed digit positions,
 * while validate checks the text as typed against a per-type regular expression. Type 100 is left
 * unformatted, and input is never treated as negative.
 */
package udk.android.reader.pdf.form.format;

import udk.android.reader.env.LibConfiguration;
import com.draledex.commonlib.util.RegexUtil;
import app.android.util.LogUtil;

/**
 * 패턴 형식.
 */
public final class PatternFormat extends FieldFormat {

	/**
	 * 패턴.
	 */
	private int patternType;

	/**
	 * 생성자.
	 * 
	 * @param patternType
	 *            패턴
	 */
	public PatternFormat(int patternType) {
		this.patternType = patternType;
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

	/**
	 * 패턴 유형 반환.
	 * 
	 * @return 패턴 유형
	 */
	public final int getPatternType() {
		return this.patternType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see udk.android.reader.pdf.form.format.FieldFormat#format(java.lang.String)
	 */
	@Override
	public final String format(String value) {
		// 100: 이메일, 형식 변환 없음
		if (patternType == 100) {
			return value;
		}

		try {
			// Earlier separators are discarded first, so format can be run again on its own
			// output. A value with no digits becomes empty, and a null value throws here, is
			// logged, and null is returned.
			String digits = value.replaceAll("[^0-9]+", "");

			StringBuffer buffer = new StringBuffer();
			int len = digits.length();

			// Each separator is appended before the digit at index i, so i == 3 puts it between
			// the third and fourth digits. Type 0 in Korean style turns "123456" into "123-456",
			// and type 1 outside it turns "123456789" into "12345-6789".
			for (int i = 0; i < len; i++) {
				if (patternType == 0) {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						if (i == 3) {
							buffer.append("-");
						}
					}
				} else if (patternType == 1) {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						if (i == 3) {
							buffer.append("-");
						}
					} else {
						if (i == 5) {
							buffer.append("-");
						}
					}
				} else if (patternType == 2) {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {

						final String[] DIAL_NUMBER_02 = { "02" };

						final String[] DIAL_NUMBER_0505 = { "0505", "0303", "0502", "0503", "0504", "0506" };

						int prefixLength = 3;

						// 국번 길이: "02"로 시작하면 2자리
						for (int j = 0; j <= DIAL_NUMBER_02.length - 1; j++) {
							if (digits.startsWith(DIAL_NUMBER_02[0])) {
								prefixLength = 2;
							}
						}

						// 목록의 번호로 시작하면 4자리, 그 외는 3자리
						if (prefixLength == 3) {
							for (int j = 0; j < DIAL_NUMBER_0505.length; j++) {
								if (digits.startsWith(DIAL_NUMBER_0505[j])) {
									prefixLength = 4;
								}
							}
						}

						// With "0212345678" the prefix is 2 and the 10 digits equal prefix + 8,
						// giving "(02)1234-5678". With one digit fewer, the hyphen moves to index
						// prefix + 3, giving "(02)123-4567". Even a single digit gets the leading
						// "(".
						if (i == 0) {
							buffer.append("(");
						} else if (i == prefixLength) {
							buffer.append(")");
						} else if (i == prefixLength + 4 && digits.length() == (prefixLength + 8)) {
							buffer.append("-");
						} else if (i == prefixLength + 3 && digits.length() < (prefixLength + 8)) {
							buffer.append("-");
						}
					} else {
						if (i == 0) {
							buffer.append("(");
						} else if (i == 3) {
							buffer.append(")");
						} else if (len < 11) {
							if (i == 6) {
								buffer.append("-");
							}
						} else {
							if (i == 7) {
								buffer.append("-");
							}
						}
					}
				} else if (patternType == 3) {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						if (i == 6) {
							buffer.append("-");
						}
					} else {
						// Nine digits become "123-45-6789"; the Korean branch above instead gives
						// "123456-1234567" for thirteen digits.
						if (i == 3 || i == 5) {
							buffer.append("-");
						}
					}
				}

				buffer.append(digits.charAt(i));
			}

			// Digits beyond a layout are appended with no further separators, and types other than
			// 0 to 3 return the bare digits.
			value = buffer.toString();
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
		boolean isValid = true;

		// Null and empty text count as valid, so a cleared field passes.
		if (value != null && value.length() > 0) {
			switch (this.patternType) {
				case 100: {
					isValid = RegexUtil.testEquals(value, "([0-9a-zA-Z]*)@?([0-9a-zA-Z]*)([\\.]?([0-9a-zA-Z]*)){0,2}");
					break;
				}
				case 0: {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						// Only up to six digits are accepted here, with an optional hyphen after the third.
						isValid = RegexUtil.testEquals(value, "[0-9]{0,3}[-]?[0-9]{0,3}");
					} else {
						// Outside Korean style, type 0 allows up to five digits and no hyphen,
						// which matches format adding no separator in that case.
						isValid = RegexUtil.testEquals(value, "[0-9]{0,5}");
					}

					break;
				}
				case 1: {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						isValid = RegexUtil.testEquals(value, "[0-9]{0,3}[-]?[0-9]{0,3}");
					} else {
						isValid = RegexUtil.testEquals(value, "[0-9]{0,5}[-]?[0-9]{0,4}");
					}

					break;
				}
				case 3: {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						// Accepts at most 13 digits, with an optional hyphen after the sixth.
						isValid = RegexUtil.testEquals(value, "[0-9]{0,6}[-]?[1-6]{0,1}[0-9]{0,6}");
					} else {
						// Matches format's "123-45-6789" layout, with each hyphen optional.
						isValid = RegexUtil.testEquals(value, "[0-9]{0,3}[-]?[0-9]{0,2}[-]?[0-9]{0,4}");
					}

					break;
				}
				case 2: {
					if (LibConfiguration.FIELD_FORMATTING_WITH_KOREAN_STYLE || LibConfiguration.CURRENT_LANGUAGE.equals(LibConfiguration.LANGUAGE_KO)) {
						final String[] DIAL_NUMBER_02 = { "02" };

						final String[] DIAL_NUMBER_0505 = { "0505", "0303", "0502", "0503", "0504", "0506" };

						int prefixLength = 3;

						// 국번 길이: "02"로 시작하면 2자리
						for (int j = 0; j <= DIAL_NUMBER_02.length - 1; j++) {
							if (value.startsWith(DIAL_NUMBER_02[0])) {
								prefixLength = 2;
							}
						}

						// 목록의 번호로 시작하면 4자리, 그 외는 3자리
						if (prefixLength == 3) {
							for (int j = 0; j < DIAL_NUMBER_0505.length; j++) {
								if (value.startsWith(DIAL_NUMBER_0505[j])) {
									prefixLength = 4;
								}
							}
						}

						// The digit count is checked before the regex. With prefix 2, more than 10
						// digits fail, for example "021234567890" with 12 digits.
						int valueLength = value.replaceAll("[^0-9]+", "").length();

						if (valueLength > prefixLength + 8) {
							isValid = false;
						} else {
							// The parentheses and the hyphen are optional, so both "(02)1234-5678"
							// and the bare digits pass.
							isValid = RegexUtil.testEquals(value, "[(]?[0-9]{0,4}[)]?[0-9]{0,4}[-]?[0-9]{0,4}");
						}
					} else {
						isValid = RegexUtil.testEquals(value, "[(]?[0-9]{0,3}[)]?[0-9]{0,4}[-]?[0-9]{0,4}");
					}

					break;
				}
				default: {
					// Any other type rejects every non-empty value, although format still reduces
					// such input to its digits.
					isValid = false;
					break;
				}
			}
		}

		return isValid;
	}

}
