/*
 * Draws highlight shapes over page text while media plays. setSelection resets the state, then
 * stores the player and screen annotation. It keeps the annotation's actions or, when there are
 * none, may collect TextSelection items. draw is called per page. With actions, it highlights the
 * group whose index range holds the player's position and starts a move when that group changes.
 * Without actions, it outlines each stored item on that page. reset clears all fields and turns
 * highlighting off.
 */
package udk.android.reader.view.pdf;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.action.IntRange;
import udk.android.reader.pdf.action.SelectionGroup;
import udk.android.reader.pdf.annotation.ScreenAnnotation;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.resource.IconFactory;
import udk.android.widget.media.VideoPlayerView;
import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

/**
 * 오디오 재생 시 강조 표시를 위한 영역 정보 클래스 
 *
 */
public final class SelectionHighlighter {
	
	/**
	 * PDFView
	 */
	PDFView pdfView;
	
	/**
	 * PDF
	 */
	private PDF pdf;
	
	/**
	 * 미디어 플레이어 
	 */
	private VideoPlayerView mediaService;
	
	/**
	 * 강조 표시할 주석 정보
	 */
	private ScreenAnnotation annotation;
	
	/**
	 * 시작 위치
	 */
	private long startPosition;
	
	/**
	 * 끝 위치
	 */
	private long endPosition;
	
	/**
	 * 전체 선택 항목 길이
	 */
	private float totalLength;
	
	/**
	 * 항목별 길이
	 */
	private float[] lengths;
	
	/**
	 * 선택 항목 
	 */
	private List selectionItems;
	
	/**
	 * 액션 항목
	 */
	private List actions;
	
	/**
	 * 현재 액션
	 */
	SelectionGroup currentAction;
	
	/**
	 * 생성자 
	 * 
	 * @param pdfView PDF 뷰
	 */
	public SelectionHighlighter(PDFView pdfView){
		this.pdfView = pdfView;
		this.pdf = pdfView.getPDF();
	}
	
	/**
	 * 세팅 정보 초기화
	 */
	final void reset(){
		mediaService = null;
		annotation = null;

		startPosition = 0;
		endPosition = 0;
		totalLength = 0;
		lengths = null;

		selectionItems = null;

		actions = null;
		currentAction = null;

		pdfView.setHighlighting(false);
		pdfView.refresh();
	}
	
