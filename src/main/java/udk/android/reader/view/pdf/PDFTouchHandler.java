/*
 * Turns raw touch events on the PDF view into scrolling, paging, zooming, text and image
 * selection, and annotation actions. dispatchTouch is the entry point: it updates the shared
 * GestureState with down, current and last positions, runs queued one-shot callbacks on each
 * finger down, and then lets either an installed GestureHandler or a GestureTouchDetector take the
 * event. The detector calls back into onDown, onScroll, onFling, onSingleTap, onSingleTapUp and
 * onLongPress here. Those callbacks act on collaborators taken from the PDFView at construction,
 * and they choose a behaviour from the scroll locks and LibConfiguration switches. Blockers added
 * through addBlocker suspend all touch handling until they are removed or a timeout passes.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.AnnotationFilter;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.SelectionState;
import udk.android.reader.pdf.annotation.ActionAnnotation;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.Annotation.TransformingType;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.AttributeAnnotation;
import udk.android.reader.pdf.annotation.ComboBoxAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.TouchableAnnotation;
import udk.android.reader.pdf.annotation.WidgetAnnotation;
import udk.android.reader.pdf.quiz.QuizManager;
import udk.android.reader.view.pdf.curl.CurlController;
import udk.android.reader.view.pdf.scrap.ScrapManager;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;
import udk.view.touch.gesture.GestureListener;
import udk.view.touch.gesture.GestureTouchDetector;

/**
 * 터치 이벤트를 처리하는 핸들러를 정의한다.
 */
public final class PDFTouchHandler implements GestureListener {

    /**
     * Set by lockHorizontal and cleared by unlockScroll; while set, drags and flings do not move
     * the page sideways, and a strongly horizontal fling in column mode switches columns instead.
     */
    private boolean horizontalLocked;
    /**
     * Set by lockVertical and cleared by unlockScroll; while set, drags and flings do not move the
     * page vertically.
     */
    private boolean verticalLocked;
    /**
     * Objects currently suppressing touch input. Access is synchronized on the list itself,
     * because addBlocker, removeBlocker and isInteractionBlocked may run on different threads.
     */
    private List<Object> blockers = new ArrayList<Object>();
    /**
     * Static, so the queue is shared by every instance, and each constructor replaces it with an
     * empty one. Callbacks added through addPendingTouchHandler all run once, in insertion order,
     * on the next ACTION_DOWN, and are then removed.
     */
    private static LinkedList<ResultCallback> pendingTouchHandlers;
    /**
     * Time of the most recent addBlocker call. isInteractionBlocked measures the blocking timeout
     * from this value.
     */
    private long lastInteractionTime;
    PDFView pdfView;
    PDF pdf;
    GestureState touchState;
    PdfPageLayout pageLayout;
    SelectionHandler pageScroller;
    ImageBlockSelector imageSelector;
    ScrollAnimator scrollHelper;
    ScrapManager scrapManager;
    ZoomService zoomService;
    ViewportSize pageSize;
    CurlController touchOverlay;
    /**
     * Updated by onSingleTap and onLongPress when they act on a gesture.
     */
    long lastTouchTime;
    /**
     * Time of the last tap that did not complete a double tap. It is set to -1 after a double tap
     * so that a third quick tap starts a new pair instead of counting as another double tap.
     */
    long lastTapTime;

    /**
     * Optional handler that gets first claim on down, move and up events in dispatchTouch. When it
     * reports interest, the gesture detector is skipped for that event. onSingleTapUp can install
     * a QuizTouchHandler here.
     */
    private GestureHandler touchListener;
    private AnnotationService annotationService;
    private GestureTouchDetector gestureDetector;
    /**
     * Time and bounds key of the last annotation tap that was acted on. handleAnnotationTap uses
     * them to ignore a repeated tap on the same action annotation within one second.
     */
    private long lastAnnotationTapTime;
    private String lastAnnotationKey;

    PDFTouchHandler(PDFView view) {

        this.pdfView        = view;
        // Each collaborator comes from the view, so the view must finish building them before this
        // handler is created. pdf is assigned before the annotation service because that service
        // is read from it.
        this.pageScroller   = view.getSelectionHandler();
        this.imageSelector  = view.getImageBlockSelector();
        this.scrollHelper   = view.getScrollAnimator();
        this.pdf            = view.getPDF();
        this.annotationService
                            = this.pdf.getAnnotationService();
        this.touchState     = view.getGestureState();
        // The detector gets this handler as its listener, so the gesture callbacks below are
        // driven by the events that dispatchTouch passes on.
        this.gestureDetector= new GestureTouchDetector(view.getContext(), this);
        this.pageLayout     = view.getPageLayout();
        this.pageSize       = view.getViewportSize();
        this.zoomService    = view.getZoomService();

        this.touchOverlay   = view.getCurlController();
        this.scrapManager   = view.getScrapManager();
        // Replaces the static queue, so any callbacks that an earlier instance had not yet run are
        // discarded.
        pendingTouchHandlers = new LinkedList();
    }

    /**
     * 화면 좌표에 적중한 어노테이션을 찾는다. 정확히 적중한 것이 없으면 허용 거리 안의 가장 가까운 어노테이션을 돌려준다.
     */
    private Annotation findHitAnnotation(List annotations, float x, float y) {
        // Walks the list from the end, so when annotations overlap, the one later in the list
        // wins. An exact hit returns at once. Otherwise the nearest non-widget candidate is kept,
        // and it is accepted only if the touch falls inside its bounds grown by the configured
        // tolerance.
        Annotation minDistanceAnnotation = null;
        Annotation result = null;
        float minDistance = Float.MAX_VALUE;
        // The touch is converted to page coordinates, and the current zoom is passed along so each
        // annotation can scale its own bounds before testing.
        float scale = this.pageLayout.getZoom();
        float screenX = this.pageLayout.toPageX(x);
        float screenY = this.pageLayout.toPageY(y);
        for (int i = annotations.size() - 1; i >= 0; i--) {
            Annotation annotation = (Annotation) annotations.get(i);
            // Candidates must be selectable or be widgets, and must not be ignored by the
            // annotation service. In edupdf documents two more rules apply: annotations that are
            // both read-only and user-locked are skipped, and so are widgets flagged no-view.
            if (((annotation.isSelectable()) || ((annotation instanceof WidgetAnnotation)))
                    && (!this.pdf.isEdupdf() || ((!annotation.isReadOnly()) || (!annotation.isUserLocked()))
                    && ((!annotation.isNoView()) || (!(annotation instanceof WidgetAnnotation))))
                    && (!this.annotationService.isIgnored(annotation))) {
                if (annotation.isHit(scale, screenX, screenY)) {
                    result = annotation;
                    break;
                }
                // Widgets take part only in exact hit tests and never become the
                // nearest-by-distance fallback.
                if (!(annotation instanceof WidgetAnnotation)) {
                    float distance = annotation.distanceTo(scale, screenX, screenY);
                    if (distance < minDistance) {
                        minDistance = distance;
                        minDistanceAnnotation = annotation;
                    }
                }
            }
        }
        // Fallback, for example with a tolerance of 10: bounds of (100,100)-(200,150) grow to
        // (90,90)-(210,160), so a touch at (205,155) still selects this annotation.
        if ((result == null) && (minDistanceAnnotation != null)) {
            RectF rect = GeometryUtil.inflateRectF(minDistanceAnnotation.getBounds(scale),
                    LibConfiguration.DIP_ACCEPT_DISTANCE_HIT_ANNOTATION);
            if (rect.contains(screenX, screenY))
                result = minDistanceAnnotation;
        }
        return result;
    }

