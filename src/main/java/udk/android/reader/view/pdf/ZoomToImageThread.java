/*
 * Zooms onto the image under a touch point on a worker thread. It gathers the page's image blocks
 * that contain the point and grows that box with blocks that overlap it. It then reports load
 * finished to the SelectionHandler listeners. If the page is still current, it fits the padded box
 * into the viewport, or does a centred zoom when fitting would barely exceed the minimum zoom.
 * When no image is hit or the page has changed, the callback runs.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.selection.RectangleSelection;
import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

final class ZoomToImageThread extends Thread
{
    private float x, y;
    private Runnable callback;
    private int page;
    private SelectionHandler owner;

    ZoomToImageThread(SelectionHandler ch, int page, float x, float y, Runnable r)
    {
        owner = ch;
        this.page = page;
        this.x = x;
        this.y = y;
        callback = r;
    }

    @Override
    public final void run()
    {
        List blockList = owner.pdf.getImageBlockList(page);

        RectF imageBounds = null;

        if (!ValueChecker.isEmpty(blockList))
        {
            float zoom = owner.pdf.getZoom();
            // Block bounds are taken at zoom 1, so the touch point is divided by the current zoom;
            // for example, (300, 600) at zoom 2 becomes (150, 300).
            x /= zoom;
            y /= zoom;
            RectangleSelection block;
            RectF bounds;

            Iterator iter = blockList.iterator();
            while (iter.hasNext())
            {
                block = (RectangleSelection) iter.next();
                bounds = block.getBounds(1);

                if (bounds.contains(x, y))
                {
                    if (imageBounds == null)
                    {
                        imageBounds = bounds;
                    }
                    else
                    {
                        imageBounds.union(bounds);
                    }
                }
                else if (imageBounds != null)
                {
                    // Merging follows list order: a block joins only if it contains the point or
                    // intersects the union gathered so far. An overlapping block listed before the
                    // first hit is therefore not merged.
                    if (RectF.intersects(imageBounds, bounds))
                    {
                        imageBounds.union(bounds);
                    }
                }
            }

            if (imageBounds != null)
            {
                // imageBounds is the RectF obtained from the first hit, and union grows it in
                // place; the copy gives a separate rectangle for the steps below.
                imageBounds = new RectF(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom);
            }
        }

        owner.notifyPageChanged();

        if (imageBounds != null && page == owner.pdf.getPage())
        {
            // padding 을 더한 영역이 화면에 차도록 스케일을 계산하고
            // 대상 페이지 좌표를 찾아냄
            PdfPageLayout pageLayout = owner.view.getPageLayout();

            RectF paddedRect = GeometryUtil.inflateRectF(imageBounds, LibConfiguration.COLUMN_FITTING_PADDING);

            float w = owner.view.getViewportSize().width;
            float h = owner.view.getViewportSize().height;

            // The smaller ratio lets the whole padded box fit; for example, a 1000 x 1600 viewport
            // and a 500 x 400 box give min(2, 4) = 2.
            float scale = Math.min(w / paddedRect.width(), h / paddedRect.height());

            // 현재 줌인 되어 있는지 여부 판단
            float scale_margin = 0.1f;
            float prev_min_scale = owner.view.getZoomService().getMinZoom(page);

            // A fit scale less than 0.1 above the page's minimum zoom, for example 1.05 against
            // 1.0, would hardly change the view. A zoom at the viewport centre is used instead,
            // and in ebook mode nothing happens.
            if (scale - prev_min_scale < scale_margin)
            {
                // estimate enough zoom in
                if (!pageLayout.isEbookMode())
                {
                    ZoomService zs = owner.view.getZoomService();
                    zs.zoomAt(zs.viewportSize.width / 2, zs.viewportSize.height / 2);
                }
            }
            else
            {
                RectF pageRect;

                ViewportSize vs = owner.view.getViewportSize();

                // Places the page so that the padded box's centre lands on the viewport centre at
                // the new scale.
                float ax = vs.width / 2 - (paddedRect.centerX() * scale);
                float right = ax + owner.pdf.getPageWidth(this.page, scale);

                float ay = vs.height / 2 - (paddedRect.centerY() * scale);
                float bottom = ay + owner.pdf.getPageHeight(this.page, scale);

                pageRect = new RectF(ax, ay, right, bottom);

                owner.view.getZoomService().zoomTo(scale, pageRect);
            }
        }
        else
        {
            // Runs when no image block contains the point, or when the page changed while the
            // blocks were read.
            if (callback != null)
            {
                callback.run();
            }
        }
    }
}
