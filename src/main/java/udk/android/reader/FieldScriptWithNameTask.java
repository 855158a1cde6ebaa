/*
 * Runnable that makes the same native field-script call as FieldScriptTask but passes fieldName
 * twice, then fieldValue in the third slot where that task sends "C", then extraValue.
 */
package udk.android.reader;

final class FieldScriptWithNameTask implements Runnable {
  private JavaScriptService service;
  private String         fieldName;
  private String         fieldValue;
  private String         extraValue;

  FieldScriptWithNameTask(final JavaScriptService service, final String fieldName, final String fieldValue,
                                final String extraValue) {
    this.service = service;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
    this.extraValue = extraValue;
  }

  @Override
  public final void run() {
    this.service.nativeNotifyFieldScriptExcute(this.fieldName, this.fieldName, this.fieldValue, this.extraValue);
  }
}
