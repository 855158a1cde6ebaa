package udk.android.reader.view.pdf.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.samsung.spensdk.SCanvasView;

import udk.android.reader.env.LibConfiguration;
import app.android.util.SystemUtil;

/**
 * 이미지 정보에 그리기 기능을 구현한 View를 정의함
 * 
 */
public class SCanvasDrawView extends RelativeLayout implements DrawViewSpec {
	
	private static final long serialVersionUID = 6307646411116642812L;
	
	private SCanvasView scv;
	
	/**
	 * @param context 컨텍스트 참조
	 */
	public SCanvasDrawView(Context context) {
		
		super(context);

		// 드로잉 기능이 설정되는 View 기본 정보를 설정함
		this.scv = new SamsungCanvasView(this, context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
		);
		lp.setMargins(0, 0, 0, 0);
		// The canvas is added first, so the settings layout added after it is drawn on top.
		this.addView(this.scv, lp);
		
		RelativeLayout buttonLayout = new RelativeLayout(context);
		
		int dpiSize = SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_TOOLBAR);
		
		// The settings area fills the view below a top margin; for example, a 48 px toolbar gives
		// a 72 px margin.
		RelativeLayout.LayoutParams settingLayoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT
		);
		// 툴바 높이의 1.5배만큼 위쪽 여백을 둠
		settingLayoutParams.setMargins(0, (int)(dpiSize * 1.5F), 0, 0);
		
		this.addView(buttonLayout, settingLayoutParams);
		
		// 드로잉 설정 View를 생성함
		scv.createSettingView(buttonLayout, null, true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endCancel() {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bitmap endConfirm() {
		
		// 드로잉 기능을 종료함
		return this.scv.getBitmap(true);
	}
	
	/**
	 * 지우기 모드로 전환하고, 이미 지우기 모드이면 설정 View를 토글함
	 */
	public void onErase() { 
		
		if(this.scv.getCanvasMode() == 11) {
			
			this.scv.toggleShowSettingView(2);
		} else {
			
			this.scv.setCanvasMode(11);
			this.scv.showSettingView(2, false);
		}
	}
	
	/**
	 * 펜 모드로 전환하고, 이미 펜 모드이면 설정 View를 토글함
	 */
	public void onPen() {
		if(this.scv.getCanvasMode() == 10) {
			
			this.scv.toggleShowSettingView(1);
		} else {
			
			this.scv.setCanvasMode(10);
			this.scv.showSettingView(1, false);
		}
	}
}
