/*
 * The console's Execute handler passes the current input text to executeScriptWithCurrentDocuemnt,
 * which queues it as a script job.
 */
package udk.android.reader;

import android.view.View;
import android.widget.EditText;

final class ConsoleExecuteListener implements View.OnClickListener {
	private JavaScriptService service;
	private EditText text;

	ConsoleExecuteListener(JavaScriptService service, EditText text) {
		this.service = service;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		this.service.executeScriptWithCurrentDocuemnt(this.text.getText().toString());
	}
}
