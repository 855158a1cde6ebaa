/*
 * An object factory that supplies the view's overlay factory. Each create call builds a new one,
 * preferring the class named in LibConfiguration and falling back to DefaultViewFactory.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;
import app.android.util.ObjectFactory;
import app.android.util.ValueChecker;

/**
 * 내부 view 팩토리 제공 (default 또는 임의의 customizing 될 내부 요소들에 대한 factory 이다.)
 */
final class ViewFactoryProvider implements ObjectFactory {

	private PDFView view;

    ViewFactoryProvider(PDFView view) {
    	this.view = view;
    }

    private static OverlayFactory createFactory() {
    	OverlayFactory factory = null;
        if (ValueChecker.hasText(LibConfiguration.PDFVIEW_INNER_FACTORY_CLASS)) {
            try {
                // Any failure to load, instantiate or cast the configured class is logged and
                // leads to the default factory.
                factory = (OverlayFactory) Class.forName(LibConfiguration.PDFVIEW_INNER_FACTORY_CLASS).newInstance();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        if (factory == null) factory = new DefaultViewFactory();
        return factory;
    }

    @Override
    public final Object create() {
        return createFactory();
    }
}
