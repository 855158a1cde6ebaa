/*
 * Returns the user's sample-buy choice to the calling activity and then finishes the viewer. The
 * result intent carries the chosen SampleBuy and the sample tag from the viewer params, with
 * RESULT_OK.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Intent;

import udk.android.setapp.dialog.SampleBuyDialog.SampleBuy;
import udk.android.setapp.dialog.SampleBuyListener;

final class ContentsSampleBuyCallback implements SampleBuyListener {

    private final ContentsViewerActivity activity;

    ContentsSampleBuyCallback(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(SampleBuy sampleBuy) {
        Intent data = new Intent();
        // The caller must read both extras with exactly these key strings.
        data.putExtra("extra_sample_buy_mode", sampleBuy);
        data.putExtra("extra_sample_buy_tag", activity.params.getSampleTag());
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
