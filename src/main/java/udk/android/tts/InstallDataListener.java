/*
 * Dialog button handler that starts the platform activity for installing speech data, using the
 * context of its LanguageCheckTask. Any exception from starting it, such as no activity handling
 * the action, is only logged.
 */
package udk.android.tts;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import app.android.util.LogUtil;

final class InstallDataListener implements DialogInterface.OnClickListener {
    private LanguageCheckTask parent;

    InstallDataListener(final LanguageCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            final Intent installIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            this.parent.context.startActivity(installIntent);
        } catch (final Exception e) {
            LogUtil.e(e);
        }
    }
}
