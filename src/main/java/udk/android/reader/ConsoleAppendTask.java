/*
 * Runnable that appends one line, its text followed by a newline, to the service's consoleResult
 * buffer.
 */
package udk.android.reader;

final class ConsoleAppendTask implements Runnable {
  private JavaScriptService service;
  private String         text;

  ConsoleAppendTask(final JavaScriptService service, final String text) {
    this.service = service;
    this.text = text;
  }

  @Override
  public final void run() {
    this.service.consoleResult.append(this.text + "\n");
  }
}
