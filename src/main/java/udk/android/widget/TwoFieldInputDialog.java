/*
 * An AlertDialog holding two labeled single-line fields, the second one masked as a password. Both
 * labels get the width of the wider one plus padding, so the two inputs start at the same
 * horizontal position. Callers read the entries back with getFirstText and getSecondText.
 */
package udk.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

public final class TwoFieldInputDialog
    extends AlertDialog
{
    private EditText nameInput;
    private EditText passwordInput;

    public TwoFieldInputDialog(Context context, String nameLabel, String passwordLabel)
    {
        super(context);

        int padding = SystemUtil.dipToPixel(context, 5);

        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView nameLabelText = new TextView(context);
        TextView passwordLabelText = new TextView(context);
        TextPaint textPaint = nameLabelText.getPaint();
        String labels[] = {nameLabel, passwordLabel};
        // Starts at Integer.MIN_VALUE so the first measured width always replaces it.
        int labelMaxWidth = 0x80000000;
        for (int i = 0; i < 2; i++)
        {
            // Both labels are measured with the first label's paint.
            float w = textPaint.measureText(labels[i]);
            if (w > labelMaxWidth)
                labelMaxWidth = (int) w;
        }

        // Shared label column width: for labels measuring 80 and 120 px with a padding of 10 px,
        // each label gets 120 + 20 = 140 px.
        int maxLabelWidth = labelMaxWidth + padding * 2;

        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLabelText.setText(nameLabel);
        LinearLayout.LayoutParams nameLabelParams = new LinearLayout.LayoutParams(maxLabelWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLabelParams.weight = 0.0F;
        nameLayout.addView(nameLabelText, nameLabelParams);
        nameInput = new EditText(context);
        nameInput.setSingleLine(true);
        if (ValueChecker.hasText((String) null))
            nameInput.setText(null);
        LinearLayout.LayoutParams nameInputParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the field take the row's remaining width after the fixed-width label.
        nameInputParams.weight = 1.0F;
        nameLayout.addView(nameInput, nameInputParams);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(nameLayout, nameLayoutParams);

        LinearLayout passwordLayout = new LinearLayout(context);
        passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
        passwordLayout.setGravity(Gravity.CENTER_VERTICAL);
        passwordLabelText.setText(passwordLabel);
        LinearLayout.LayoutParams passwordLabelParams = new LinearLayout.LayoutParams(
            maxLabelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordLabelParams.weight = 0.0F;
        passwordLayout.addView(passwordLabelText, passwordLabelParams);
        passwordInput = new EditText(context);
        passwordInput.setSingleLine(true);
        // Masks the typed characters on screen; getSecondText still returns the plain text.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordInputParams.weight = 1.0F;
        passwordLayout.addView(passwordInput, passwordInputParams);
        LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(passwordLayout, passwordLayoutParams);

        if (SystemUtil.needWhiteBackgroundForTheme(context))
            layout.setBackgroundColor(Color.WHITE);

        setView(layout);
    }

    public final String getFirstText()
    {
        return nameInput.getText().toString();
    }

    public final String getSecondText()
    {
        return passwordInput.getText().toString();
    }
}
