/*
 * Shows a parental gate: a dialog that spells out five distinct random digits as English words and
 * asks for them again on a nine-key pad. Each key press plays a sound and appends a digit, the
 * delete key clears the entry, and the close key dismisses the dialog. Sounds and the pass or fail
 * result are not handled here. They are posted as messages to a ParentalGateHandler, which plays
 * the sound or shows the result dialog. The request code, listener, context and current result
 * dialog are package fields that the handler and DialogResultAdapter read directly.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import udk.android.set.younglearnersclassicreaders.lv3.R;

public final class ParentalGateDialog extends Dialog implements View.OnClickListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final String[] NUMBER_WORDS = new String[]{
            "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};

    // ===========================================================
    // Fields
    // ===========================================================

    Context context;
    /**
     * Receives the request code when the code matches and the result dialog is confirmed; while it
     * is null, a match only shows the result dialog.
     */
    BuyDialogListener listener;
    /**
     * Passed unchanged to the listener; taken from the constructor's code argument.
     */
    int requestCode = 0;

    /**
     * Five distinct digits from 1 to 9, in display order, held as Integer objects; filled once in
     * the constructor and not changed after that.
     */
    private ArrayList correctCode; // 내부적으로 갖고 있을 코드
    /**
     * Digits typed so far, at most five; compared position by position with correctCode once it
     * holds five.
     */
    private ArrayList enteredDigits; // 사용자가 누를 입력값
    private TextView inputView = null;
    /**
     * Result dialog currently or last shown; the handler checks it so a new result is dropped
     * while the previous one is still on screen.
     */
    MessageDialog messageDialog = null;
    /**
     * Created with the no-argument Handler constructor, so sound and result messages run on the
     * looper of the thread that built the dialog.
     */
    private Handler handler;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ParentalGateDialog(Context context, int code) {
        super(context);
        this.correctCode = new ArrayList();
        this.enteredDigits = new ArrayList();
        this.handler = new ParentalGateHandler(this);

        // Window features must be requested before setContentView; the transparent drawable
        // replaces the default window background so only the layout is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        setContentView(R.layout.parental_gates_dialog);
        this.context = context;
        this.requestCode = code;

        // 이벤트를 처리할 View 들에 리스너 설정
        ImageView cancelBtn = (ImageView) findViewById(R.id.parental_gates_dialog_close);
        // The close and delete icons share this class's onClick, which tells them apart by view
        // id.
        cancelBtn.setOnClickListener(this);

        ImageView cancelBtn2 = (ImageView) findViewById(R.id.parental_gate_dialog_delete);
        cancelBtn2.setOnClickListener(this);

        TextView numberView = (TextView) this.findViewById(R.id.parental_gate_dialog_numbers);
        // Kept as a field because addDigit and clearInput redraw it later.
        this.inputView = (TextView) this.findViewById(R.id.parental_gate_dialog_inputs);

        ImageView button1 = (ImageView) findViewById(R.id.parental_gates_dialog_btn1);
        ImageView button2 = (ImageView) findViewById(R.id.parental_gates_dialog_btn2);
        ImageView button3 = (ImageView) findViewById(R.id.parental_gates_dialog_btn3);
        ImageView button4 = (ImageView) findViewById(R.id.parental_gates_dialog_btn4);
        ImageView button5 = (ImageView) findViewById(R.id.parental_gates_dialog_btn5);
        ImageView button6 = (ImageView) findViewById(R.id.parental_gates_dialog_btn6);
        ImageView button7 = (ImageView) findViewById(R.id.parental_gates_dialog_btn7);
        ImageView button8 = (ImageView) findViewById(R.id.parental_gates_dialog_btn8);
        ImageView button9 = (ImageView) findViewById(R.id.parental_gates_dialog_btn9);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        // The code must exist before showNumbers reads it, or the prompt would be empty.
        this.generateCode();

        this.showNumbers(numberView, this.correctCode);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void generateCode() {
        // Seeded from the current time in milliseconds.
        Random rand = new Random(System.currentTimeMillis());

        // Draws five digits and redraws each one until it is not already in the list, so all five
        // are distinct; at most four of the nine values are taken at any point, so each redraw
        // loop can end.
        for (int i = 0; i < 5; i++) {
            int number = 0;
            do {
                // nextInt(9) yields 0 to 8, so adding 1 gives 1 to 9, which matches both
                // NUMBER_WORDS and the keypad.
                number = rand.nextInt(9) + 1;
            } while (this.correctCode.contains(number)); // 기존 코드와 겹치지 않아야 함.

            this.correctCode.add(number);
        }
    }

    /**
     * Posts the sound instead of playing it; the handler plays resId when it processes message
     * 102.
     */
    private void playSound(int resId) {
        Message msg = new Message();
        msg.what = 102;
        msg.arg1 = resId;

        this.handler.sendMessage(msg);
    }

    /**
     * Builds a comma-separated word list by indexing NUMBER_WORDS with digit minus one, so every
     * entry must be an Integer from 1 to 9; e.g. [3, 7, 1, 9, 5] becomes "Three, Seven, One, Nine,
     * Five".
     */
    private static void showNumbers(TextView textView, ArrayList numbers) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < numbers.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }

            builder.append(NUMBER_WORDS[((Integer) numbers.get(i)) - 1]);
        }

        textView.setText(builder.toString());
    }

    /**
     * Called by the delete key; empties the whole entry rather than the last digit, and does
     * nothing when no digit has been typed.
     */
    final void clearInput() {
        if (this.enteredDigits.size() > 0) {
            this.enteredDigits.clear();

            showEnteredDigits(this.inputView, this.enteredDigits);
        }
    }

    /**
     * Stores a digit only while fewer than five are held, so presses after the fifth are dropped.
     * Whenever five are held, later presses included, it compares the entry with the code and
     * posts message 101 with the outcome. The handler ignores that message while a result dialog
     * is showing.
     */
    private void addDigit(int digit) {
        if (this.enteredDigits.size() < 5) {
            this.enteredDigits.add(digit);

            showEnteredDigits(this.inputView, this.enteredDigits);
        }

        if (this.enteredDigits.size() == 5) {
            if (this.enteredDigits.size() == 5) {
                boolean success = true;
                for (int i = 0; i < 5; i++) {
                    // Unboxes both sides before comparing. A match needs all five positions equal
                    // in order, so the right digits in a different order fail.
                    if (((Integer) this.correctCode.get(i)).intValue() != ((Integer) this.enteredDigits.get(i)).intValue()) {
                        success = false;
                    }
                }

                // 결과 처리
                Message msg = new Message();
                msg.what = 101;
                msg.obj = success;

                this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Joins digits with single spaces, e.g. [4, 2] shows "4 2"; an empty list sets a single space
     * instead of empty text.
     */
    private static void showEnteredDigits(TextView textView, ArrayList digits) {
        String displayStr = "";
        for (int i = 0; i < digits.size(); i++) {
            if (i > 0) {
                displayStr = displayStr + " ";
            }

            displayStr = displayStr + Integer.toString(((Integer) digits.get(i)).intValue());
        }

        if (TextUtils.isEmpty(displayStr)) {
            textView.setText(" ");
        } else {
            textView.setText(displayStr);
        }
    }

    /**
     * The listener is read when the success dialog is confirmed, not when it is created, so it has
     * to be set before then.
     */
    public final void setListener(BuyDialogListener listener) {
        this.listener = listener;
    }

    // ===========================================================
    // Interface Methods
    // ===========================================================

    @Override
    public final void onClick(View v) {
        // Each digit key plays its own sound before its digit is added; clicks from other view ids
        // fall through with no effect.
        switch (v.getId()) {
            case R.id.parental_gates_dialog_btn1:
                this.playSound(R.raw.enumber01);

                this.addDigit(1);
                break;
            case R.id.parental_gates_dialog_btn2:
                this.playSound(R.raw.enumber02);

                this.addDigit(2);
                break;
            case R.id.parental_gates_dialog_btn3:
                this.playSound(R.raw.enumber03);

                this.addDigit(3);
                break;
            case R.id.parental_gates_dialog_btn4:
                this.playSound(R.raw.enumber04);

                this.addDigit(4);
                break;
            case R.id.parental_gates_dialog_btn5:
                this.playSound(R.raw.enumber05);

                this.addDigit(5);
                break;
            case R.id.parental_gates_dialog_btn6:
                this.playSound(R.raw.enumber06);

                this.addDigit(6);
                break;
            case R.id.parental_gates_dialog_btn7:
                this.playSound(R.raw.enumber07);

                this.addDigit(7);
                break;
            case R.id.parental_gates_dialog_btn8:
                this.playSound(R.raw.enumber08);

                this.addDigit(8);
                break;
            case R.id.parental_gates_dialog_btn9:
                this.playSound(R.raw.enumber09);

                this.addDigit(9);
                break;
            case R.id.parental_gate_dialog_delete:
                this.playSound(R.raw.e172203_fins_menu_button);

                this.clearInput();
                break;
            case R.id.parental_gates_dialog_close:
                this.playSound(R.raw.e191753_fins_button_6);

                // Closing plays its sound and dismisses without looking at the digits entered.
                this.dismiss();
                break;
        }
    }
}
