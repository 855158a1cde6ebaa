/*
 * Event prompt with a reply button and a close button, each playing its own sound before the
 * dialog dismisses. Reply opens this app's store page and records in the "event" preferences that
 * the reply was done. isReplyDone reads that flag back.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

public final class EventDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public EventDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        setContentView(R.layout.event_dialog);

        ImageView btnReply = (ImageView) findViewById(R.id.event_dialog_reply);
        ImageView btnClose = (ImageView) findViewById(R.id.event_dialog_close);
        btnReply.setOnClickListener(this);
        btnClose.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
            case R.id.event_dialog_reply:
                SoundPlayer.getInstance().playSound(getContext(), R.raw.e9614_noisecollector_cyberride);

                // If no app handles the market: scheme, startActivity throws
                // ActivityNotFoundException; it is caught so the flag is still saved.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // Builds a market: link from this app's package name.
                marketIntent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));

                try {
                    getContext().startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // No app can open the store page.
                }

                SharedPreferences pref = context.getSharedPreferences("event", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putBoolean("PREF_REPLY_DONE", true);
                // commit writes the preference to disk before returning.
                editor.commit();

                break;
            case R.id.event_dialog_close:
                SoundPlayer.getInstance().playSound(getContext(), R.raw.e191753_fins_button_6);

                break;
        }
        // Runs for any click, so both the reply and close buttons close the dialog.
        dismiss();
    }

    /**
     * Reads the same file and key that reply writes, returning false until the reply button has
     * been pressed once.
     */
    public static boolean isReplyDone(Context context) {
        return context.getSharedPreferences("event", Context.MODE_PRIVATE).getBoolean("PREF_REPLY_DONE", false);
    }

}
