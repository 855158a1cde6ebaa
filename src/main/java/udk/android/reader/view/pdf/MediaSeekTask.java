/*
 * Releases the seek watcher's player; MediaSeekWatcher posts this task near the end of playback.
 */
package udk.android.reader.view.pdf;

final class MediaSeekTask implements Runnable {
    private MediaSeekWatcher outer;

    MediaSeekTask(final MediaSeekWatcher outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.player.release();
    }
}
