package udk.android.reader.pdf.form.format;

/**
 * 유효성 검증자.
 */
public interface Validator {

	/**
	 * 지정한 값을 검증하여 유효 여부를 반환한다.
	 * 
	 * @param value
	 * @return
	 */
	public boolean validate(String value);

}
