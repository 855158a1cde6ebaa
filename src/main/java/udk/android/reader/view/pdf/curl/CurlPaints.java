package udk.android.reader.view.pdf.curl;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import udk.android.reader.env.LibConfiguration;
import app.android.util.GeometryUtil;

/**
 * 페이지 애니매이션의 외곽선 그림자 관련 페인트 정보를 취급함
 * 
 */
public final class CurlPaints {
	
	private static CurlPaints instance;
	
	// 버퍼링된 페인트의 정의
	private Paint fillPaint;
	private Paint strokePaint;
	private Paint shadowPaint;
	
	// 싱글톤으로만 생성함
	private CurlPaints() {}
	
	/**
	 * Created on first use with no locking, so call it from a single thread.
	 */
	public static CurlPaints getInstance() {
		if(instance == null) instance = new CurlPaints();
		return instance;
	}
	
	/**
	 * 지정한 투명도를 적용한 외곽선 페인트를 새로 생성함
	 */
	public final Paint getStrokePaintWithAlpha(int alpha) {
		
		// Copies the cached paint, so the new alpha never changes the shared stroke paint.
		Paint paint = new Paint(this.getStrokePaint());
		paint.setAlpha(alpha);
		
		return paint;
	}
	
	/**
	 * 반사 투명도 설정을 반영한 흰색 채움 페인트를 가져옴
	 */
	public final Paint getFillPaint() {
		
		if(this.fillPaint == null) {
			
			this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.fillPaint.setStyle(Paint.Style.FILL);
			// Fill alpha is 255 minus the reflection alpha; for example, a setting of 55 gives
			// 200.
			this.fillPaint.setColor(GeometryUtil.argb(
				255 - LibConfiguration.PAGE_FOLDING_REFLECTION_ALPHA, 255, 255, 255)
			);
		}
		
		return fillPaint;
	}
	
	/**
	 * 지정한 투명도를 적용한 그림자 페인트를 새로 생성함
	 */
	public final Paint getShadowPaintWithAlpha(int alpha) {
		
		// Copies the cached paint, so the new alpha never changes the shared shadow paint.
		Paint paint = new Paint(this.getShadowPaint());
		paint.setAlpha(alpha);
		
		return paint;
	}

	/**
	 * 외곽선 페인트를 가져옴
	 */
	public final Paint getStrokePaint() {
		
		if(this.strokePaint == null) {
			
			// 선을 설정하기 위한 페인트 정의 처리
			this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			this.strokePaint.setStyle(Paint.Style.STROKE);
			this.strokePaint.setStrokeWidth(1);
			this.strokePaint.setColor(0xFF333333);
		}
		
		return this.strokePaint;
	}
	
	/**
	 * 그림자 페인트를 가져옴
	 */
	public final Paint getShadowPaint() {
		
		if(this.shadowPaint == null) {
			
			// 그림자 영역 채움 타입 정의 처리
			this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			// Vertical gradient over 20 px, from 0x99 black to transparent; CLAMP keeps the end
			// colours beyond that range.
			this.shadowPaint.setShader(new LinearGradient(
				0, 0, 0, 20, 0x99000000, 0x00000000, Shader.TileMode.CLAMP)
			);
		}
		
		return this.shadowPaint;
	}
}
