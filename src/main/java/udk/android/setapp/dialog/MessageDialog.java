/*
 * Shows a message with up to two buttons and an optional checkbox. One constructor reads the
 * message and button labels from resource ids and keeps a ConfirmListener. The other shows a given
 * string with only the right button, labelled by string_key_600, and no listener. Both build the
 * view through setupButtons. A click on the left button calls onNegative and a click on the right
 * calls onPositive, each with the checkbox state, and then plays a sound. Every click ends by
 * dismissing the dialog.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;

/**
 * 메시지 다이얼로그
 *
 */
public final class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * 체크박스 표시 여부, <code>true</code>면 체크박스를 표시함
     */
    private boolean hasCheckBox;
    /**
     * 확인 버튼을 눌렀을 때 이벤트 리스너
     */
    private ConfirmListener listener;

    /**
     * 메시지 다이얼로그를 생성한다.
     * @param messageResourceId 메시지
     * @param leftConfirmButtonResourceId 좌측 버튼 텍스트
     * @param rightConfirmButtonResourceId 우측 버튼 텍스트
     * @param listener 이벤트 리스너
     */
    public MessageDialog(Context context, int messageResourceId, int leftConfirmButtonResourceId, int rightConfirmButtonResourceId, ConfirmListener listener) {
        super(context);

        this.listener = listener;

        // The message id is turned into text here, while the button ids are passed on as ids for
        // setText.
        this.setupButtons(context.getString(messageResourceId), leftConfirmButtonResourceId, rightConfirmButtonResourceId);
    }

    public MessageDialog(Context context, String message) {
        super(context);

        this.listener = null;

        // Passing 0 for the left id hides that button. With a null listener, this leaves a single
        // button that only plays a sound and closes the dialog.
        this.setupButtons(message, 0, R.string.string_key_600);
    }

    private void setupButtons(String message, int leftConfirmButtonResourceId, int rightConfirmButtonResourceId) {
        // The window feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(0x00000000));
        setContentView(R.layout.message_dialog);
        ((TextView) this.findViewById(R.id.mdialog_message)).setText(message);

        // An id of 0 or less hides the button with GONE. A positive id sets the button's label,
        // makes this dialog its click handler and shows it.
        if (leftConfirmButtonResourceId > 0) {
            OpenSansSemiboldTextView dialogLeftButton = (OpenSansSemiboldTextView) this.findViewById(R.id.mdialog_button_left);
            dialogLeftButton.setText(leftConfirmButtonResourceId);
            dialogLeftButton.setOnClickListener(this);
            dialogLeftButton.setVisibility(View.VISIBLE);
        } else {
            OpenSansSemiboldTextView dialogLeftButton = (OpenSansSemiboldTextView) this.findViewById(R.id.mdialog_button_left);
            dialogLeftButton.setVisibility(View.GONE);
        }
        if (rightConfirmButtonResourceId > 0) {
            OpenSansSemiboldTextView dialogRightButton = (OpenSansSemiboldTextView) this.findViewById(R.id.mdialog_button_right);
            dialogRightButton.setText(rightConfirmButtonResourceId);
            dialogRightButton.setOnClickListener(this);
            dialogRightButton.setVisibility(View.VISIBLE);
        } else {
            OpenSansSemiboldTextView dialogRightButton = (OpenSansSemiboldTextView) this.findViewById(R.id.mdialog_button_right);
            dialogRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 선택된 체크박스 여부를 구한다.
     */
    private boolean isCheckBoxChecked() {
        // Returns false until showCheckBox has run, even though the checkbox view may exist in the
        // layout.
        if (hasCheckBox) {
            final CheckBox checkboxView = (CheckBox) this.findViewById(R.id.mdialog_checkbox);
            if (checkboxView != null) {
                return checkboxView.isChecked();
            }
        }
        return false;
    }

    /**
     * 체크박스를 표시한다.
     *
     * @param checked 초기에 체크 선택 여부
     */
    public final void showCheckBox(boolean checked) {
        // Works only after construction, because the checkbox is looked up in the content view
        // that setupButtons has already set.
        this.hasCheckBox = true;

        CheckBox dialogCheckBox = (CheckBox) this.findViewById(R.id.mdialog_checkbox);
        dialogCheckBox.setVisibility(View.VISIBLE);
        // A single leading space sets the label apart from the box.
        dialogCheckBox.setText(" " + getContext().getString(R.string.string_key_360));
        dialogCheckBox.setChecked(checked);
    }

    @Override
    public final void onClick(View src) {
        switch (src.getId()) {
            case R.id.mdialog_button_left:
                // The listener runs before the sound and before dismiss, so it reads the checkbox
                // while the dialog is still showing.
                if (listener != null) listener.onNegative(isCheckBoxChecked());

                SoundPlayer.getInstance().playSound(this.getContext(), R.raw.e171520_fins_button);
                break;

            case R.id.mdialog_button_right:
                if (listener != null) listener.onPositive(isCheckBoxChecked());

                SoundPlayer.getInstance().playSound(this.getContext(), R.raw.e146717_fins_button);
                break;
            default:
                break;
        }
        // Reached on every click, including ids not matched above, so any click closes the dialog.
        this.dismiss();
        return;
    }

}