    /**
     * Queues a callback that will get the next ACTION_DOWN event before the annotation service and
     * touch listener see it.
     */
    static void addPendingTouchHandler(ResultCallback runnable) {
        PDFTouchHandler.pendingTouchHandlers.addLast(runnable);
    }

    /**
     * 선택 해제 또는 스마트 내비게이션으로 탭을 처리한다.
     *
     * @return 탭이 소비되었는지 여부
     */
    final boolean handleTapAction(MotionEvent event) {
        // Each step stops the chain: an image selection is cleared first, then a text selection,
        // and only when neither existed is smart navigation tried. A PDF that is not open swallows
        // the tap, and a multi-pointer gesture is never handled here.
        boolean handled = false;
        if (!this.pdf.isOpened()) {
            handled = true;
        } else if (this.touchState.pointerCount <= 1) {
            boolean cleared;
            if (!this.imageSelector.hasCurrent()) {
                cleared = false;
            } else {
                this.imageSelector.clearCurrent();
                cleared = true;
            }
            if (!cleared) {
                if (!this.pageScroller.hasSelection()) {
                    cleared = false;
                } else {
                    this.pageScroller.clearSelection();
                    cleared = true;
                }
            }
            if (!cleared) {
                // Edge zones are a fraction of the viewport. With a ratio of 0.2 and a height of
                // 1000, y below 200 means TOP and y above 800 means BOTTOM. The top and bottom
                // zones apply only while column mode is inactive; the left and right zones apply
                // in any mode.
                if (LibConfiguration.USE_SMART_NAVIGATION) {
                    PDFView.SmartNavDirection direction = null;
                    if (!this.pageScroller.isActive()
                            && event.getY() < this.pageSize.height * LibConfiguration.SMART_INTERACTION_RATIO) {
                        direction = PDFView.SmartNavDirection.TOP;
                    } else if (!this.pageScroller.isActive()
                            && event.getY() > this.pageSize.height * (1.0F - LibConfiguration.SMART_INTERACTION_RATIO)) {
                        direction = PDFView.SmartNavDirection.BOTTOM;
                    } else if (event.getX() < this.pageSize.width * LibConfiguration.SMART_INTERACTION_RATIO) {
                        direction = PDFView.SmartNavDirection.LEFT;
                    } else if (event.getX() > this.pageSize.width * (1.0F - LibConfiguration.SMART_INTERACTION_RATIO)) {
                        direction = PDFView.SmartNavDirection.RIGHT;
                    }
                    if (direction != null) {
                        this.pdfView.navigate(direction);
                        handled = true;
                    }
                }
            } else {
                // At this point cleared is true, so clearing a selection counts as consuming the
                // tap.
                handled = cleared;
            }
        }
        return handled;
    }

    /**
     * Returns the vector from the touch to the start cursor when the touch lies within a grab box
     * around that cursor, and null otherwise or on any failure. The box reaches twice as far up
     * and left as down and right; with a cursor size of 10, w is 20, so x ranges from 40 left of
     * the cursor to 20 right of it.
     */
    private PointF getStartCursorOffset(float x, float y) {
        try {
            // Mapping to screen space.
            PointF startCoord = this.pageScroller.getStartCursorPos(pageLayout.getZoom());
            // The cursor position is relative to the page, so the page's screen edges are added to
            // compare it with the screen-space touch.
            startCoord.x = pageLayout.getLeftEdge() + startCoord.x;
            startCoord.y = pageLayout.getTopEdge() + startCoord.y;

            float w = (LibConfiguration.SIZE_PX_CURSOR * 2);
            float h = (LibConfiguration.SIZE_PX_CURSOR * 2);

            RectF rt = new RectF(startCoord.x - w * 2, startCoord.y - h * 2, startCoord.x + w, startCoord.y + h);

            // onScroll adds this offset back to each later finger position, so the cursor keeps
            // its distance from the finger instead of jumping under it.
            if (rt.contains(x, y))
                return new PointF(startCoord.x - x, startCoord.y - y);

        } catch (Exception ex) {
            LogUtil.e(ex);
            return null;
        }

        return null;
    }

    /**
     * Mirror of getStartCursorOffset: this grab box reaches twice as far down and right of the end
     * cursor as up and left, so each cursor can be grabbed from the side facing away from the
     * selected text.
     */
    private PointF getEndCursorOffset(float x, float y) {
        try {
            // Mapping to screen space.
            PointF startCoord = this.pageScroller.getEndCursorPos(pageLayout.getZoom());
            startCoord.x = pageLayout.getLeftEdge() + startCoord.x;
            startCoord.y = pageLayout.getTopEdge() + startCoord.y;

            float w = (LibConfiguration.SIZE_PX_CURSOR * 2);
            float h = (LibConfiguration.SIZE_PX_CURSOR * 2);

            RectF rt = new RectF(startCoord.x - w, startCoord.y - h, startCoord.x + w * 2, startCoord.y + h * 2);

            if (rt.contains(x, y))
                return new PointF(startCoord.x - x, startCoord.y - y);

        } catch (Exception ex) {
            LogUtil.e(ex);
            return null;
        }
        return null;
    }

    public final void addBlocker(Object blocker) {
        synchronized (this.blockers) {
            // The timestamp is refreshed even when the blocker is already registered, which
            // restarts the blocking timeout.
            this.lastInteractionTime = System.currentTimeMillis();
            if (!this.blockers.contains(blocker))
                this.blockers.add(blocker);
        }
        return;
    }

