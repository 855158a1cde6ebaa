package udk.android.reader.view.pdf;

/**
 * Stops the annotation service of the note's document when run (after the delete question
 * closes): what is drawn and not yet added is added.
 */
final class ServiceStopRunnable implements Runnable {
    private AnnotationDeleteRunnable owner;

    ServiceStopRunnable(AnnotationDeleteRunnable serviceOwner) {
        this.owner = serviceOwner;
    }

    @Override
    public final void run() {
        this.owner.owner.pdf.getAnnotationService().stop();
    }
}
