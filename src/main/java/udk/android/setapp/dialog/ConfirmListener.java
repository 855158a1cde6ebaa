package udk.android.setapp.dialog;

/**
 * 확인 버튼을 눌렀을때에 발생하는 이벤트에 대한 리스너
 *
 */
public interface ConfirmListener {

    /**
     * 확인 버튼을 눌렀을 때에 발생함
     * @param isChecked 체크박스 선택 여부
     */
    public void onPositive(Boolean isChecked);

    public void onNegative(Boolean isChecked);

}
