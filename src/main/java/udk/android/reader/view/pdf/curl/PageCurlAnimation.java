/*
 * Animates a page curl for a PDF view: it computes where the folded corner should be each frame
 * and paints the next or previous page behind the crease, the mirrored back of the turning page
 * and shadows along the crease. There are two modes. While foldState is null, draw follows the
 * current touch point plus an optional drag offset. Once dragTo or one of the static start helpers
 * fills foldState, each draw call moves the corner toward an end point, first by a fixed step and
 * then by a fraction of the remaining gap. When the corner is within 3 px of that end, endFold
 * hands the state to the listener and removes this processor from the view's curl controller.
 */
package udk.android.reader.view.pdf.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.android.util.GeometryUtil;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.view.pdf.GestureState;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.PageRenderer;
import udk.android.reader.view.pdf.PageTiles;
import udk.android.reader.view.pdf.PdfPageLayout;
import udk.android.reader.view.pdf.ViewportSize;

/**
 * 翻页折角动画: 绘制折起的页面, 并驱动折角移动到终点.
 */
public final class PageCurlAnimation implements CurlProcessor {

    ////////////////////////////////////////////////////////////////////////////////
    // load property

    /**
     * 是否向后翻页(下一页)
     */
    private boolean forward;

    /**
     * 通知事件回调
     */
    private CurlListener callback;

    /**
     * 偏移位置修正量
     */
    private PointF dragOffset;

    /**
     * 当前动画状态标识
     */
    private boolean folding;

    ////////////////////////////////////////////////////////////////////////////////
    // init property

    CurlTouchResult foldState;
    /**
     * Package-visible so the static startNextPageFold and startPrevPageFold helpers can reach the
     * view, document and layout of the animation they drive.
     */
    PDFView view;
    PDF pdf;
    PdfPageLayout layout;
    /**
     * The viewport width is read only to decide whether the extra edge shadow is drawn when
     * turning back.
     */
    private ViewportSize viewport;
    private GestureState touch;

    /**
     * The three paints come from CurlPaints once, in the constructor; reflectionPaint has its
     * alpha changed during drawing, and that alpha stays on the Paint object between frames.
     */
    private final Paint reflectionPaint;
    private final Paint edgePaint;
    private final Paint shadowPaint;
    /**
     * Passed as the paint when the mirrored page bitmap is drawn; it is set to null in the
     * constructor and never reassigned here, so drawBitmap gets a null paint.
     */
    private Paint reflectionBitmapPaint;

    ////////////////////////////////////////////////////////////////////////////////
    // construct

    public PageCurlAnimation(PDFView view, boolean forward) {

        // Paints are fetched before the view-derived references so every final field is assigned
        // in the constructor.
        CurlPaints paints = CurlPaints.getInstance();
        this.reflectionPaint = paints.getFillPaint();
        this.edgePaint = paints.getStrokePaint();
        this.shadowPaint = paints.getShadowPaint();
        this.reflectionBitmapPaint = null;

        // The document, layout, viewport and gesture state are read from the view once here and
        // reused for every frame, so later draws use these same objects.
        this.view = view;
        this.pdf = view.getPDF();
        this.layout = view.getPageLayout();
        this.viewport = view.getViewportSize();
        this.touch = view.getGestureState();
        this.forward = forward;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 动画绘制和事件控制

    @Override //
    public final void setListener(CurlListener listener) {
        // Kept until finish clears it; every callback use below checks for null, so an unset
        // listener only suppresses notifications.
        this.callback = listener;
    }

    @Override //
    public final boolean isAnimating() {
        // True from startDrag, dragTo or a start helper until endFold resets it.
        return folding;
    }

    @Override //
    public final CurlTouchResult getCurrentState() {
        // Null while the fold follows the finger; non-null while the fold is animating toward its
        // end point.
        return foldState;
    }

    @Override //
    public final void draw(Canvas canvas, PageRenderer buffer) {

        // With double-page viewing enabled, every draw call ends the fold immediately, so no curl
        // is painted in that mode.
        if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
            endFold();
        } else if (foldState != null) {

            // pageFoldingMarginTop sits 80% of the way down the page; phase one runs only while
            // the corner is below this line.
            float pageWidth = layout.getPageWidth();
            // 第一阶段的纵向分界线
            float pageFoldingMarginTop = layout.getOffsetY() + layout.getPageHeight() * 0.8f;

            // 第一阶段每帧的移动量
            float easingX = pageWidth * LibConfiguration.PAGE_FOLDING_SP_STEP1_EASING * LibConfiguration.PAGE_FOLDING_STEP1_EASING_BOOST;
            // The vertical step is a fraction of the gap between the page bottom and the 80% line,
            // with a minus sign so that, with positive factors, the corner moves upward in phase
            // one.
            float easingY = (layout.getBottomEdge() - pageFoldingMarginTop) * LibConfiguration.PAGE_FOLDING_SP_STEP1_EASING * LibConfiguration.PAGE_FOLDING_STEP1_EASING_BOOST * -1;

            // 第一阶段的起始参考 x
            float domainX;
            // 动画终点
            float domainX2;
            float domainY2;

            // Left-to-right books curl from the right side. Direction 1 sends the corner one page
            // width past the left edge and 1 px below the page; direction 2 returns it to 1 px
            // inside the bottom-right corner. easingX is negated only for direction 1 so phase one
            // moves the corner leftward.
            if (!pdf.isBookReadDirectionR2L()) {
                domainX = layout.getOffsetX(); // 最左侧

                if (foldState.direction == 1) {
                    easingX *= -1;
                    domainX2 = layout.getOffsetX() - pageWidth - 1;
                    domainY2 = layout.getBottomEdge() + 1;
                } else {
                    domainX2 = layout.getRightEdge() - 1;
                    domainY2 = layout.getBottomEdge() - 1;
                }
            } else {
                // Right-to-left books mirror the left-to-right case: direction 1 ends one page
                // width past the right edge, direction 2 ends 1 px inside the bottom-left corner,
                // and easingX is negated for direction 2.
                domainX = layout.getRightEdge(); // 最右侧

                if (foldState.direction == 1) {
                    domainX2 = layout.getRightEdge() + pageWidth + 1;
                    domainY2 = layout.getBottomEdge() + 1;
                } else {
                    easingX *= -1;
                    domainX2 = layout.getOffsetX() + 1;
                    domainY2 = layout.getBottomEdge() - 1;
                }
            }

            // 动画终点距离 x y 轴距离
            float distanceX = domainX2 - foldState.point.x;
            // The gaps are measured before this frame's move, so the end test below uses the
            // distance the corner had at the start of the frame.
            float distanceY = domainY2 - foldState.point.y;

            // 判断当前处于动画第一阶段 or 第二阶段(缓动)
            if (foldState.offset == 1 && //
                (Math.abs(foldState.point.x - domainX) < 1 || foldState.point.y > pageFoldingMarginTop)) {
                // Phase one applies only while offset is 1 and the corner is either within 1 px of
                // domainX or still below the 80% line. The start helpers set offset to 1 and place
                // the corner 3 px above the bottom, which satisfies the second condition; once the
                // corner rises past the line, the else branch takes over.
                foldState.point.x += easingX;
                foldState.point.y += easingY;
            }
            // 第二阶段: 向终点缓动
            else {
                // Setting offset to 2 makes phase one unreachable for the rest of this fold. Each
                // frame covers a fixed fraction of the remaining gap; with a factor of 0.25, a gap
                // of 100 px becomes 75, then 56.25, and so on.
                foldState.offset = 2;
                foldState.point.x += (distanceX * LibConfiguration.PAGE_FOLDING_SP_STEP2_EASING);
                foldState.point.y += (distanceY * LibConfiguration.PAGE_FOLDING_SP_STEP2_EASING);
            }

            // 弯曲折页绘制
            drawPageFold(canvas, buffer, foldState.point, foldState.direction, Math.abs(distanceX) / (pageWidth * 2));

            // 折叠结束条件判断
            if (Math.abs(distanceX) < 3 && Math.abs(distanceY) < 3) {
                // Ends when both pre-move gaps are under 3 px. Because the gaps shrink
                // geometrically in phase two, the corner approaches the end point without stepping
                // past it.
                endFold();
            }
        } else {
            // 跟随手指绘制折页
            PointF touchPoint = new PointF(touch.currentX, touch.currentY);

            // The offset from startDrag is added each frame in this mode; dragTo clears it once it
            // has been applied to the release point.
            if (dragOffset != null) {
                touchPoint.x += dragOffset.x;
                touchPoint.y += dragOffset.y;
            }
            // 折页效果, 只能滑动到右侧边界处
            if (touchPoint.x >= layout.getRightEdge()) {
                // Keeps the corner at least 1 px left of the page's right edge, so the touch point
                // never reaches or passes that edge.
                touchPoint.x = layout.getRightEdge() - 1;
            }

            // posX measures how far the corner is from the end point of a forward turn, and
            // dividing by two page widths gives the progress passed to drawPageFold. For example,
            // with offsetX 100 and page width 400, a touch at x 300 gives posX 300 - (100 - 400) =
            // 600 and progress 600 / 800 = 0.75.
            float posX;
            if (!pdf.isBookReadDirectionR2L()) {
                posX = touchPoint.x - (layout.getOffsetX() - layout.getPageWidth());
            } else {
                posX = (layout.getRightEdge() + layout.getPageWidth() - touchPoint.x);
            }
            drawPageFold(canvas, buffer, touchPoint, //
                         forward ? 1 : 2, posX / (layout.getPageWidth() * 2));
        }
    }

