/*
 * Models a text selection whose PDF points form a closed outline, converted to device coordinates
 * by the PDF's devPts on every call. getPath joins every pair and closes back to the first, and
 * getBounds measures that path. The corner getters pick the left or right point of the first pair
 * (start) or the second pair (end), reading dev[0] to dev[7], so at least four points are needed.
 */
package udk.android.reader.pdf.selection;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import udk.android.reader.pdf.PDF;
import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

public final class TextSelection extends Selection {
  private PDF pdf;

  public TextSelection(PDF pdf, int pageIndex, double[] points) {
    this.pdf = pdf;
    setPage(pageIndex);
    setPdfPts(points);
  }

  /**
   * Measured at zoom 1, so the span stays the same whatever zoom is currently shown.
   */
  public final float getSpan() {
    return GeometryUtil.distance(getBeginPoint(1.0F), getFinishPoint(1.0F));
  }

  public final Path getPath(float zoom) {
    double[] points = getPdfPts();
    if (ValueChecker.isNull(points))
      return null;

    int[] dev = this.pdf.devPts(getPage(), zoom, points);
    Path path = new Path();
    path.moveTo(dev[0], dev[1]);
    // Each pair after the first becomes a line; with an odd array length the trailing value is
    // ignored.
    for (int i = 1; i < dev.length / 2; i++)
      path.lineTo(dev[(i * 2)], dev[(i * 2 + 1)]);

    path.lineTo(dev[0], dev[1]);
    return path;
  }

  @Override
  public final RectF getBounds(float zoom)
  {
    Path path = getPath(zoom);
    if (path == null)
      return null;

    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    return bounds;
  }

  public final PointF getBeginPoint(float zoom)
  {
    PointF left = getLeftStartPoint(zoom);
    PointF right = getLeftEndPoint(zoom);
    // Takes whichever has the smaller y, which is higher on an Android canvas: for
    // (10,20),(50,20),(50,40),(10,40) the begin point is (10,20) and the finish point is (50,20).
    return left.y < right.y ? left : right;
  }

  public final PointF getFinishPoint(float zoom)
  {
    PointF left = getRightStartPoint(zoom);
    PointF right = getRightEndPoint(zoom);
    return left.y < right.y ? left : right;
  }

  public final PointF getLeftEndPoint(float zoom)
  {
    double[] points = getPdfPts();
    if (points == null)
      return null;

    int[] dev = this.pdf.devPts(getPage(), zoom, points);
    if (dev[6] < dev[4])
      return new PointF(dev[6], dev[7]);
    return new PointF(dev[4], dev[5]);
  }

  public final PointF getRightEndPoint(float zoom)
  {
    double[] points = getPdfPts();
    if (points == null)
      return null;

    int[] dev = this.pdf.devPts(getPage(), zoom, points);
    if (dev[6] > dev[4])
      return new PointF(dev[6], dev[7]);
    return new PointF(dev[4], dev[5]);
  }

  public final PointF getLeftStartPoint(float zoom)
  {
    double[] points = getPdfPts();
    if (points == null)
      return null;

    int[] dev = this.pdf.devPts(getPage(), zoom, points);
    // On equal x the second point of the pair wins, here and in getRightStartPoint alike.
    if (dev[0] < dev[2])
      return new PointF(dev[0], dev[1]);
    return new PointF(dev[2], dev[3]);
  }

  public final PointF getRightStartPoint(float zoom)
  {
    double[] points = getPdfPts();
    if (points == null)
      return null;

    int[] dev = this.pdf.devPts(getPage(), zoom, points);
    if (dev[0] > dev[2])
      return new PointF(dev[0], dev[1]);
    return new PointF(dev[2], dev[3]);
  }
}
