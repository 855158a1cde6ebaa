package udk.android.reader.view.pdf;

/**
 * Stops the service reached through its owner's parent when run.
 */
final class ServiceStopRunnable implements Runnable {
    private ServiceOwner owner;

    ServiceStopRunnable(ServiceOwner serviceOwner) {
        this.owner = serviceOwner;
    }

    @Override
    public final void run() {
        this.owner.parent.service.stop();
    }
}
