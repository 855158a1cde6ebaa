package udk.android.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, method or field whose name must be kept, because it is looked up by name
 * (from native code or by reflection).
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepName {
}
