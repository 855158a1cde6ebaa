/*
 * Runs the zoom service's pinch tracking once on a separate thread.
 */
package udk.android.reader.view.pdf;

final class ZoomUpdateThread extends Thread {

    private ZoomService zs;

    ZoomUpdateThread(ZoomService _zs) {
        super();

        this.zs = _zs;
    }

    @Override
    public final void run() {

    	zs.trackPinch();

    }
}
