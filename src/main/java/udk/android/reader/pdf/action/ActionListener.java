/*
 * Callbacks that ActionExecutor.executeAction uses for navigation, launch, thread, URI and media
 * actions; handleMedia also receives a verb or a media-execute command.
 */
package udk.android.reader.pdf.action;

public interface ActionListener {
    public void handleGoTo(Action action);

    public void handleGoToRemote(Action action);

    public void handleGoToEmbedded(Action action);

    public void handleLaunch(Action action);

    public void handleThread(Action action);

    public void handleUri(Action action);

    public void handleMedia(Action action, String command);
}
