/*
 * Runnable that asks the native engine to run a form field's script, passing the name, the value,
 * the fixed string "C" as third argument, and extraValue. FieldScriptWithNameTask makes the same
 * call with a different argument layout.
 */
package udk.android.reader;

final class FieldScriptTask implements Runnable {
  private JavaScriptService service;
  private String         fieldName;
  private String         fieldValue;
  private String         extraValue;

  FieldScriptTask(final JavaScriptService service, final String fieldName, final String fieldValue,
                                final String extraValue) {
    this.service = service;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
    this.extraValue = extraValue;
  }

  @Override
  public final void run() {
    this.service.nativeNotifyFieldScriptExcute(this.fieldName, this.fieldValue, "C", this.extraValue);
  }
}
