/*
 * Maps each Annotation.TransformingType ordinal to a small code. The eight SCALE_ constants get 1
 * through 8 in the order shown, and any other constant keeps 0. The table is sized by
 * values().length, so every constant has a slot. Each assignment catches NoSuchFieldError on its
 * own, so a constant that is absent at run time leaves its slot at 0 while the rest are still
 * filled.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;

final class TransformingTypeSwitchMap {
	static final int[] typeMap;

	static {
		typeMap = new int[Annotation.TransformingType.values().length];
		try {
			typeMap[Annotation.TransformingType.SCALE_LEFT_TOP.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_LEFT_MIDDLE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_LEFT_BOTTOM.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_CENTER_TOP.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_CENTER_BOTTOM.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_RIGHT_TOP.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_RIGHT_MIDDLE.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			typeMap[Annotation.TransformingType.SCALE_RIGHT_BOTTOM.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
