package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

final class ApplySettingsAndRefresh implements Runnable {
    private PDFView view;

    ApplySettingsAndRefresh(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Settings are applied before the refresh, so the refresh runs on the new values.
        LibConfiguration.applyLocalSetting(this.view.getContext());
        this.view.refresh();
    }
}
