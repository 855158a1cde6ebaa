/*
 * Holds a rectangular selection on one page as PDF-space points and turns it into device-space
 * geometry at a given zoom. The first two points are treated as opposite corners. getBounds maps
 * them through the PDF's devPts and orders them, and getPath traces the resulting rectangle from
 * those bounds.
 */
package udk.android.reader.pdf.selection;

import android.graphics.Path;
import android.graphics.RectF;

import udk.android.reader.pdf.PDF;
import app.android.util.ValueChecker;

public class RectangleSelection extends Selection
{
  private PDF pdf;

  public RectangleSelection(PDF pdf, int page, double[] points)
  {
    this.pdf = pdf;
    setPage(page);
    setPdfPts(points);
  }

  protected final PDF getPdf() {
    return this.pdf; }

  @Override
  public RectF getBounds(float zoom)
  {
    int page = getPage();
    double[] pts = getPdfPts();
    // A page at or below zero, or missing points, yields null, and getPath passes that null on.
    if ((page <= 0) || (ValueChecker.isNull(pts))) {
      return null;
    }
    int[] dev = this.pdf.devPts(page, zoom, pts);

    // min/max order the corners so a selection dragged in any direction works: device points
    // (100,80,40,20) give RectF(40,20,100,80).
    RectF bounds = new RectF(Math.min(dev[0], dev[2]), Math.min(dev[
      1], dev[3]), Math.max(dev[2], dev[0]), Math.max(dev[3], dev[1]));
    return bounds;
  }

  public Path getPath(float zoom) {
    RectF bounds = getBounds(zoom);
    if (bounds == null)
      return null;

    // The path runs down the left side, along the bottom, up the right side and back to the
    // top-left.
    Path path = new Path();
    path.moveTo(bounds.left, bounds.top);
    path.lineTo(bounds.left, bounds.bottom);
    path.lineTo(bounds.right, bounds.bottom);
    path.lineTo(bounds.right, bounds.top);
    path.lineTo(bounds.left, bounds.top);
    return path;
  }

  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("[RectangleSelection] ");
    buf.append("[Page " + getPage() + "] ");
    double[] pts = getPdfPts();
    if (pts != null) {
      // Reads four values, so the points array needs at least two pairs.
      buf.append("[PgPts " + pts[0] + "," + pts[1] + "," + pts[2] + "," + pts[3] + "]");
    }

    return buf.toString();
  }
}