    public final void setTouchListener(GestureHandler touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final boolean onDown() {
        // Stopping any running scroll animation on finger down lets a new touch take over from a
        // fling at once.
        this.scrollHelper.resetFlags(); // 애니메이션이 동작하고 있을 경우 중지한다.
        return true;
    }

    // fling 효과를 표시한다.
    @Override
    public final boolean onFling(float velocityX, float velocityY) {
        // Flings are ignored during a multi-finger gesture, while zooming, or while a page curl
        // animates. Exactly one of four modes is then chosen in order: column switching, e-book
        // paging, continuous-mode paging, or a plain scroll fling.
        if ((touchState.pointerCount <= 1) && (!this.zoomService.isZooming()) && (!this.touchOverlay.isAnimating())) {
            // 칼럼 모드에서 가로 Fling이 발생하면 칼럼 간 이동을 한다.
            if (pageScroller.isActive() && this.horizontalLocked
                    && (Math.abs(velocityX) > 4.0F * Math.abs(velocityY))) {

                // A positive velocityX means the finger moved right, so the previous column is
                // selected. A fling only counts as horizontal when |vx| exceeds four times |vy|;
                // for example vx=-900 and vy=200 selects the next column.
                if (velocityX > 0.0F) {
                    pageScroller.selectPreviousColumn();
                } else {
                    pageScroller.selectNextColumn();
                }

            } // 페이지 폴딩 처리 과정, Fling 액션에 의해서만 페이지 폴딩이 동작한다.
            else if (pageLayout.isEbookMode()) {

                if (LibConfiguration.USE_EBOOK_DEFAULT_FRAMEWORK) {

                    if (LibConfiguration.EBOOK_MODE_PAGING_WITH_FLING) {

                        // 텍스트 선택 중이 아닐 경우에만 페이지 폴딩 처리를 진행한다.
                        if (!pageScroller.hasSelection()) {

                            // Fling paging is suppressed when the viewing page's filter holds any
                            // ComboBoxAnnotation among its Y annotations. Only whether one exists matters,
                            // not which one.
                            AnnotationFilter annotationFilter = this.pdfView.getPageContents().getFilter(this.pdfView.getCurrentPage());
                            // The loop keeps the last ComboBoxAnnotation found, but only whether
                            // one exists matters below.
                            ComboBoxAnnotation yAnnotation = null;
                            if (annotationFilter != null) {
                                List yAnnotations = annotationFilter.getAll();
                                if (ValueChecker.hasItems(yAnnotations)) {
                                    Iterator iterAnnot = yAnnotations.iterator();
                                    do {
                                        if (!iterAnnot.hasNext())
                                            break;
                                        Annotation annot = (Annotation) iterAnnot.next();
                                        if (annot instanceof ComboBoxAnnotation)
                                            yAnnotation = (ComboBoxAnnotation) annot;
                                    } while (true);
                                }
                            }
                            // Paging needs a mainly horizontal fling faster than the activation
                            // tolerance. A rightward fling goes back for left-to-right books and
                            // forward for right-to-left books; a leftward fling does the reverse.
                            if (yAnnotation == null && Math.abs(velocityX) > Math.abs(velocityY))
                                if (Math.abs(velocityX) > LibConfiguration.PAGE_FOLDING_ACTIVATE_TOLERANCE) { // 민감도 감지
                                    if (velocityX > 0) {
                                        if (!pdf.isBookReadDirectionR2L()) {
                                            // In double-page view without a cover page, going back
                                            // is allowed only from page 3 onwards.
                                            if (!LibConfiguration.DOUBLE_PAGE_VIEWING || LibConfiguration.DOUBLE_PAGE_COVER_EXISTS || this.pdfView.getCurrentPage() >= 3)
                                                this.pdfView.movePrevPage();
                                        } else {
                                            this.pdfView.moveNextPage();
                                        }
                                    } else if (!pdf.isBookReadDirectionR2L()) {
                                        this.pdfView.moveNextPage();
                                    } else if (!LibConfiguration.DOUBLE_PAGE_VIEWING || LibConfiguration.DOUBLE_PAGE_COVER_EXISTS || this.pdfView.getCurrentPage() >= 3) {
                                        this.pdfView.movePrevPage();
                                    }
                                }
                        }
                    }
                }
                // 만약 좌우 상하 Fling이 발생할 경우 페이지간 이동을 할 수 있도록 처리하도록 한다.
            } else if (this.pageLayout.isContinuousMode() && LibConfiguration.CONTINUOUS_SCROLL_TYPE == 1) {
                if (LibConfiguration.NOSCROLL_MODE_PAGING_WITH_FLING) {
                    // One axis must be more than twice the other, so a diagonal fling such as
                    // vx=300 and vy=400 moves no page. An upward fling (negative vy) moves
                    // forward, and on the horizontal axis a leftward fling moves forward unless
                    // the book reads right to left.
                    if (Math.abs(velocityY) > 2 * Math.abs(velocityX)) { // 상하 Fling에 의해 페이지 이동이벤트가 발생되도록 한다.
                        if (velocityY < 0.0f) {
                            pdfView.moveNextPage();
                        } else {
                            // The same double-page guard as in e-book paging: without a cover
                            // page, going back is allowed only from page 3 onwards.
                            if (!LibConfiguration.DOUBLE_PAGE_VIEWING || LibConfiguration.DOUBLE_PAGE_COVER_EXISTS || this.pdfView.getCurrentPage() >= 3)
                                this.pdfView.movePrevPage();
                        }
                    } else if (Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                        if (velocityX < 0.0f) {
                            if (pdf.isBookReadDirectionR2L())
                                pdfView.movePrevPage();
                            else
                                pdfView.moveNextPage();
                        } else {
                            if (pdf.isBookReadDirectionR2L())
                                pdfView.moveNextPage();
                            else
                                pdfView.movePrevPage();
                        }
                    }
                }
            } else if (!this.pageLayout.isContinuousMode() || LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS) {
                // 만약 좌우 상하 스크롤이 제한될 경우 스크롤 Fling은 동작하지 않는다.
                if (this.horizontalLocked)
                    velocityX = 0.0F;
                // A locked axis has its velocity zeroed before the fling starts, and when both
                // axes are locked no fling is started at all.
                if (this.verticalLocked)
                    velocityY = 0.0F;
                // 뷰에 대한 Fling 설정
                if ((velocityX != 0.0F) || (velocityY != 0.0F))
                    this.scrollHelper.fling(velocityX, velocityY);
            }
        }
        // Always reports the fling as consumed, even when nothing moved.
        return true;
    }

    /**
     * 실제 터치 이벤트를 등록하기 위해서는 이 이벤트를 항 상 dispathTouch 함수를 통해 실행하여야 한다.
     *
     * @param event
     *            터치 이벤트에서 수신된 이벤트
     * @return 소비된 이벤트 여부
     */
    final boolean dispatchTouch(MotionEvent event) {
        // Nothing is tracked while the document is closed or interaction is blocked; such events
        // return false and leave GestureState untouched.
        boolean interested = false;
        if (this.pdf.isOpened() && (!isInteractionBlocked())) {
            int actionCode = event.getAction();
            this.touchState.currentX = event.getX(0);
            this.touchState.currentY = event.getY(0);
            if (event.getPointerCount() > 1) {
                this.touchState.currentX2 = event.getX(1);
                this.touchState.currentY2 = event.getY(1);
            }

            // The pointer count only grows during a gesture and is reset on ACTION_DOWN. A
            // two-finger gesture that lifts one finger therefore still counts as multi-pointer,
            // which stops single-finger tap and fling handling.
            int pointerCount = event.getPointerCount();
            if (pointerCount > this.touchState.pointerCount) {
                this.touchState.pointerCount = pointerCount;
            }

            /********
             * Touch down
             ***********/
            if (actionCode == MotionEvent.ACTION_DOWN) {
                // 터치 상태 초기화
                this.touchState.isTouching = true;
                // downTime is also read by onSingleTapUp, and it is reset to 0 on ACTION_UP.
                this.touchState.downTime = System.currentTimeMillis();
                this.touchState.pointerCount = pointerCount;

                // 스크롤 인식을 위해 꼭 필요한 초기화 작업
                this.touchState.singleTapped = false;
                this.touchState.downX = event.getX(0);
                this.touchState.downY = event.getY(0);
                this.touchState.lastX = this.touchState.downX;
                this.touchState.lastY = this.touchState.downY;

                // Multi-touch 사용 변수 초기화
                this.touchState.downX2 = Float.MIN_VALUE;
                this.touchState.downY2 = Float.MIN_VALUE;
                this.touchState.lastX2 = Float.MIN_VALUE;
                this.touchState.lastY2 = Float.MIN_VALUE;
                this.touchState.currentX2 = Float.MIN_VALUE;
                this.touchState.currentY2 = Float.MIN_VALUE;

                // 스크롤 도중에 영향을 받지 않도록 Stop
                this.pdfView.stopScroll();

                // Each queued callback runs once with this down event, before annotation or
                // listener handling.
                while (!pendingTouchHandlers.isEmpty())
                    pendingTouchHandlers.removeFirst().onResult(event);
                // Call item selection handler with touch event.
                if (this.annotationService.hasSelection()) {
                    Annotation annotation = this.annotationService.getSelected();
                    if ((annotation != null) && (annotation instanceof TouchableAnnotation)) {
                        float scale = this.pageLayout.getZoom();
                        float screenX = this.pageLayout.toPageX(event.getX(0));
                        float screenY = this.pageLayout.toPageY(event.getY(0));
                        if (annotation.isHit(scale, screenX, screenY)) {
                            this.pdfView.touchAnnotation(event, (TouchableAnnotation) annotation);
                        }
                    }
                }
                if (this.touchListener != null)
                    interested = this.touchListener.handleDown(event);

                /********
                 * Multi-Touch down end
                 ***********/
            } else if ((actionCode == MotionEvent.ACTION_POINTER_2_DOWN) && (event.getPointerCount() > 1)) {
                this.touchState.downX2 = event.getX(1);
                this.touchState.downY2 = event.getY(1);
                this.touchState.lastX2 = this.touchState.downX2;
                this.touchState.lastY2 = this.touchState.downY2;

            } else if ((actionCode == MotionEvent.ACTION_POINTER_1_DOWN) && (event.getPointerCount() > 1)) {
                this.touchState.downX2 = event.getX(0);
                this.touchState.downY2 = event.getY(0);
                this.touchState.lastX2 = this.touchState.downX2;
                this.touchState.lastY2 = this.touchState.downY2;
                /********
                 * Single finger move
                 ***********/
            } else if (actionCode == MotionEvent.ACTION_MOVE) {
                // moveStartTime is recorded once per gesture, on the first move, and reset on
                // ACTION_UP.
                if (this.touchState.moveStartTime == 0L)
                    this.touchState.moveStartTime = System.currentTimeMillis();
                if (this.touchListener != null)
                    interested = this.touchListener.handleTap(event);
            } else if (actionCode == MotionEvent.ACTION_UP) {
                // 텍스트 Cursor를 움직이던 중이었다면 화면을 갱신한다.
                // LibConfiguration.USE_TEXTSELECTION_MAGNIFIER : 돋보기를 사용하겠나?
                if ((LibConfiguration.USE_TEXTSELECTION_MAGNIFIER) && ((this.touchState.draggingStartCursor) || (this.touchState.draggingEndCursor))) {
                    this.pageLayout.requestRedraw();
                }

                // 터치하고 있는 상태를 종료한다.
                this.touchState.isTouching = false;
                this.touchState.downTime = 0L;
                this.touchState.moveStartTime = 0L;
                this.touchState.draggingStartCursor = false;
                this.touchState.draggingEndCursor = false;
                this.touchState.cursorOffset = null;

                // Only one follow-up starts: a gesture reset when a zoom is running, a curl drag
                // to the lift point when a page curl is animating, and otherwise the scroll
                // threads. The delayed scroll thread runs only when no touch listener is
                // installed.
                if (this.zoomService.isZooming())
                    new GestureResetThread(this).start();
                // 책 PAGE를 넘기기 위한 터치 이벤트라면 처리한다.
                else if (this.touchOverlay.isAnimating()) {
                    this.touchOverlay.dragTo(new PointF(event.getX(), event.getY()));
                } else {
                    if (this.touchListener == null)
                        new DelayedScrollThread(this).start();
                    new ContinuousScrollThread(this).start();
                }

                if (this.touchListener != null) {
                    // On lift, the installed listener receives the up event through
                    // handleLongPress.
                    interested = this.touchListener.handleLongPress(event);
                }
            }
            // When the listener consumed the event, the gesture detector does not see it, so none
            // of the gesture callbacks fire for that event.
            if ((this.touchListener != null) && (interested)) {
                interested = true;
            } else {
                interested = this.gestureDetector.onTouch(event);
            }
            // The last positions are updated only after the detector has run, so onScroll measures
            // its delta from the previous event to this one.
            this.touchState.lastX = this.touchState.currentX;
            this.touchState.lastY = this.touchState.currentY;
            this.touchState.lastX2 = this.touchState.currentX2;
            this.touchState.lastY2 = this.touchState.currentY2;
        }

        return interested;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2) {
        try {
            float dx;
            float dy;

            // Single-finger drags, outside zooming, move a selection cursor, scroll the page, or
            // start an e-book page fold, in that order of priority. Two fingers start a pinch
            // zoom.
            if ((e2.getPointerCount() == 1) && (!this.zoomService.isZooming())) {
                if (this.touchState.draggingStartCursor) {
                    // 선택 시작 커서를 이동한다.
                    dx = (e2.getX(0)
                            + (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.pdf.isLeftInDoublePageView(this.pdf.getPage()) ? (pageLayout
                            .getPageWidth() * -0.5F) : 0.0F) - this.pageLayout.getLeftEdge())
                            + this.touchState.cursorOffset.x;
                    dy = (e2.getY(0) - this.pageLayout.getTopEdge()) + this.touchState.cursorOffset.y;
                    this.pageScroller.extendStartTo(dx, dy);
                } else if (this.touchState.draggingEndCursor) {
                    // 선택 끝 커서를 이동한다.
                    dx = (e2.getX(0)
                            + (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.pdf.isLeftInDoublePageView(this.pdf.getPage()) ? (pageLayout
                            .getPageWidth() * -0.5F) : 0.0F) - this.pageLayout.getLeftEdge())
                            + this.touchState.cursorOffset.x;
                    dy = (e2.getY(0) - this.pageLayout.getTopEdge()) + this.touchState.cursorOffset.y;
                    this.pageScroller.extendEndTo(dx, dy);
                } else if (!this.pageLayout.isEbookMode()) {
                    // 페이지를 스크롤한다.
                    if ((!this.pageLayout.fitsHorizontally() || LibConfiguration.CONTINUOUS_SCROLL_TYPE == 3)
                            && !this.horizontalLocked) {
                        this.pageLayout.setOffsetX(this.pageLayout.getLeftEdge() + (e2.getX(0) - this.touchState.lastX));
                    }
                    // Vertical scrolling follows the same rule for height, with scroll type 2
                    // allowing it even when the page fits.
                    if ((!this.pageLayout.fitsVertically() || LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2)
                            && !this.verticalLocked) {
                        float deltaY = e2.getY(0) - this.touchState.lastY;
                        float top = this.pageLayout.getTopEdge() + deltaY;
                        float newTop = 0.0F;
                        if (LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS
                                && LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS_BLOCK_PAGE_OVERSCROL_WITH_CASE_VERTICAL) {
                            // 첫 페이지 위, 마지막 페이지 아래로 벗어나는 스크롤을 막는다.
                            if (top > 0.0F && this.pageLayout.isFirstPage() && deltaY > 0.0F) {
                                if (!(this.pageLayout.getTopEdge() < 0.0F)) {
                                    newTop = this.pageLayout.getTopEdge();
                                }
                            } else if (this.pageLayout.getPageHeight() + top < this.pageSize.height
                                    && this.pageLayout.isLastPage() && deltaY < 0.0F) {
                                newTop = this.pageLayout.getTopEdge() + this.pageLayout.getPageHeight() > this.pageSize.height
                                        ? this.pageSize.height - this.pageLayout.getPageHeight()
                                        : this.pageLayout.getTopEdge();
                            } else {
                                newTop = top;
                            }
                        } else {
                            newTop = top;
                        }
                        this.pageLayout.setOffsetY(newTop);
                    }
                } else if (LibConfiguration.USE_EBOOK_DEFAULT_FRAMEWORK
                        && (LibConfiguration.EBOOK_MODE_PAGE_FOLDING_WITH_USER_INTERACTION)
                        && (!this.touchOverlay.isAnimating()) && (!this.zoomService.isZooming())) {
                    // Decides whether this drag starts a page fold. With full-page interaction any
                    // drag does. Otherwise the finger must be inside a corner zone at the bottom
                    // of the page, whose size is set by PAGE_FOLDING_ACTIVATE_AREA_PERCENT.
                    boolean vscrolling = false;
                    if (this.pageLayout.isEbookMode()) {
                        if (LibConfiguration.EBOOK_MODE_FULLPAGE_INTERACTION) {
                            vscrolling = true;
                        } else {
                            float curX = e2.getX();
                            float curY = e2.getY();
                            dx = curX - this.pageLayout.getLeftEdge();
                            dy = this.pageLayout.getTopEdge() + this.pageLayout.getPageHeight() - curY;
                            boolean foldingByL =
                                    dx < this.pageLayout.getPageWidth() * LibConfiguration.PAGE_FOLDING_ACTIVATE_AREA_PERCENT
                                    && dy < this.pageLayout.getPageHeight() * LibConfiguration.PAGE_FOLDING_ACTIVATE_AREA_PERCENT;

                            dx = this.pageLayout.getLeftEdge() + this.pageLayout.getPageWidth() - curX;
                            dy = this.pageLayout.getTopEdge() + this.pageLayout.getPageHeight() - curY;

                            boolean foldingByR =
                                    dx < this.pageLayout.getPageWidth() * LibConfiguration.PAGE_FOLDING_ACTIVATE_AREA_PERCENT
                                    && dy < this.pageLayout.getPageHeight() * LibConfiguration.PAGE_FOLDING_ACTIVATE_AREA_PERCENT;
                            // In double-page view either bottom corner starts a fold. In
                            // single-page view only the corner at the book's reading end does: the
                            // right corner for left-to-right books and the left corner for
                            // right-to-left books.
                            if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
                                vscrolling = foldingByR || foldingByL;
                            } else {
                                if (this.pdf.isBookReadDirectionR2L())
                                    vscrolling = foldingByL;
                                else
                                    vscrolling = foldingByR;
                            }
                        }
                    }
                    if (vscrolling) {
                        float xVal = this.pageLayout.toPageX((this.touchState.currentX));

                        // doublePageMode is true when the touch lies in the right half of the
                        // page, or in the left half for right-to-left books. It picks the
                        // direction, and the fold goes forward when it is set.
                        boolean doublePageMode = xVal > this.pageLayout.getPageWidth() / 2;
                        if (this.pdf.isBookReadDirectionR2L())
                            doublePageMode = !doublePageMode;

                        // The drag must move toward the opposite side: for a left-to-right book, a
                        // touch in the right half must not drag right, and a touch in the left
                        // half must not drag left. Right-to-left books mirror this.
                        boolean validScroll = doublePageMode
                                ? (!this.pdf.isBookReadDirectionR2L() ? !(e2.getX() > e1.getX())
                                : !(e2.getX() < e1.getX()))
                                : (!this.pdf.isBookReadDirectionR2L() ? !(e2.getX() < e1.getX())
                                : !(e2.getX() > e1.getX()));
                        if (validScroll) {
                            int curPage = this.pdf.getPage();
                            // Double-page view moves two pages at a time; a negative count folds
                            // backward. The layout adjusts the target index, and nothing happens
                            // when it is outside the document.
                            int movePageCount = LibConfiguration.DOUBLE_PAGE_VIEWING ? 2 : 1;
                            if (!doublePageMode)
                                movePageCount *= -1;

                            int nextPage = this.pageLayout.adjustPageIndex(curPage, curPage + movePageCount);
                            if (pdf.isValidPage(nextPage)) {

                                float yVal = this.pageLayout.getBottomEdge() - e2.getY();
                                float xOffset;
                                // A backward fold in single-page view starts one page width to the
                                // side, on the left for left-to-right books. A zero offset with
                                // zero height passes null as the start point.
                                if (!doublePageMode && !LibConfiguration.DOUBLE_PAGE_VIEWING) {
                                    xOffset = this.pageLayout.getPageWidth();
                                    if (!this.pdf.isBookReadDirectionR2L())
                                        xOffset *= -1;
                                } else {
                                    xOffset = 0;
                                }

                                this.pdfView.preparePageFolding(nextPage);
                                this.touchOverlay.startAnimation(
                                        doublePageMode,
                                        xOffset == 0 && yVal == 0 ? null : new PointF(xOffset,
                                                yVal));
                            }
                        }
                    }
                }
            } else if ((e2.getPointerCount() == 2) && (this.touchState.downX != Float.MIN_VALUE)
                    && (this.touchState.downY != Float.MIN_VALUE) && (this.touchState.downX2 != Float.MIN_VALUE)
                    && (this.touchState.downY2 != Float.MIN_VALUE) && (!this.touchOverlay.isAnimating())
                    && (!this.zoomService.isZooming()) && LibConfiguration.PINCH_TO_ZOOM) {
                // Needs all four down coordinates set. downX and downY come from ACTION_DOWN, and
                // downX2 and downY2 from a second finger going down.
                this.zoomService.beginPinch();
            }

            // Each axis is clamped to the view unless the page fits it or the scroll type allows
            // free movement on it. A redraw follows every scroll event.
            this.pageLayout.clampToView(
                    this.pageSize.width >= this.pageLayout.getPageWidth() || LibConfiguration.CONTINUOUS_SCROLL_TYPE == 3,
                    this.pageSize.height >= this.pageLayout.getPageHeight() || LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2);
            this.pageLayout.requestRedraw();
        } catch (NullPointerException ex) {
            LogUtil.e(ex);
        }
        return true;
    }

