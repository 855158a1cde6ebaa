/*
 * Writes a picked value into the editor's valueText; the result must be a String, or the cast
 * throws ClassCastException.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class TextValueCallback
  implements ResultCallback
{
  TextValueCallback(PickValueClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(Object result) {
    String s = (String)result;
    this.owner.owner.valueText.setText(s);
  }

  private PickValueClickListener owner;
}
