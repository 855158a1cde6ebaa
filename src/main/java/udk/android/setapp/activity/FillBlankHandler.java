/*
 * Dispatches the fill-in-the-blank screen's messages. Codes 101 to 105 are wrapped in small
 * runnables and run through runOnUiThread. Codes 106 to 108 call the activity directly on this
 * handler's looper thread. Other codes are ignored.
 */
package udk.android.setapp.activity;

import android.os.Handler;
import android.os.Message;

final class FillBlankHandler extends Handler {

    /**
     * Package-visible because the posted runnables reach the activity through this field.
     */
    final FillBlankActivity activity;

    FillBlankHandler(FillBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                activity.runOnUiThread(new FillBlankShowAnswersRunnable(this));
                break;
            case 102:
                activity.runOnUiThread(new FillBlankHideAnswersRunnable(this));
                break;
            case 103:
                activity.runOnUiThread(new FillBlankResetRunnable(this));
                break;
            case 104:
                activity.runOnUiThread(new FillBlankLayoutWordsRunnable(this));
                break;
            case 105:
                activity.runOnUiThread(new FillBlankUpdateViewRunnable(this));
                break;
            // These three cases skip runOnUiThread and run on the thread of the looper this
            // handler is bound to.
            case 106:
                activity.openDocument();
                break;
            case 107:
                activity.runAnswerAction();
                break;
            case 108:
                activity.playWrongEffect();
                break;
            default:
                break;
        }
    }
}
