/*
 * Runs the given Runnable on a new thread when started; the Runnable must not be null.
 */
package udk.android.reader.view.pdf;

/**
 * 일반 스레드 실행기
 */
final class RunnableThread extends Thread {

    private Runnable runnable;

    RunnableThread(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
