package udk.android.reader.pdf.annotation;

import android.graphics.PointF;

/**
 * A selected annotation that takes the touches on it as points, at the view's scale.
 */
public interface TouchableAnnotation {

	void addPoint(float scale, PointF point);
}
