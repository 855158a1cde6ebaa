/*
 * Runnable posted to the main looper when readFromOpened fails; it shows a short toast with a
 * fixed network-error prefix and the exception message.
 */
package udk.android.reader.lib;

import android.widget.Toast;

final class ReadErrorToast implements Runnable {
	private ByteServingProcessorImpl processor;
	private Exception error;
	
	ReadErrorToast(ByteServingProcessorImpl processor, Exception error) {
		this.processor = processor;
		this.error = error;
	}

	@Override
	public final void run() {
		Toast.makeText(this.processor.context, "## 네트워크 에러 : " + error.getMessage(), Toast.LENGTH_SHORT).show();
	}
	
}
