/*
 * For each annotation toolbar that has a text tool, sets up that tool with the view's audio player
 * and current page data. It also tells the tool the media is prepared when the player already
 * holds a player instance.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.view.pdf.control.MediaToolbar;
import app.android.util.ValueChecker;
import udk.android.widget.media.VideoPlayerView;

final class ApplyAnnotationStyles implements Runnable {
    private PDFView view;
    private boolean visible;

    ApplyAnnotationStyles(PDFView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Nothing runs when visible is false or when allNonNull rejects the view's toolbar array.
        if (this.visible && ValueChecker.allNonNull(this.view.toolbars)) {
            for (AnnotationToolbar t : this.view.toolbars) {
                MediaToolbar tv = t.getTextTool();

                if (tv != null) {
                    VideoPlayerView player = this.view.audioPlayer;
                    String sourceUri = this.view.getPageLabel();
                    int startPos = this.view.getCurrentPage();
                    boolean loop = player.isLooping();
                    // The page label is passed as the source string and the current page number as
                    // the start position.
                    tv.setup(this.view, player, sourceUri, startPos, loop);

                    if (player.hasPlayer()) {
                        tv.onMediaPrepared(player);
                    }
                }
            }
        }
    }
}
