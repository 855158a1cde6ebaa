package udk.android.reader.view.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The low-quality page images prepared ahead, as AlwaysTrueProvider and MemoryAvailabilityCheck
 * read them. Their pre-renderer (PdfPageLayout's PrerenderDataManager under LQ_PRERENDER) is not
 * in the first commit; RenderDataManager renders in its place and prepares none, so nothing
 * makes one.
 */
final class RenderHost {

	final ImageManager imageManager = new ImageManager();

	static final class ImageManager {
		final List preparedLqImages = new ArrayList();
	}
}
