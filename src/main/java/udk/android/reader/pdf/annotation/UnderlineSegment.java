/*
 * Mutable record of one underline piece: its origin in page device units at scale 1, its rotation
 * in degrees, its path, and the annotation that owns it.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Path;

final class UnderlineSegment {
	private MarkupAnnotation owner;
	private float angle;
	private float x;
	private float y;
	private Path path;
	
	UnderlineSegment(MarkupAnnotation owner) {
		this.owner = owner;
	}

	public final float getX() {
		return x;
	}

	public final void setX(float x) {
		this.x = x;
	}
	
	public final void setPath(Path path) {
		this.path = path;
	}

	public final float getY() {
		return y;
	}

	public final void setY(float y) {
		this.y = y;
	}

	public final float getAngle() {
		return angle;
	}

	public final void setAngle(float angle) {
		this.angle = angle;
	}

	public final Path getPath() {
		return path;
	}
}
