package app.android.util;

/**
 * This interface is needed for times when we run a given process and we want to know
 * if the given process has finished well (we are in onSuccess method) or with an error
 * (we are in onError method).
 */
public interface CompletionCallback {

    /**
     * The job has ended with success.
     */
    public void onSuccess();

    /**
     * The job has ended with the given error.
     */
    public void onError(Throwable e);

}
