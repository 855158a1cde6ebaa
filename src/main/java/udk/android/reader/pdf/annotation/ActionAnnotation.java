package udk.android.reader.pdf.annotation;

import java.util.List;

/**
 * An annotation whose tap runs its actions: links, screens and form widgets.
 */
public interface ActionAnnotation {

	boolean hasActions();

	List getActions();
}
