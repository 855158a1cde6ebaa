/*
 * Releases the watcher's player; MediaProgressWatcher posts this task once playback nears the end.
 */
package udk.android.reader.view.pdf;

final class MediaProgressTask implements Runnable {
    private MediaProgressWatcher outer;

    MediaProgressTask(final MediaProgressWatcher outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.player.release();
    }
}
