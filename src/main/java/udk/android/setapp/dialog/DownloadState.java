package udk.android.setapp.dialog;

// 다운로드 상태를 저장한다.
public final class DownloadState {

	final FileDownloadDialog dialog;

	// 진행된 바이트 수
	public long bytesRead;

	// 다운로드 스레드 정지 처리
	public boolean cancelled;

	public DownloadState(FileDownloadDialog dialog) {
		this.dialog = dialog;
	}

}
