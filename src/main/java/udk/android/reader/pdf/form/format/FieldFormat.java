package udk.android.reader.pdf.form.format;

/**
 * 형식 지정자.
 */
public abstract class FieldFormat implements Validator {

	/**
	 * 음수부호 형식 여부 반환.
	 * 
	 * @return
	 */
	public abstract boolean isMinusSignStyle();

	/**
	 * 음수 입력 여부 반환.
	 * 
	 * @param value
	 * @return
	 */
	public abstract boolean isNegativeInput(String value);

	/**
	 * 지정한 값을 형식에 맞춰 처리한다.
	 * 
	 * @param value
	 * @return
	 */
	public abstract String format(String value);

}