	/**
	 * 강조 표시
	 * 
	 * @param canvas 강조 표시를 위한 캔버스
	 * @param pageIndex 페이지 인덱스
	 * @param zoom 줌 값
	 */
	@SuppressWarnings("unchecked")
	public final void draw(Canvas canvas, int pageIndex, float zoom){
		Paint highlightPaint = IconFactory.getInstance().getHighlightPaint();

		if(ValueChecker.hasItems(actions)){
			int action = -1;
			// Needs a player whenever actions are present; setSelection stores both together and
			// reset clears both.
			int currentPosition = mediaService.getCurrentPosition();

			SelectionGroup selectionGroup = null;

			// The first group with start ≤ position < end wins, the end being exclusive; with
			// groups 0–1000 and 1000–2000, position 1000 picks the second.
			for(int i = 0; i < actions.size(); ++i){
				selectionGroup = (SelectionGroup) actions.get(i);

				if(currentPosition >= selectionGroup.getStartIndex() && currentPosition < selectionGroup.getEndIndex()){
					action = i;
					
					break;
				}
			}

			// When no group holds the position, nothing is drawn and currentAction keeps its old
			// value.
			if(action != -1){
				
				// 선택 영역 표시
				
				List items = selectionGroup.getItems();

				if(ValueChecker.hasItems(items)){
					Path path = new Path();

					TextSelection item;

					for(Object o : items){
						item = (TextSelection) o;

						if(item.getPage() == pageIndex){
							// devPts maps the item's PDF points to view coordinates at this zoom;
							// the result is read as four x,y corner pairs.
							int[] viewPts = pdf.devPts(item.getPage(), zoom, item.getPdfPts());

							PointF p2 = new PointF(viewPts[4], viewPts[5]);
							PointF p3 = new PointF(viewPts[6], viewPts[7]);
							PointF p4 = new PointF(viewPts[0], viewPts[1]);

							// Swapping makes p2 the upper of corners 0 and 2. The local box grows
							// in +y from p2, so this keeps it extending toward p4.
							if(p2.y > p4.y){
								p2 = new PointF(viewPts[0], viewPts[1]);
								p3 = new PointF(viewPts[2], viewPts[3]);
								p4 = new PointF(viewPts[4], viewPts[5]);
							}

							// Angle of the p2 to p3 edge, used below to turn the shape so it
							// follows rotated text.
							double angle = Math.atan2((p3.y - p2.y), (p3.x - p2.x));

							float w = GeometryUtil.distance(p2, p3);
							float h = GeometryUtil.distance(p2, p4);

							// Padding is a tenth of the height split over both sides. With h 40,
							// ew and eh become 2, giving a local box from -2,-2 to w+2,42.
							float ew = h / 10;
							float eh = ew;
							ew /= 2;
							eh /= 2;

							// 높이에 비례해 바운드 확대
							RectF srcRectF = new RectF(
									0 - ew, 
									0 - eh, 
									w + ew, 
									h + eh
							);

							// 영역 보정 
							float rx = srcRectF.height() / 4;

							// Ovals centred on the left and right edges, reaching a quarter of the
							// box height to each side, round off the ends; a box 44 high gives rx
							// 11.
							RectF inflateLeftRectF = new RectF(
									srcRectF.left - rx, 
									srcRectF.top, 
									srcRectF.left + rx, 
									srcRectF.bottom
							);

							RectF inflateRightRectF = new RectF(
									srcRectF.right - rx, 
									srcRectF.top, 
									srcRectF.right + rx, 
									srcRectF.bottom
							);

							Path highlightPath = new Path();
							highlightPath.addRect(srcRectF, Path.Direction.CW);
							highlightPath.addOval(inflateLeftRectF, Path.Direction.CW);
							highlightPath.addOval(inflateRightRectF, Path.Direction.CW);
							
							// Rotation about the local origin comes first and translation second,
							// so the turned box ends up anchored at p2.
							Matrix matrix = new Matrix();
							matrix.postRotate((float)GeometryUtil.toDegrees(angle), 0, 0);
							matrix.postTranslate(p2.x, p2.y);

							highlightPath.transform(matrix);

							path.addPath(highlightPath);
						}
					}

					// 선택 영역 표시
					canvas.drawPath(path, highlightPaint);
				}

				// Reference comparison: a move starts only when a different group becomes current,
				// not on every redraw.
				boolean changed = currentAction != selectionGroup;
				currentAction = selectionGroup;

				// 선택 위치로 이동
				if(changed){
					IntRange range = selectionGroup.getRange();

					if(range != null) {
						new MoveToSelectionThread(this, range).start();
					}
				}
			}
		} else {
			// Works on a copy of selectionItems; items stays null when there are none.
			List items = ValueChecker.isEmpty(selectionItems) ? null : new ArrayList();

			if(items != null){
				items.addAll(selectionItems);
			}

			if(!ValueChecker.isEmpty(items)) {
				TextSelection item = null;

				for(Object o : items){
					item = (TextSelection) o;

					if(item.getPage() != pageIndex){
						continue;
					}

					RectF rectF = item.getBounds(zoom);
					// Grows the item bounds by a fifth of their height, then widens left and right
					// by a fifth of the new height.
					RectF selectionRectF = GeometryUtil.inflateRectF(rectF, rectF.height() / 5);

					// 선택 영역 보정
					selectionRectF.left = selectionRectF.left - selectionRectF.height() / 5;
					selectionRectF.right = selectionRectF.right + selectionRectF.height() / 5;

					// 선택 영역 표시
					float rx = selectionRectF.height() / 5;
					// Corner radii: rx is a fifth of the box height and ry twice that, so a box 30
					// high gets 6 and 12.
					float ry = rx * 2;

					canvas.drawRoundRect(selectionRectF, rx, ry, IconFactory.getInstance().getHighlightPaint());
				}
			}
		}
	}
	
	/**
	 * 선택 영역 설정 
	 * 
	 * @param bounds 선택 영역 바운드
	 * @param startPosition 시작 위치
	 * @param endPosition 끝 위치
	 * @param mediaService {@link VideoPlayerView} 플레이어
	 * @param annotation {@link ScreenAnnotation} 주석 정보
	 */
	final void setSelection(RectF bounds, long startPosition, long endPosition, VideoPlayerView mediaService, ScreenAnnotation annotation){
		// reset runs first, so values from an earlier selection never mix with the new one; it
		// switches highlighting off, and the final step switches it back on.
		this.reset();
		
		this.mediaService = mediaService;
		this.annotation = annotation;

		this.actions = this.annotation.getActions();
		
		// Items are collected only when the annotation has no actions and
		// LibConfiguration.AUDIO_PLAY_WITH_TEXT_HIGHLIGHT_SUBTITLE_ONLY is false; otherwise
		// selectionItems stays null.
		boolean needSelectionIndex = ValueChecker.isEmpty(this.actions) && !LibConfiguration.AUDIO_PLAY_WITH_TEXT_HIGHLIGHT_SUBTITLE_ONLY;
		
		if(needSelectionIndex) {
			List selections = this.annotation.getSelections();
			List items = new ArrayList();
			
			if(ValueChecker.hasItems(selections)){
				items.addAll(selections);
			} else {
				// Without stored selections, the selection handler's highlights inside bounds on
				// the current page are used.
				items = this.pdfView.getSelectionHandler().getHighlightsInRect(this.pdf.getPage(), bounds);
			}

			if(ValueChecker.hasItems(items)){
				this.startPosition = startPosition;
				this.endPosition = endPosition;

				this.lengths = new float[items.size()];
				this.totalLength = 0;

				// Each entry of lengths is an item's span and totalLength is their sum; spans 3
				// and 5 give a total of 8.
				for(int i = 0; i < lengths.length; ++i){
					lengths[i] = ((TextSelection) items.get(i)).getSpan();
					this.totalLength += lengths[i];
				}

				// Set only when items exist; otherwise it stays null from reset, and the no-action
				// branch of draw paints nothing.
				this.selectionItems = items;
			}
		}

		// Highlighting is switched on even when neither items nor actions were found.
		pdfView.setHighlighting(true);
	}

}