    /**
     * Returns true when a tapped annotation was handed to the annotation service, or when an
     * existing selection was cleared because nothing was hit. Nothing happens unless links,
     * annotation handling or forms are enabled.
     */
    final boolean handleAnnotationTap(MotionEvent event, boolean presentation) {
        boolean result = false;

        if ((LibConfiguration.USE_LINK) || (LibConfiguration.USE_ANNOTATION_HANDLE) || (LibConfiguration.USE_FORM)) {
            List<Annotation> annotations = this.annotationService.getAnnotations(this.pdfView.getCurrentPage());
            if (!ValueChecker.isEmpty(annotations)) {
                // 어노테이션에 포함되어 있는 링크 등 기타 요소를 처리하기 위한 부분
                List linkAnnotations = new ArrayList();
                List textAnnotations = new ArrayList();
                for (Iterator itAnnot = annotations.iterator(); itAnnot.hasNext();) {
                    Annotation annot = (Annotation) itAnnot.next();

                    // Action annotations are tested before all others, so a link lying over a note
                    // wins. In presentation mode, widgets bound to a form field are left out
                    // entirely.
                    if (annot instanceof ActionAnnotation) {
                        if ((!presentation) || (!(annot instanceof WidgetAnnotation))
                                || (((WidgetAnnotation) annot).getField() == null)) {
                            linkAnnotations.add(annot);
                        }
                    } else {
                        textAnnotations.add(annot);
                    }
                }
                // 아무런 어노테이션 링크 요소를 찾지 못했을 경우 어노테이션 선택을 위한 부분을 수행
                Annotation annot = findHitAnnotation(linkAnnotations, event.getX(), event.getY());
                if (annot == null && ValueChecker.hasItems(textAnnotations))
                    annot = findHitAnnotation(textAnnotations, event.getX(), event.getY());

                if (annot != null) {
                    RectF r = annot.getBounds(1.0F);
                    long now = System.currentTimeMillis();
                    // The key is built from the bounds at zoom 1, so the same annotation gives the
                    // same key at any zoom level.
                    String annotKey = "" + r.left + "#" + r.top + "#" + r.right + "#" + r.bottom;
                    // A repeat tap on the same action annotation is ignored unless at least 1000
                    // ms have passed and the page is not scrolling. For example, taps at 0 ms and
                    // 600 ms on one link trigger it only once. Non-action annotations are never
                    // throttled.
                    if ((!(annot instanceof ActionAnnotation)) || (!annotKey.equals(this.lastAnnotationKey))
                            || ((now >= this.lastAnnotationTapTime + 1000L) && (!this.pageLayout.isScrolling()))) {
                        this.lastAnnotationTapTime = now;
                        this.lastAnnotationKey = annotKey;
                        // 인터랙션 할 수 있는 경우 처리한다.
                        AnnotationGroup group = new AnnotationGroup();
                        group.annotation = annot;
                        this.annotationService.handleTap(group, event);
                        result = true;
                    } else {
                        LogUtil.d("SKIP!!");
                    }
                } else if (this.annotationService.hasSelection()) {
                    this.annotationService.clearSelection();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The view is told about every lock change.
     */
    public final void lockHorizontal() {
        this.horizontalLocked = true;
        this.pdfView.onScrollLockChanged();
    }

    public final void removeBlocker(Object blocker) {
        synchronized (this.blockers) {
            this.blockers.remove(blocker);
        }
        return;
    }

    // 한 번 두드렸을 경우의 이벤트를 처리한다.
    @Override
    public final boolean onSingleTap(MotionEvent event) {
        // Taps are ignored during zooming or while the view disables taps. Every other tap returns
        // true.
        if ((!this.zoomService.isZooming()) && (!this.pdfView.isTapDisabled())) {
            this.lastTouchTime = System.currentTimeMillis();
            // Seamless 연속 스크롤잉 상태에서는 Page Layout이 변경된다.
            // 그렇기 때문에 이벤트를 처리할 때는 처리 대상 페이지를 동기화해줄 필요가 있다.
            if ((LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS)
                    && (!this.pageLayout.getPageRect().contains(event.getX(), event.getY())))
                // Page is changed...
                this.pdfView.syncPage(event, null, true);

            this.touchState.singleTapped = true;
            // PDFView 더블 페이지 모드에 설정되어 있는 영역을 설정한다.
            if (LibConfiguration.DOUBLE_PAGE_VIEWING)
                this.pdfView.setDoublePageSide(event.getX());
            // 더블 탭이 발생하였을 경우를 처리한다.
            if (LibConfiguration.ENABLE_USERACTION_DOUBLETAP
                    && System.currentTimeMillis() - this.lastTapTime < 300L) {
                // 타이머 상태값 초기화
                this.lastTapTime = -1;
                // Use column fit view when use double page.
                if ((LibConfiguration.DOUBLE_PAGE_VIEWING) && (LibConfiguration.USE_COLUMNFIT)) {
                    this.pdfView.columnFit(false);
                }
                // 이중 터치 행동 처리부 시작 (Single Page View시에만 : )
                else {
                    if (!LibConfiguration.USE_COLUMNFIT) {
                        this.zoomService.zoomAt(event.getX(), event.getY());
                    }
                    // column fit
                    else {
                        // Column fit in single-page view. When column mode is inactive, the column
                        // under the tap is loaded. When another column was tapped, that column is
                        // loaded at its center. Tapping the active column, or one not found,
                        // leaves column mode and starts a zoom-to-image thread.
                        int page = this.pdf.getPage();
                        float x = this.pageLayout.toPageX(event.getX());
                        float y = this.pageLayout.toPageY(event.getY());
                        LongPressRunnable runnable = new LongPressRunnable(this, event);

                        if (!this.pageScroller.isActive()) {
                            this.pageScroller.startPageLoad(x, y, runnable);
                        } else {
                            SelectionState selectionState = this.pageScroller.findColumnAt(x, y);
                            if ((selectionState != null)
                                    && (selectionState != this.pageScroller.getActiveColumn())) {
                                RectF rf = selectionState.getSelection().getBounds(this.pageLayout.getZoom());
                                this.pageScroller.startPageLoad(rf.centerX(), rf.centerY(), runnable);
                            } else {
                                this.pageScroller.deactivate();
                                SelectionHandler scroller = this.pageScroller;
                                DoubleTapRunnable doubleTapRunnable = new DoubleTapRunnable(this, event);
                                // The selection handler is notified before the zoom-to-image
                                // thread starts on it.
                                scroller.notifyPrepare();
                                new ZoomToImageThread(scroller, page, x, y, doubleTapRunnable).start();
                            }
                        }
                    }
                }

                GestureInfo touchEventInfo = new GestureInfo();
                touchEventInfo.pageIndex = this.pdf.getPage();
                touchEventInfo.zoom = this.pdf.getZoom();
                touchEventInfo.event = event;

            } else {
                this.lastTapTime = System.currentTimeMillis();

                ValueHolder holder = new ValueHolder(null);
                holder.value = event;
                // Synchronize with current page.
                if (LibConfiguration.DOUBLE_PAGE_VIEWING && (!this.pdf.isLeftInDoublePageView())) {
                    holder.value = MotionEvent.obtain((MotionEvent) holder.value);
                    ((MotionEvent) holder.value).offsetLocation(this.pageLayout.getPageWidth() * -0.5f, 0f);
                }
                // When no annotation handles the tap, or several pointers were used, the tap is
                // followed up after 300 ms, the same window used to spot a double tap.
                if (((this.pdf.isOpened()) && ((this.touchState.pointerCount > 1) || (!handleAnnotationTap(
                        (MotionEvent) holder.value, false))))) {
                    this.pdfView.postDelayed(new PendingTouchRunnable(this, holder, event), 300L);
                }
            }
        }

        return true;
    }

    // 한 번 두드렸을 경우, 어노테이션 등에 대한 인터렉션이 가능한 개체를 받았을 경우
    @Override
    public final void onSingleTapUp(MotionEvent event) {

        // Synchronize with current page.
        if (LibConfiguration.DOUBLE_PAGE_VIEWING && (!this.pdf.isLeftInDoublePageView(this.pdf.getPage()))) {
            event = MotionEvent.obtain(event);
            event.offsetLocation(this.pageLayout.getPageWidth() * -0.5f, 0f);
        }

        long now = System.currentTimeMillis();

        boolean processed = false;
        // 스크랩이 제작되어 있을 경우 이 스크랩을 선택하여 다른 곳으로 붙이기를 할 수 있도록 한다.
        if ((LibConfiguration.USE_SCRAP) && (this.scrapManager.hasScrap())) {
            // Check Hit Scrap.
            if (this.scrapManager.getScrap().hitTest(pdf.getZoom(), pageLayout.toPageX(event.getX()), pageLayout.toPageY(event.getY()))) {
                scrapManager.startMove(event);
                processed = true;
            }
        }

        // 터치된 어노테이션에 대한 어노테이션 정보를 수신한다.
        if ((!processed) && (now - this.touchState.downTime > 0L)) {
            // Edupdf 문서의 속성 어노테이션을 선택한다.
            if (this.pdf.isEdupdf() && this.pdf.isEdupdf()) {
                List<Annotation> annotations = this.annotationService.getAnnotations(this.pdfView.getCurrentPage());
                if (!ValueChecker.isEmpty(annotations)) {
                    // Only visible, writable attribute annotations can be selected by this tap.
                    List attributeAnnotations = new ArrayList();
                    Iterator itAnnot = annotations.iterator();

                    Annotation annotation;
                    while (itAnnot.hasNext()) {
                        annotation = (Annotation) itAnnot.next();
                        if (annotation instanceof AttributeAnnotation) {
                            AttributeAnnotation xAnnotation = (AttributeAnnotation) annotation;
                            if ((!xAnnotation.isHidden()) && (!xAnnotation.isReadOnly())) {
                                attributeAnnotations.add(annotation);
                            }
                        }
                    }
                    annotation = findHitAnnotation(attributeAnnotations, event.getX(), event.getY());
                    if (annotation != null)
                        this.annotationService.select(annotation);
                }
            }
            // Call item selection handler with touch event.
            if (this.annotationService.hasSelection()) {
                Annotation annotation = this.annotationService.getSelected();
                if (annotation != null) {
                    PointF point = new PointF(pageLayout.toPageX(event.getX()), pageLayout.toPageY(event.getY()));
                    // A non-null transforming type means the touch is on a handle of the selected
                    // annotation. A transform service is then started for it, with a separate
                    // service for line annotations.
                    TransformingType transform = annotation.getTransformingType(point, this.pageLayout.getZoom());
                    if (transform != null) {
                        if (annotation instanceof LineAnnotation)
                            new LineAnnotationTransformService(pdfView, this, (LineAnnotation) annotation, transform).a();
                        else
                            new AnnotationTransformService(pdfView, this, annotation, transform).a();

                        processed = true;
                        // The page is re-rendered at once only when the annotation has an
                        // appearance and is visible and modified.
                        if ((annotation.hasAppearance()) && (annotation.isModified()) && (annotation.isVisible()))
                            this.pageLayout.requestRender(this.pdf.getPage(), this.pdf.getZoom(), false);
                    }
                }
            }
        }

        // Selection이 있을 경우 설정된 커서 이동
        if ((!processed) && (this.pageScroller.hasSelection())) {
            // The end cursor is tested before the start cursor, so where their grab boxes overlap,
            // the end cursor is dragged. The offset found here is used by onScroll until ACTION_UP
            // clears it.
            this.touchState.cursorOffset = getEndCursorOffset(event.getX(), event.getY());
            if (this.touchState.cursorOffset != null) {
                LogUtil.d("## END CURSOR ACTIVATED");
                processed = true;
                this.touchState.draggingStartCursor = false;
                this.touchState.draggingEndCursor = true;
            } else {
                this.touchState.cursorOffset = getStartCursorOffset(event.getX(), event.getY());
                if (this.touchState.cursorOffset != null) {
                    LogUtil.d("## START CURSOR ACTIVATED");
                    processed = true;
                    this.touchState.draggingStartCursor = true;
                    this.touchState.draggingEndCursor = false;
                }
            }
        }

        // 터치한 Annotation이 퀴즈인 경우
        if ((!processed) && (this.touchListener == null) && (this.pdf.isEdupdf())) {
            QuizManager qs = this.pdf.getQuizService();
            List lines = qs.getLineAnnotationsInPage(this.pdf.getPage());
            if (ValueChecker.hasItems(lines)) {
                Annotation annotation = findHitAnnotation(lines, event.getX(), event.getY());
                if (annotation != null) {
                    qs.setCurrentAnnotation(annotation);
                    this.touchListener = new QuizTouchHandler(this, qs);
                }
            }
        }
    }

    public final boolean isHorizontalLocked() {
        return this.horizontalLocked;
    }

    /**
     * The view is told about every lock change.
     */
    public final void lockVertical() {
        this.verticalLocked = true;
        this.pdfView.onScrollLockChanged();
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        GestureState state = this.pdfView.getGestureState();

        // A long press is dropped when the finger drifted more than 20 px from where it went down,
        // when a touch listener is installed, or when a page curl is animating.
        float distance = GeometryUtil.distance(state.downX, state.downY, state.currentX, state.currentY);
        if ((distance > 20.0F) || (this.touchListener != null) || (this.touchOverlay.isAnimating()))
            return;

        this.lastTouchTime = System.currentTimeMillis();

        // As in onSingleTap, a press outside the current page in seamless scrolling first makes
        // that page current.
        if ((LibConfiguration.CONTINUOUS_SCROLL_SEAMLESS)
                && (!this.pageLayout.getPageRect().contains(event.getX(), event.getY()))) {
            this.pdfView.syncPage(event, null, true);
        }

        if (LibConfiguration.DOUBLE_PAGE_VIEWING)
            this.pdfView.setDoublePageSide(event.getX());
        // Synchronize with current page.
        MotionEvent targetEvent = null;
        // A shifted copy gives page-local coordinates on the right-hand page of a double-page
        // view.
        if (LibConfiguration.DOUBLE_PAGE_VIEWING && (!this.pdf.isLeftInDoublePageView())) {
            targetEvent = MotionEvent.obtain(event);
            targetEvent.offsetLocation(this.pageLayout.getPageWidth() * -0.5f, 0f);
        } else {
            targetEvent = event;
        }

        // 특정 어노테이션이 선택된 상태일 경우 길게 누르기를 한다면 현재 진행되지 않도록 한다.
        boolean processed = false;
        // Under this setting, a long press on the selected annotation ends the handling here.
        if (LibConfiguration.LONGPRESSABLE_FROM_SELECTED_ANNOTATION) {
            if ((!this.annotationService.hasSelection())
                    || (!this.annotationService.getSelected().isHit(this.pageLayout.getZoom(),
                    this.pageLayout.toPageX(targetEvent.getX()), this.pageLayout.toPageY(targetEvent.getY())))) {
                processed = false;
            } else {
                // 터치 정보를 수신한다.
                GestureInfo touchEventInfo = new GestureInfo();
                touchEventInfo.pageIndex = this.pdf.getPage();
                touchEventInfo.zoom = this.pdf.getZoom();
                touchEventInfo.event = ((LibConfiguration.LONGPRESS_WITH_RAW_EVENT) ? event : targetEvent);

                processed = true;
            }

        }

        // 터치 관련 이벤트를 수신하기 위한 부분
        if (!processed) {
            // 이벤트 처리 저장
            processed = false;
            // 특정한 어노테이션 이벤트가 선택되어 있을 경우 이 어노테이션에는 어떤 이벤트를
            // 전달하지 않도록 한다.
            if ((this.annotationService.hasSelection())
                    && (this.annotationService.getSelected().isHit(this.pageLayout.getZoom(), this.pageLayout.toPageX(targetEvent.getX()),
                    this.pageLayout.toPageY(targetEvent.getY()))))
                processed = true;
            // 텍스트 선택이 가능한 경우 처리
            if ((!processed) && (LibConfiguration.USE_TEXTSELECTION)) {
                // The press point is made relative to the page's top-left screen edge before text
                // selection.
                processed = this.pageScroller.selectAtPoint(targetEvent.getX() - this.pageLayout.getLeftEdge(), targetEvent.getY()
                        - this.pageLayout.getTopEdge());
                if (processed) {
                    this.pageLayout.requestRedraw();
                }
            }
            if (!processed) {
                SelectionWithIndex sel = null;
                // 이미지 선택이 가능한 경우 처리
                if (LibConfiguration.USE_IMAGESELECTION) {
                    sel = this.imageSelector.findBlockAt(this.pdf.getPage(), this.pdf.getZoom(),
                            this.pageLayout.toPageX(targetEvent.getX()), this.pageLayout.toPageY(targetEvent.getY()));
                }
                if (sel != null) {
                    this.imageSelector.setCurrent(sel);
                } else if (this.pageLayout.getPageRect().contains(targetEvent.getX(), targetEvent.getY())) {
                    this.pdfView.longPressAt(targetEvent.getX(), targetEvent.getY());
                }
            }
            if (!processed) {
                // 터치 정보를 수신한다.
                GestureInfo touchEventInfo = new GestureInfo();
                touchEventInfo.pageIndex = this.pdf.getPage();
                touchEventInfo.zoom = this.pdf.getZoom();
                touchEventInfo.event = ((LibConfiguration.LONGPRESS_WITH_RAW_EVENT) ? event : targetEvent);
            }
        }
    }

    public final boolean isVerticalLockedState() {
        return this.verticalLocked;
    }

    public final void unlockScroll() {
        // Both locks are cleared together. Any active column mode is also left and redrawn, and
        // the view is told about the change.
        this.verticalLocked = (this.horizontalLocked = false);
        if (this.pageScroller.isActive()) {
            this.pageScroller.deactivate();
            this.pageLayout.requestRedraw();
        }
        this.pdfView.onScrollLockChanged();
    }

    /**
     * 사용자의 인터렉션 개체가 있는지 검사한다.
     */
    public final boolean isInteractionBlocked() {
        // Blocking lasts only while blockers exist and the time since the last addBlocker is under
        // the timeout. Once it has passed, the next check clears every blocker, even ones never
        // removed. With a timeout of 5000 ms, a check 6000 ms after addBlocker returns false and
        // empties the list.
        boolean flag = (ValueChecker.hasItems(this.blockers))
                && (System.currentTimeMillis() - this.lastInteractionTime < LibConfiguration.PROHIBIT_USER_INTERACTION_TIMEOUT);

        if ((!flag) && (ValueChecker.hasItems(this.blockers)))
            synchronized (this.blockers) {
                this.blockers.clear();
            }
        return flag;
    }
}