    /**
     * 清空 listener
     */
    @Override
    public final void finish() {
        this.callback = null;
    }

    @Override
    public final void startDrag(PointF point) {
        this.dragOffset = point;
        setFolding(true);
    }

    @Override
    public final void animateForward() {
        new PageClearThread(this).start();
    }

    /**
     * 从给定点开始折页动画
     */
    @Override
    public final void dragTo(PointF point) {
        // 最后一页向后滑动不处理
        if (!forward || pdf.hasNextPage()) {
            // 第一页向前滑动不处理
            if (forward || pdf.hasPrevPage()) {
                foldState = new CurlTouchResult();
                foldState.direction = forward ? 1 : 2;
                foldState.offset = 2;
                foldState.point = point;
                if (dragOffset != null) {
                    point.x += dragOffset.x;
                    point.y += dragOffset.y;
                    dragOffset = null;
                }

                setFolding(true);
                view.getCurlController().addProcessor(this);
            }
        }
    }

    @Override
    public final void animateBackward() {
        new PageResetThread(this).start();
    }

    /**
     * 绘制折页. direction 1: 翻到下一页, 2: 翻到上一页.
     */
    private void drawPageFold(Canvas canvas, PageRenderer buffer,
                              PointF point, int direction, float progress) {
        // 绘图路径
        Path shadowLeft = null;
        // The three paths are built by exactly one geometry case below. If no case matches, they
        // stay null, the null check skips all drawing, and the frame shows no curl. bitmapPath is
        // the folded-over flap, backShadowPath is the region the flap has uncovered, and
        // shadowLeft is the clip for the page shown underneath.
        Path backShadowPath = null;
        Path bitmapPath = null;

        // For left-to-right books, the curl is anchored at the bottom-right corner of the page
        // rectangle.
        if (!pdf.isBookReadDirectionR2L()) {
            RectF pageRect = layout.getPageRect();

            PointF pTopLeft = new PointF(pageRect.left, pageRect.top);
            PointF pTopRight = new PointF(pageRect.right, pageRect.top);
            PointF pBottomLeft = new PointF(pageRect.left, pageRect.bottom);
            PointF pBottomRight = new PointF(pageRect.right, pageRect.bottom);

            // 触点与右下角的中点
            PointF center = GeometryUtil.midpoint(point, pBottomRight);
            // center is the midpoint between the dragged point and the bottom-right corner.
            // cornerAngle is the vertical rise from center to that corner divided by their
            // distance, passed through asin.
            double cornerAngle = Math.asin((pBottomRight.y - center.y) / GeometryUtil.distance(pBottomRight, center));
            // degree ends up as cornerAngle plus a quarter turn. This is the direction of the
            // crease line through center that the four intersection calls below use.
            double diff = Math.PI / 2 - cornerAngle;

            // 折角线的角度
            double degree = Math.PI - diff;

            // 左右边框与center, 折角线的交点
            PointF pLeftInter = GeometryUtil.findIntersectionByAngle(pTopLeft, pBottomLeft, center, degree);
            // Each edge of the page is intersected with the crease line; the following branches
            // test which of these points fall on the page to pick the shape of the flap.
            PointF pRightInter = GeometryUtil.findIntersectionByAngle(pTopRight, pBottomRight, center, degree);

            // 上下边框与center, 折角线的交点
            PointF pTopInter = GeometryUtil.findIntersectionByAngle(pTopLeft, pTopRight, center, degree);
            PointF pBottomInter = GeometryUtil.findIntersectionByAngle(pBottomLeft, pBottomRight, center, degree);

            // This branch runs when the crease meets the left edge within the page height, meaning
            // the fold reaches across the whole width of the page.
            if (pLeftInter.y >= pageRect.top && pLeftInter.y <= pageRect.bottom) {

                // is11View splits this wide fold by whether the dragged point is still above the
                // page bottom.
                boolean is11View = point.y < pageRect.bottom;

                if (is11View) {
                    // 右下角关于折线的镜像点
                    PointF projected = GeometryUtil.projectPoint(pBottomLeft, pRightInter, pBottomRight);
                    // The corner is recomputed as twice the projected point minus the bottom-right
                    // corner, which reflects that corner across the line from the bottom-left
                    // corner to pRightInter. This keeps the crease pinned at the bottom-left
                    // corner instead of following the raw touch.
                    point = new PointF(projected.x - (pBottomRight.x - projected.x),
                                       projected.y - (pBottomRight.y - projected.y));

                    // 卷起图形
                    bitmapPath = new Path();
                    // The flap is the triangle from the reflected corner to the right-edge
                    // crossing and the bottom-left corner.
                    bitmapPath.moveTo(point.x, point.y);
                    bitmapPath.lineTo(pRightInter.x, pRightInter.y);
                    bitmapPath.lineTo(pBottomLeft.x, pBottomLeft.y);
                    bitmapPath.lineTo(point.x, point.y);

                    // 剩余图形
                    backShadowPath = new Path();
                    // The uncovered region is the triangle between the bottom-right corner and the
                    // two ends of the crease.
                    backShadowPath.moveTo(pBottomRight.x, pBottomRight.y);
                    backShadowPath.lineTo(pRightInter.x, pRightInter.y);
                    backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);
                    backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);

                    // For direction 1 the next page shows only where the flap has lifted. For
                    // direction 2 the previous page fills the rest of the page above the crease.
                    if (direction == 1) {
                        shadowLeft = backShadowPath;
                    } else if (direction == 2) {
                        shadowLeft = new Path();
                        shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                        shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                        shadowLeft.lineTo(pRightInter.x, pRightInter.y);
                        shadowLeft.lineTo(pBottomLeft.x, pBottomLeft.y);
                        shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                    }
                    // The crease now runs from the bottom-left corner to pRightInter; later shadow
                    // code treats pBottomInter and pRightInter as the two ends of the crease.
                    pBottomInter = pBottomLeft;
                }
                // 触点在页面底边以下
                else {
                    // 右上角关于折线的镜像点
                    PointF projected = GeometryUtil.projectPoint(pTopLeft, pRightInter, pTopRight);
                    // The top-right corner is reflected across the line from the top-left corner
                    // to pRightInter, using twice the projected point minus the original corner on
                    // both axes.
                    PointF pReflection = new PointF(projected.x - (pTopRight.x - projected.x),
                                                    projected.y - pTopRight.y + projected.y);

                    // 底部点
                    pBottomInter = GeometryUtil.lineIntersection(pTopLeft, pRightInter, pBottomLeft, pBottomRight);
                    // 重置折角点
                    point = GeometryUtil.projectPoint(pReflection, pRightInter, pBottomInter);
                    // 卷起路径
                    bitmapPath = new Path();
                    // With the dragged point below the page, the flap is a four-sided shape: the
                    // recomputed corner, the bottom crossing, the top-left corner and the
                    // reflected top-right corner.
                    bitmapPath.moveTo(point.x, point.y);
                    bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                    bitmapPath.lineTo(pTopLeft.x, pTopLeft.y);
                    bitmapPath.lineTo(pReflection.x, pReflection.y);
                    bitmapPath.lineTo(point.x, point.y);
                    // 剩余路径
                    backShadowPath = new Path();
                    backShadowPath.moveTo(pBottomRight.x, pBottomRight.y);
                    backShadowPath.lineTo(pTopRight.x, pTopRight.y);
                    backShadowPath.lineTo(pTopLeft.x, pTopLeft.y);
                    backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                    backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);

                    if (direction == 1) {
                        shadowLeft = backShadowPath;
                    } else if (direction == 2) {
                        shadowLeft = new Path();

                        shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                        shadowLeft.lineTo(pBottomLeft.x, pBottomLeft.y);
                        shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                        shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                    }
                    // The crease runs from pBottomInter up to the top-left corner, so that corner
                    // becomes the crease's upper end for the shadow code.
                    pRightInter = pTopLeft;
                }
            } // 右边框与底边有交点
            else if (pRightInter.y >= pageRect.top && pRightInter.y <= pageRect.bottom //
                     && pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {
                // This branch is the usual small corner fold: the crease crosses the right edge
                // and the bottom edge inside the page, and the flap is the triangle from the
                // dragged point to those two crossings.
                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pRightInter.x, pRightInter.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomRight.x, pBottomRight.y);
                backShadowPath.lineTo(pRightInter.x, pRightInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                    shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                    shadowLeft.lineTo(pRightInter.x, pRightInter.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pBottomLeft.x, pBottomLeft.y);
                    shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                }
            } // 右边框交点在页面上方
            else if (pRightInter.y < pageRect.top && //
                     pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {

                // In this branch the crease's right-edge crossing is above the page, so the crease
                // runs from the top edge to the bottom edge. The fourth vertex of the flap comes
                // from projecting the dragged point onto the line through pRightInter and
                // pTopInter.
                PointF reflection = GeometryUtil.projectPoint(point, pRightInter, pTopInter);

                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(pTopInter.x, pTopInter.y);
                bitmapPath.lineTo(reflection.x, reflection.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomRight.x, pBottomRight.y);
                backShadowPath.lineTo(pTopRight.x, pTopRight.y);
                backShadowPath.lineTo(pTopInter.x, pTopInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                    shadowLeft.lineTo(pTopInter.x, pTopInter.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pBottomLeft.x, pBottomLeft.y);
                    shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                }
                // The top-edge crossing replaces the off-page right crossing as the crease's upper
                // end.
                pRightInter = pTopInter;
            } // 右边框交点在页面下方
            else if (pRightInter.y > pageRect.bottom && //
                     pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {

                // Uses the same construction as the previous branch, for the case where the
                // right-edge crossing falls below the page.
                PointF reflection = GeometryUtil.projectPoint(point, pRightInter, pTopInter);

                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(pTopInter.x, pTopInter.y);
                bitmapPath.lineTo(reflection.x, reflection.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomRight.x, pBottomRight.y);
                backShadowPath.lineTo(pTopRight.x, pTopRight.y);
                backShadowPath.lineTo(pTopInter.x, pTopInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                    shadowLeft.lineTo(pTopInter.x, pTopInter.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pBottomLeft.x, pBottomLeft.y);
                    shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                }
                // The crease ends used for the shadows are again the top and bottom crossings.
                pRightInter = pTopInter;
            }

            // All three paths must exist; when only part of a case matched, nothing is painted
            // this frame.
            if (bitmapPath != null && shadowLeft != null && backShadowPath != null) {
                // 绘制翻页背景 page
                canvas.save();
                // The clip limits the page underneath to its region, and save/restore keeps the
                // clip and translation from affecting the flap and shadows drawn later.
                canvas.clipPath(shadowLeft);

                // After this translation, page content is drawn in page-local coordinates starting
                // at 0,0.
                canvas.translate(layout.getOffsetX(), layout.getOffsetY());

                // The page underneath is the next page for direction 1 and the previous page for
                // direction 2. In double-page mode the step is two pages when that page is valid:
                // from page 5, page 7 if valid, otherwise page 6.
                int fulcrumPage = 0;
                if (direction == 1) {
                    fulcrumPage = LibConfiguration.DOUBLE_PAGE_VIEWING ?
                                  (pdf.isValidPage(pdf.getPage() + 2) ? pdf
                                          .getPage() + 2 : pdf
                                          .getPage() + 1) :
                                  pdf.getPage() + 1;
                } else if (direction == 2) {
                    fulcrumPage = LibConfiguration.DOUBLE_PAGE_VIEWING ?
                                  (pdf.isValidPage(pdf.getPage() - 2) ? pdf
                                          .getPage() - 2 : pdf
                                          .getPage() - 1) :
                                  pdf.getPage() - 1;
                }

                // The first bitmap of the cached tile set is stretched to the page size as a quick
                // backdrop. If no bitmap is cached, the clipped area is filled with opaque white.
                PageTiles pageTile = layout.getPageTile(fulcrumPage);
                Bitmap backbuffer = pageTile != null ? pageTile.getFirstBitmap() : null;
                if (backbuffer != null) {
                    int w = backbuffer.getWidth();
                    int h = backbuffer.getHeight();
                    Rect src = new Rect(0, 0, w, h);

                    float ww = layout.getPageWidth();
                    float wh = layout.getPageHeight();

                    canvas.drawBitmap(backbuffer, src, new RectF(0, 0, ww, wh), null);
                } else {
                    canvas.drawARGB(255, 255, 255, 255);
                }

                // 绘制目标页内容
                buffer.drawPage(canvas, fulcrumPage, layout.getZoom(), 0, 0);
                // Restoring here drops the shadowLeft clip and the page-offset translation.
                canvas.restore();

                // 翻到上一页时绘制左边阴影
                if (direction == 2 && pdf.getPage() > 2 && layout.getPageWidth() < viewport.width - 1) {
                    // When turning back past page 2 on a page narrower than the viewport, a strip
                    // is drawn along the page's left side.
                    canvas.save();

                    // The canvas is turned a quarter turn about the page's top-left point before
                    // moving there, so the strip runs the height of the page.
                    canvas.rotate(-90, layout.getLeftEdge(), layout.getTopEdge());
                    canvas.translate(layout.getLeftEdge(), layout.getTopEdge());

                    // The strip is 40 units wide and one page height long, with its start set back
                    // by the page height.
                    float angleStartX = 0 - layout.getPageHeight();
                    canvas.drawRect(new RectF(angleStartX, 0, 0, 40), shadowPaint);
                    canvas.restore();
                }

                // A debug setting that outlines the page rectangle with the stroke paint.
                if (LibConfiguration.RENDER_PAGEBOX) {
                    canvas.drawRect(layout.getPageRect(), edgePaint);
                }

                // 绘制折起部分(页面背面)
                if (LibConfiguration.PAGE_FOLDING_REFLECTION) {
                    // The back of the flap shows the current page for direction 1 and the previous
                    // page for direction 2, using the same double-page step rule as the page
                    // underneath.
                    int reflectionPage = 0;
                    if (direction == 1) {
                        reflectionPage = pdf.getPage();
                    } else if (direction == 2) {
                        reflectionPage = LibConfiguration.DOUBLE_PAGE_VIEWING ?
                                         (pdf.isValidPage(pdf.getPage() - 2) ? pdf.getPage() - 2 : pdf.getPage() - 1) :
                                         pdf.getPage() - 1;
                    }

                    pageTile = layout.getPageTile(reflectionPage);
                    backbuffer = pageTile != null ? pageTile.getFirstBitmap() : null;

                    // The mirrored page is clipped to the flap's outline.
                    canvas.save();
                    canvas.clipPath(bitmapPath);

                    // The angle of the fold edge from the flap corner to pBottomInter orients the
                    // mirrored page along that edge.
                    float dx = pBottomInter.x - point.x;
                    float dy = pBottomInter.y - point.y;
                    float angle = (float) GeometryUtil.toDegrees(Math.atan2(dy, dx));

                    // Order matters: the canvas moves to the corner, rotates to the fold edge,
                    // shifts by the page size and then flips horizontally, so the page is drawn
                    // mirrored with its bottom edge along the fold.
                    canvas.translate(point.x, point.y);
                    canvas.rotate(angle);
                    canvas.translate(layout.getPageWidth(), -layout.getPageHeight());
                    canvas.scale(-1, 1);

                    if (backbuffer != null) {
                        int w = backbuffer.getWidth();
                        int h = backbuffer.getHeight();
                        Rect src = new Rect(0, 0, w, h);

                        float ww = layout.getPageWidth();
                        float wh = layout.getPageHeight();
                        canvas.drawBitmap(backbuffer, src, new RectF(0, 0, ww, wh), reflectionBitmapPaint);
                    }

                    // Page content is drawn after the bitmap backdrop, in the same flipped frame.
                    buffer.drawPage(canvas, reflectionPage, layout.getZoom(), 0, 0);
                    canvas.restore();

                    if (LibConfiguration.PAGE_FOLDING_FADE) {
                        // 随翻页进度改变覆盖层透明度
                        reflectionPaint.setAlpha(0xFF - computeAlpha(progress, direction,
                                                                     LibConfiguration.PAGE_FOLDING_REFLECTION_ALPHA));
                    }
                    // reflectionPaint covers the flap; with fade on, its alpha is 255 minus
                    // computeAlpha, so the overlay is more transparent as computeAlpha grows.
                    canvas.drawPath(bitmapPath, reflectionPaint);
                } else {
                    canvas.save();
                    canvas.clipPath(bitmapPath);
                    // Without the reflection setting, the flap is plain opaque white.
                    canvas.drawColor(0xffffffff);
                    canvas.restore();
                }

                // 绘制折线两侧阴影
                canvas.save();
                // The first shadow is clipped to the uncovered region so it falls on the page
                // beside the crease.
                canvas.clipPath(backShadowPath);

                // The crease runs from pBottomInter to pRightInter; the branches above reassigned
                // these points so they are its two ends in every case.
                float dx = pRightInter.x - pBottomInter.x;
                float dy = pRightInter.y - pBottomInter.y;
                float shadowWidth = GeometryUtil.distance(pBottomInter, pRightInter);
                float angle = (float) GeometryUtil.toDegrees(Math.atan2(dy, dx));
                // The shadow rectangle extends 20 units past each end of the crease and is 40
                // units thick, aligned with the crease.
                canvas.rotate(angle, pBottomInter.x, pBottomInter.y);
                canvas.translate(pBottomInter.x, pBottomInter.y);
                canvas.drawRect(-20, 0, shadowWidth + 20, 40, shadowPaint);
                canvas.restore();

                canvas.save();
                canvas.clipPath(bitmapPath);
                // The same rectangle is flipped to the other side of the crease and clipped to the
                // flap, so shadow shows on both sides of the fold.
                canvas.rotate(angle, pBottomInter.x, pBottomInter.y);
                canvas.translate(pBottomInter.x, pBottomInter.y);
                canvas.scale(1, -1);
                canvas.drawRect(-20, 0, shadowWidth + 20, 40, shadowPaint);
                canvas.restore();

                // The flap outline is drawn last so the shadows do not cover it.
                canvas.drawPath(bitmapPath, edgePaint);
            }
        } // pdf从右往左走
        else {
            // The right-to-left branch mirrors the one above: it is anchored at the bottom-left
            // corner, and the left and right crossings swap roles.
            RectF pageRect = layout.getPageRect();

            PointF pTopLeft = new PointF(pageRect.left, pageRect.top);
            PointF pTopRight = new PointF(pageRect.right, pageRect.top);
            PointF pBottomLeft = new PointF(pageRect.left, pageRect.bottom);
            PointF pBottomRight = new PointF(pageRect.right, pageRect.bottom);

            // 触点与左下角的中点
            PointF center = GeometryUtil.midpoint(point, pBottomLeft);
            // center is the midpoint of the dragged point and the bottom-left corner, and
            // cornerAngle is computed the same way as above.
            double cornerAngle = Math.asin((pBottomLeft.y - center.y) / GeometryUtil.distance(pBottomLeft, center));

            // 折角线的角度
            double degree = Math.PI / 2 - cornerAngle;

            // 左右边框与center, 折角线的交点
            PointF pLeftInter = GeometryUtil.findIntersectionByAngle(pTopLeft, pBottomLeft, center, degree);
            // degree is a quarter turn minus cornerAngle, the mirror of the left-to-right crease
            // direction.
            PointF pRightInter = GeometryUtil.findIntersectionByAngle(pTopRight, pBottomRight, center, degree);

            // 上下边框与center, 折角线的交点
            PointF pTopInter = GeometryUtil.findIntersectionByAngle(pTopLeft, pTopRight, center, degree);
            PointF pBottomInter = GeometryUtil.findIntersectionByAngle(pBottomLeft, pBottomRight, center, degree);

            // This branch runs when the crease meets the right edge within the page height, so the
            // fold spans the whole page width.
            if (pRightInter.y >= pageRect.top && pRightInter.y <= pageRect.bottom) {
                boolean is11View = (point.y < pageRect.bottom);

                if (is11View) {
                    // 左下角关于折线的镜像点
                    PointF projected = GeometryUtil.projectPoint(pBottomRight, pLeftInter, pBottomLeft);
                    // The bottom-left corner is reflected across the line from the bottom-right
                    // corner to pLeftInter, which pins the crease at the bottom-right corner.
                    point = new PointF(projected.x + (projected.x - pBottomLeft.x),
                                       projected.y - (pBottomLeft.y - projected.y));

                    bitmapPath = new Path();
                    bitmapPath.moveTo(point.x, point.y);
                    bitmapPath.lineTo(pLeftInter.x, pLeftInter.y);
                    bitmapPath.lineTo(pBottomRight.x, pBottomRight.y);
                    bitmapPath.lineTo(point.x, point.y);

                    backShadowPath = new Path();
                    backShadowPath.moveTo(pBottomLeft.x, pBottomLeft.y);
                    backShadowPath.lineTo(pLeftInter.x, pLeftInter.y);
                    backShadowPath.lineTo(pBottomRight.x, pBottomRight.y);
                    backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);

                    if (direction == 1) {
                        shadowLeft = backShadowPath;
                    } else if (direction == 2) {
                        shadowLeft = new Path();
                        shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                        shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                        shadowLeft.lineTo(pBottomRight.x, pBottomRight.y);
                        shadowLeft.lineTo(pLeftInter.x, pLeftInter.y);
                        shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                    }
                    // The bottom-right corner becomes the lower end of the crease for the shadow
                    // code.
                    pBottomInter = pBottomRight;
                }
                // 触点在页面底边以下
                else {
                    // 左上角关于折线的镜像点
                    PointF projected = GeometryUtil.projectPoint(pTopRight, pLeftInter, pTopLeft);
                    // The top-left corner is reflected across the line from the top-right corner
                    // to pLeftInter.
                    PointF pReflection = new PointF(projected.x + (projected.x - pTopLeft.x),
                                                    projected.y - pTopRight.y + projected.y);

                    pBottomInter = GeometryUtil.lineIntersection(pTopRight, pLeftInter, pBottomLeft, pBottomRight);
                    // pBottomInter is the crossing of that line with the page bottom, and the
                    // corner is reset by projecting the reflection onto the line from pLeftInter
                    // to pBottomInter.
                    point = GeometryUtil.projectPoint(pReflection, pLeftInter, pBottomInter);

                    bitmapPath = new Path();
                    bitmapPath.moveTo(point.x, point.y);
                    bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                    bitmapPath.lineTo(pTopRight.x, pTopRight.y);
                    bitmapPath.lineTo(pReflection.x, pReflection.y);
                    bitmapPath.lineTo(point.x, point.y);

                    backShadowPath = new Path();
                    backShadowPath.moveTo(pBottomLeft.x, pBottomLeft.y);
                    backShadowPath.lineTo(pTopLeft.x, pTopLeft.y);
                    backShadowPath.lineTo(pTopRight.x, pTopRight.y);
                    backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                    backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);

                    if (direction == 1) {
                        shadowLeft = backShadowPath;
                    } else if (direction == 2) {
                        shadowLeft = new Path();

                        shadowLeft.moveTo(pTopRight.x, pTopRight.y);
                        shadowLeft.lineTo(pBottomRight.x, pBottomRight.y);
                        shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                        shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                    }
                    // The top-right corner becomes the crease's upper end.
                    pLeftInter = pTopRight;
                }
            } // 左边框与底边有交点
            else if (pLeftInter.y >= pageRect.top && pLeftInter.y <= pageRect.bottom && pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {
                // Small corner fold: the crease crosses the left edge and the bottom edge inside
                // the page.
                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pLeftInter.x, pLeftInter.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomLeft.x, pBottomLeft.y);
                backShadowPath.lineTo(pLeftInter.x, pLeftInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopLeft.x, pTopLeft.y);
                    shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                    shadowLeft.lineTo(pBottomRight.x, pBottomRight.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pLeftInter.x, pLeftInter.y);
                    shadowLeft.lineTo(pTopLeft.x, pTopLeft.y);
                }
            } // 左边框交点在页面上方
            else if (pLeftInter.y < pageRect.top && pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {
                // The crease runs from the top edge to the bottom edge; the fourth flap vertex
                // comes from projecting the point onto the crease line, as in the left-to-right
                // branch.
                PointF reflection = GeometryUtil.projectPoint(point, pLeftInter, pTopInter);

                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(pTopInter.x, pTopInter.y);
                bitmapPath.lineTo(reflection.x, reflection.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomLeft.x, pBottomLeft.y);
                backShadowPath.lineTo(pTopLeft.x, pTopLeft.y);
                backShadowPath.lineTo(pTopInter.x, pTopInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopRight.x, pTopRight.y);
                    shadowLeft.lineTo(pTopInter.x, pTopInter.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pBottomRight.x, pBottomRight.y);
                    shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                }
                // The top crossing replaces the off-page left crossing as the crease end.
                pLeftInter = pTopInter;
            } // 左边框交点在页面下方
            else if (pLeftInter.y > pageRect.bottom && pBottomInter.x >= pageRect.left && pBottomInter.x <= pageRect.right) {

                PointF reflection = GeometryUtil.projectPoint(point, pLeftInter, pTopInter);

                bitmapPath = new Path();
                bitmapPath.moveTo(point.x, point.y);
                bitmapPath.lineTo(pBottomInter.x, pBottomInter.y);
                bitmapPath.lineTo(pTopInter.x, pTopInter.y);
                bitmapPath.lineTo(reflection.x, reflection.y);
                bitmapPath.lineTo(point.x, point.y);

                backShadowPath = new Path();
                backShadowPath.moveTo(pBottomLeft.x, pBottomLeft.y);
                backShadowPath.lineTo(pTopLeft.x, pTopLeft.y);
                backShadowPath.lineTo(pTopInter.x, pTopInter.y);
                backShadowPath.lineTo(pBottomInter.x, pBottomInter.y);
                backShadowPath.lineTo(pBottomLeft.x, pBottomLeft.y);

                if (direction == 1) {
                    shadowLeft = backShadowPath;
                } else if (direction == 2) {
                    shadowLeft = new Path();
                    shadowLeft.moveTo(pTopRight.x, pTopRight.y);
                    shadowLeft.lineTo(pTopInter.x, pTopInter.y);
                    shadowLeft.lineTo(pBottomInter.x, pBottomInter.y);
                    shadowLeft.lineTo(pBottomRight.x, pBottomRight.y);
                    shadowLeft.lineTo(pTopRight.x, pTopRight.y);
                }
                pLeftInter = pTopInter;
            }

            // Painting follows the same order as in the left-to-right branch: the page underneath,
            // the optional edge strip and page box, the flap, then the shadows and the flap
            // outline.
            if (bitmapPath != null && shadowLeft != null && backShadowPath != null) {
                // 绘制翻页背景 page
                canvas.save();
                canvas.clipPath(shadowLeft);

                // Page content is drawn in page-local coordinates after this translation.
                canvas.translate(layout.getOffsetX(), layout.getOffsetY());

                int fulcrumPage = 0;
                if (direction == 1) {
                    fulcrumPage = LibConfiguration.DOUBLE_PAGE_VIEWING ? (pdf.isValidPage(pdf.getPage() + 2) ? pdf.getPage() + 2 : pdf.getPage() + 1) : pdf.getPage() + 1;
                } else if (direction == 2) {
                    fulcrumPage = LibConfiguration.DOUBLE_PAGE_VIEWING ? (pdf.isValidPage(pdf.getPage() - 2) ? pdf.getPage() - 2 : pdf.getPage() - 1) : pdf.getPage() - 1;
                }

                PageTiles pageTile = layout.getPageTile(fulcrumPage);
                Bitmap backbuffer = pageTile != null ? pageTile.getFirstBitmap() : null;

                if (backbuffer != null) {
                    int w = backbuffer.getWidth();
                    int h = backbuffer.getHeight();
                    Rect src = new Rect(0, 0, w, h);

                    float ww = layout.getPageWidth();
                    float wh = layout.getPageHeight();

                    canvas.drawBitmap(backbuffer, src, new RectF(0, 0, ww, wh), null);
                } else {
                    canvas.drawARGB(255, 255, 255, 255);
                }

                // 绘制目标页内容
                buffer.drawPage(canvas, fulcrumPage, layout.getZoom(), 0, 0);
                canvas.restore();

                // 翻到上一页时绘制右边阴影
                if (direction == 2 && pdf.getPage() > 2 && layout.getPageWidth() < viewport.width - 1) {
                    // The strip is placed at the page's right edge and flipped vertically so it
                    // faces the opposite way from the left-to-right strip.
                    canvas.save();

                    canvas.rotate(-90, layout.getRightEdge(), layout.getTopEdge());
                    canvas.translate(layout.getRightEdge(), layout.getTopEdge());
                    canvas.scale(1, -1);

                    float angleStartX = 0 - layout.getPageHeight();
                    canvas.drawRect(new RectF(angleStartX, 0, 0, 40), shadowPaint);
                    canvas.restore();
                }

                if (LibConfiguration.RENDER_PAGEBOX) {
                    canvas.drawRect(layout.getPageRect(), edgePaint);
                }

                // 绘制折起部分(页面背面)
                if (LibConfiguration.PAGE_FOLDING_REFLECTION) {
                    // The same page choice as the left-to-right branch for the back of the flap.
                    int reflectionPage = 0;
                    if (direction == 1) {
                        reflectionPage = pdf.getPage();
                    } else if (direction == 2) {
                        reflectionPage = LibConfiguration.DOUBLE_PAGE_VIEWING ? (pdf.isValidPage(pdf.getPage() - 2) ? pdf.getPage() - 2 : pdf.getPage() - 1) : pdf.getPage() - 1;
                    }

                    pageTile = layout.getPageTile(reflectionPage);
                    backbuffer = pageTile != null ? pageTile.getFirstBitmap() : null;

                    canvas.save();
                    canvas.clipPath(bitmapPath);

                    float dx = pBottomInter.x - point.x;
                    float dy = pBottomInter.y - point.y;
                    float angle = (float) GeometryUtil.toDegrees(Math.atan2(dy, dx));

                    // Unlike the left-to-right branch, there is no horizontal shift and the flip
                    // is vertical; the rotation to the fold edge still puts the page's bottom edge
                    // along that edge.
                    canvas.translate(point.x, point.y);
                    canvas.rotate(angle);
                    canvas.translate(0, layout.getPageHeight());
                    canvas.scale(1, -1);

                    if (backbuffer != null) {
                        int w = backbuffer.getWidth();
                        int h = backbuffer.getHeight();
                        Rect src = new Rect(0, 0, w, h);

                        float ww = layout.getPageWidth();
                        float wh = layout.getPageHeight();

                        canvas.drawBitmap(backbuffer, src, new RectF(0, 0, ww, wh), reflectionBitmapPaint);
                    }

                    buffer.drawPage(canvas, reflectionPage, layout.getZoom(), 0, 0);
                    canvas.restore();

                    // The fade uses the same progress and alpha rule as the left-to-right branch.
                    if (LibConfiguration.PAGE_FOLDING_FADE) {
                        reflectionPaint.setAlpha(0xFF - computeAlpha(progress, direction, LibConfiguration.PAGE_FOLDING_REFLECTION_ALPHA));
                    }

                    canvas.drawPath(bitmapPath, reflectionPaint);
                } else {
                    canvas.save();
                    canvas.clipPath(bitmapPath);
                    canvas.drawColor(0xffffffff);
                    canvas.restore();
                }

                // 绘制折线两侧阴影
                canvas.save();
                canvas.clipPath(backShadowPath);

                // The crease here runs from pLeftInter to pBottomInter, and the shadows are
                // rotated about pLeftInter.
                float dx = pBottomInter.x - pLeftInter.x;
                float dy = pBottomInter.y - pLeftInter.y;
                float shadowWidth = GeometryUtil.distance(pBottomInter, pLeftInter);
                float angle = (float) GeometryUtil.toDegrees(Math.atan2(dy, dx));
                // The first shadow is clipped to the uncovered region; the second is flipped and
                // clipped to the flap.
                canvas.rotate(angle, pLeftInter.x, pLeftInter.y);
                canvas.translate(pLeftInter.x, pLeftInter.y);
                canvas.drawRect(-20, 0, shadowWidth + 20, 40, shadowPaint);
                canvas.restore();

                canvas.save();
                canvas.clipPath(bitmapPath);
                canvas.rotate(angle, pLeftInter.x, pLeftInter.y);
                canvas.translate(pLeftInter.x, pLeftInter.y);
                canvas.scale(1, -1);
                canvas.drawRect(-20, 0, shadowWidth + 20, 40, shadowPaint);
                canvas.restore();

                // The flap outline is drawn over both shadows.
                canvas.drawPath(bitmapPath, edgePaint);
            }
        }
    }

    /**
     * 按翻页进度计算覆盖层透明度, 限制在 0 到 maxAlpha 之间
     */
    private static int computeAlpha(float progress, int direction, int maxAlpha) {
        // Direction 2 counts progress from the other end, so progress 0.98 turning back acts like
        // 0.02 turning forward.
        if (direction != 1) {
            progress = 1 - progress;
        }
        // The factor of 15 makes the alpha reach its cap quickly: progress 0.02 gives (int)(0.02 *
        // 255 * 15) = 76. That is returned if maxAlpha is at least 76, making the overlay alpha
        // 255 - 76 = 179.
        int alpha = (int) (progress * 255 * 15);
        // The result is clamped to between 0 and maxAlpha; negative values, which occur when
        // progress exceeds 1 for direction 2, return 0.
        if (alpha > maxAlpha) {
            return maxAlpha;
        } else {
            return (alpha < 0) ? 0 : alpha;
        }
    }

    private void setFolding(boolean folding) {
        // onAnimationStart fires only on a change from not folding to folding, so repeated
        // setFolding(true) calls notify once.
        boolean isStart = (!this.folding && folding);
        this.folding = folding;
        if (isStart && callback != null) {
            callback.onAnimationStart();
        }
    }

    private void endFold() {
        // The state is captured and passed to the listener before the fields are cleared, so the
        // listener sees the final fold state.
        final CurlTouchResult state = foldState;
        if (callback != null) {
            callback.onEventReady(state);
        }
        // Removing the processor stops the controller from asking this object to draw again. The
        // fields are then reset, so the next draw would follow the finger.
        view.getCurlController().removeProcessor(this);
        setFolding(false);
        // Clearing dragOffset here stops a stale offset from shifting the next drag.
        foldState = null;
        dragOffset = null;
    }

    /**
     * 从页面右下角(R2L 为左下角)开始自动翻到下一页
     */
    static void startNextPageFold(PageCurlAnimation animation) {
        // Nothing happens on the last page, so no processor is added and folding stays unchanged.
        if (animation.pdf.getPage() < animation.pdf.getPageCount()) {
            // The fold starts 3 px inside the bottom corner on the side the curl is drawn from:
            // the right edge for left-to-right books and the left side for right-to-left books.
            PointF start = new PointF(!animation.pdf.isBookReadDirectionR2L()
                                      ? animation.layout.getRightEdge() - 3.0F
                                      : animation.layout.getOffsetX() + 3.0F,
                                      animation.layout.getTopEdge() + animation.layout.getPageHeight() - 3.0F);
            // offset 1 makes draw run phase one before easing toward the end point.
            animation.foldState = new CurlTouchResult();
            animation.foldState.direction = 1;
            animation.foldState.offset = 1;
            animation.foldState.point = start;
            // The processor is registered before the page changes, so the controller starts
            // calling draw for this animation.
            animation.view.getCurlController().addProcessor(animation);
            animation.notifyFoldStart();
            // The target is one page ahead, or two in double-page mode when that page is valid;
            // from page 5, page 7 if valid, otherwise page 6.
            int nextPage = animation.pdf.getPage() + 1;
            int targetPage = LibConfiguration.DOUBLE_PAGE_VIEWING && animation.pdf.isValidPage(animation.pdf.getPage() + 2)
                             ? nextPage + 1 : nextPage;
            // The layout moves to the target page right away, between the two notifications, while
            // the curl is still animating on screen.
            animation.layout.setPage(targetPage);
            animation.notifyFoldEnd();
            // pageTurned is set only by the forward helper.
            animation.foldState.pageTurned = true;
            // This fires onAnimationStart if the animation was not already folding.
            animation.setFolding(true);
        }
    }

    /**
     * 从页面外侧开始自动翻到上一页
     */
    static void startPrevPageFold(PageCurlAnimation animation) {
        // The backward helper checks hasPrevPage rather than comparing the page number.
        if (animation.pdf.hasPrevPage()) {
            // The fold starts one page width outside the page on the side the curl moves away
            // from, 3 px above the bottom, so the corner sweeps back across the page.
            PointF start = new PointF(!animation.pdf.isBookReadDirectionR2L()
                                      ? animation.layout.getLeftEdge() - animation.layout.getPageWidth() + 3.0F
                                      : animation.layout.getRightEdge() + animation.layout.getPageWidth() - 3.0F,
                                      animation.layout.getTopEdge() + animation.layout.getPageHeight() - 3.0F);
            animation.foldState = new CurlTouchResult();
            animation.foldState.direction = 2;
            // As in the forward helper, offset 1 starts draw in phase one, here with direction 2.
            animation.foldState.offset = 1;
            animation.foldState.point = start;
            animation.view.getCurlController().addProcessor(animation);
            animation.notifyFoldStart();
            int prevPage = animation.pdf.getPage() - 1;
            // The target is one page back, or two in double-page mode when that page is valid.
            int targetPage = LibConfiguration.DOUBLE_PAGE_VIEWING && animation.pdf.isValidPage(animation.pdf.getPage() - 2)
                             ? prevPage - 1 : prevPage;
            animation.layout.setPage(targetPage);
            animation.notifyFoldEnd();
            // folding is set last, after the page change and both notifications.
            animation.setFolding(true);
        }
    }

    /**
     * 切换页面之前通知
     */
    final void notifyFoldStart() {
        // Called before the layout changes page; the listener receives onPageForward.
        if (callback != null) {
            callback.onPageForward();
        }
    }

    /**
     * 切换页面之后通知
     */
    final void notifyFoldEnd() {
        // Called after the layout has changed page; the listener receives onPageBackward.
        if (callback != null) {
            callback.onPageBackward();
        }
    }
}
