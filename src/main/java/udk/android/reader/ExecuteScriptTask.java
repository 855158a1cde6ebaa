/*
 * Runnable that runs one script string through nativeExecuteScriptWithCurrentDocument at the
 * moment the task executes.
 */
package udk.android.reader;

final class ExecuteScriptTask implements Runnable {
  private JavaScriptService service;
  private String         script;

  ExecuteScriptTask(final JavaScriptService service, final String script) {
    this.service = service;
    this.script = script;
  }

  @Override
  public final void run() {
    this.service.nativeExecuteScriptWithCurrentDocument(this.script);
  }
}
