package udk.android.reader.view.pdf.draw;

/**
 * 뷰 초기화 이후 드로잉 레이어를 추가하는 작업을 정의함
 */
final class AddLayerTask implements Runnable {
	
	private DrawView view;
	
	AddLayerTask(DrawView view) {
		this.view = view;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		this.view.addLayer();
	}
}
