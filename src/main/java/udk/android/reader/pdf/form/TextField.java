package udk.android.reader.pdf.form;

import udk.android.reader.pdf.PDF;

/**
 * 텍스트 필드.
 */
public final class TextField extends FormFieldNode {

	/**
	 * 다중 라인 사용 여부.
	 */
	private boolean multiline;

	/**
	 * 패스워드 사용 여부.
	 */
	private boolean password;

	/**
	 * 최대 길이.
	 */
	private int maxLength;

	/**
	 * 스크롤 사용 여부.
	 */
	private boolean scrollable;

	/**
	 * 생성자.
	 * 
	 * @param pdf
	 * @param page
	 * @param name
	 * @param flags
	 * @param value
	 */
	public TextField(PDF pdf, int page, String name, int flags, String value) {
		// Multiline, password, max length and scroll are not taken from flags here; they stay
		// false or 0 until their setters are called.
		super(pdf, page, name, flags, value);
	}

	/**
	 * 지정한 타입이 텍스트인지 여부 반환.
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isTextType(String type) {
		// "Tx" is the PDF field type for text fields. A null type returns false instead of
		// throwing.
		return "Tx".equals(type);
	}

	/**
	 * 최대 길이 설정.
	 * 
	 * @param maxLength
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see udk.android.reader.pdf.form.FormFieldNode#getType()
	 */
	@Override
	public final String getType() {
		// This display name is not the PDF type "Tx" that isTextType checks.
		return "TextField";
	}

	/**
	 * 다중 라인 사용 여부 반환.
	 * 
	 * @return
	 */
	public final boolean getMultiline() {
		return this.multiline;
	}

	/**
	 * 다중 라인 사용 여부 설정.
	 * 
	 * @param multiline
	 */
	public final void setMultiline(boolean multiline) {
		this.multiline = multiline;
	}

	/**
	 * 패스워드 사용 여부 반환.
	 * 
	 * @return
	 */
	public final boolean getPassword() {
		return this.password;
	}

	/**
	 * 패스워드 사용 여부 설정.
	 * 
	 * @param password
	 */
	public final void setPassword(boolean password) {
		this.password = password;
	}

	/**
	 * 스크롤 사용 여부 설정.
	 * 
	 * @param scrollable
	 */
	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * 최대 길이 반환.
	 * 
	 * @return
	 */
	public final int getMaxLength() {
		// Returns 0 until setMaxLength is called. No range check is made on the stored value.
		return this.maxLength;
	}

	/**
	 * 스크롤 사용 여부 반환.
	 * 
	 * @return
	 */
	public final boolean getScrollable() {
		return this.scrollable;
	}

}
