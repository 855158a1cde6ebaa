package udk.android.setapp.view.object;

import android.content.Context;
import android.widget.TextView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

/**
 * A word block of the fill-blank game: a TextView padded like the plain word views.
 */
public class WordBlockView extends TextView {

	public WordBlockView(Context context) {
		super(context);

		float left = getResources().getDimension(R.dimen.fill_black_word_text_padding_left);
		float top = getResources().getDimension(R.dimen.fill_black_word_text_padding_top);
		float right = getResources().getDimension(R.dimen.fill_black_word_text_padding_right);
		float bottom = getResources().getDimension(R.dimen.fill_black_word_text_padding_bottom);

		setPadding((int) left, (int) top, (int) right, (int) bottom);
	}
}
