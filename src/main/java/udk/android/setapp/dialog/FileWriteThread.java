/*
 * Copies a fetched input stream into the file at the download's filePath, 10240 bytes at a time.
 * Each chunk is added to the shared DownloadState, and after every write a whole percentage is
 * reported through the callback's reject. The loop ends at end of stream or once cancelled is set.
 * Both streams are then closed, and a cancelled download's file is deleted. Any failure goes to
 * the callback's accept with a fixed network error message.
 */
package udk.android.setapp.dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.draledex.commonlib.util.ResourceCloser;

final class FileWriteThread extends Thread {

	final UrlFetchThread owner;
	final DownloadState state;
	final InputStream inputStream;

	FileWriteThread(UrlFetchThread owner, DownloadState state, InputStream inputStream) {
		this.owner = owner;
		this.state = state;
		this.inputStream = inputStream;
	}

	@Override
	public final void run() {
		File targetFile;
		int count;
		FileOutputStream outputStream;
		int percentage;

		try {
			targetFile = new File(this.owner.owner.filePath);
			File dir = targetFile.getParentFile();
			// Missing parent folders are created first. A path with no parent folder throws here
			// and is reported as a failure.
			if(!dir.exists()) dir.mkdirs();
		} catch (Exception e) {
			this.owner.owner.callback.accept(new Exception("네트워크 연결 오류로 인하여 다운로드를 실패하였습니다."));
			return;
		}

		outputStream = null;

		/** 파일로 기록하는 부분 **/
		try {
			try {
				outputStream = new FileOutputStream(targetFile);
				byte[] buffer = new byte[10240];
				while (!this.state.cancelled) {
					count = this.inputStream.read(buffer);
					if (count < 0) break;
					outputStream.write(buffer, 0, count);

					this.state.bytesRead += (long) count;
					// The percentage of contentLength, truncated: 10240 bytes read of 20480 gives
					// 50.
					percentage = (int) (((float) this.state.bytesRead / (float) this.owner.owner.dialog.contentLength) * 100f);
					this.owner.owner.callback.reject(String.valueOf(percentage));
				}
				outputStream.flush();
			} finally {
				ResourceCloser.closeAll(this.inputStream, outputStream);
			}

			if(this.state.cancelled) {
				targetFile.delete();
			}

			return;
		} catch (Exception e) {
			this.owner.owner.callback.accept(new Exception("네트워크 연결 오류로 인하여 다운로드를 실패하였습니다."));
		}
	}

}
