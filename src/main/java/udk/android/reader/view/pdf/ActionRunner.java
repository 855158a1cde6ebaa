/*
 * Plays a media action for a screen annotation. It reads the resolved Uri from a holder, drops the
 * action when its page is not on screen, and takes the annotation bounds. It then chooses a player
 * by MIME type: GIF, zip slideshow or animation, zip HTML and other image types go to static
 * ImageSlideHost helpers. Other types either open an ACTION_VIEW intent or go to
 * playMediaFallback. The holder is only read here, so it must be filled before run; a null value
 * ends the run with no effect.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.MediaAnnotation;
import app.android.util.ValueChecker;
import app.android.util.ValueHolder;

final class ActionRunner implements Runnable {

    private ValueHolder uriHolder;
    private ActionSource actionHandler;
    private Action action;
    private Integer screenNumber;
    private int mode;
    private String actionName;
    private String mimeType;
    private int pageNo;

    private Context context;

    private Zoomable options;
    private int flag;

    private ImageSlideHost owner;
    private int duration;

    ActionRunner(final ImageSlideHost owner, final ValueHolder uriHolder, final ActionSource actionHandler, final Action action, final Integer screenNumber,
                 final int mode, final String actionName, final String mimeType, final Context context,
                 final int flag, final int pageNo, final Zoomable options, final int duration) {
        this.owner = owner;
        this.uriHolder = uriHolder;
        this.actionHandler = actionHandler;
        this.action = action;
        this.screenNumber = screenNumber;
        this.mode = mode;
        this.actionName = actionName;
        this.mimeType = mimeType;
        this.context = context;
        this.flag = flag;
        this.pageNo = pageNo;
        this.options = options;
        this.duration = duration;
    }

    @Override
	public final void run() {
        final Uri uri = (Uri) this.uriHolder.value;
        if (uri == null) {
            return;
        }

        // 액션을 수행하는 페이지가 현재 화면에 보이는지 확인.
        final int pageIndex = this.actionHandler.getPageIndex();
        // The page counts as visible when it is the current page or, with DOUBLE_PAGE_VIEWING on,
        // the page shown beside it. For example, pageIndex 5 with current page 4 is kept only if
        // getOtherPageInDoublePageView(4) returns 5.
        boolean needMovePage = (pageIndex != owner.pdfView.getPage());
        if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
            if (pageIndex == owner.pdfView.getOtherPageInDoublePageView(owner.pdfView.getPage())) {
                needMovePage = false;
            }
        }

        // 보이지 않는 페이지의 액션은 처리하지 않음
        if (needMovePage) {
            return;
        }


        // Without a screen annotation for this page there are no bounds to place the media in, so
        // the run stops.
        final Annotation annotation = this.action.getScreen(pageIndex);
        if (annotation == null) {
            return;
        }

        // The bounds are taken at scale 1.0 and passed on to the GIF, slideshow, HTML and fallback
        // players.
        final RectF annotationRect = annotation.getBounds(1.0F);
        boolean autoDismiss = false;					// annotation 객체 삭제 여부.
        // 미디어 출력이 끝나면 annotation을 닫을 것인지의 여부 결정.
        if (this.screenNumber == null) {
            // autoDismiss becomes true only when no screen number was given, the source is a
            // MediaAnnotation and mode is not 0; for example, null, a MediaAnnotation and mode 2
            // give true.
            if (this.actionHandler instanceof MediaAnnotation) {
                if (this.mode != 0) {
                    autoDismiss = true;
                }
            }
        }

        // Only the multimedia_play action name is handled; any other name returns without effect.
        if ("multimedia_play".equals(this.actionName)) {
            // The in-app branch needs a non-blank type that is either listed or starts with
            // "image". For example, "image/png" reaches showImageMedia, while "video/mp4" falls to
            // the else branch.
            if (!ValueChecker.isBlank(this.mimeType) &&
                    (ValueChecker.matchesAny(this.mimeType, new String[] {
                            "image/gif",
                            "application/vnd.ezpdf.zip-slideshow",
                            "application/vnd.ezpdf.zip-animation",
                            "application/vnd.ezpdf.zip-html",
                            "application/pdf",
                            })
                            || this.mimeType.startsWith("image"))) {
                // The tests run in order, so image/gif reaches playGifMedia before the generic
                // "image" prefix test can take it.
                if ("image/gif".equals(this.mimeType)) {
                    ImageSlideHost.playGifMedia(this.owner, this.context, uri, this.action, this.actionHandler,
                            this.flag, this.screenNumber, this.pageNo, autoDismiss, annotationRect, this.mode, this.options);

                } else if ("application/vnd.ezpdf.zip-slideshow".equals(this.mimeType)
                        || "application/vnd.ezpdf.zip-animation".equals(this.mimeType)) {
                    ImageSlideHost.playSlideshowMedia(this.owner, this.context, uri, this.action, this.actionHandler,
                            this.flag, this.screenNumber, this.pageNo, autoDismiss, annotationRect, this.mode, this.options);

                } else if ("application/vnd.ezpdf.zip-html".equals(this.mimeType)) {
                    ImageSlideHost.openHtmlMedia(this.owner, this.context, uri, this.flag, annotationRect, this.mode, this.options);

                } else if (ValueChecker.hasText(this.mimeType) && this.mimeType.startsWith("image")) {
                    ImageSlideHost.showImageMedia(this.owner, this.context, uri, this.mode, this.options);

                } else if ("application/pdf".equals(this.mimeType)) {
                    new File(uri.getPath());
                }

            } else {
                boolean canPlayBuiltIn = false; // 모드 1의 비디오는 외부 플레이어로 재생.
                if (this.mode == 1) {
                    if (!this.action.isAudio()) {
                        canPlayBuiltIn = true;
                    }
                }
                if (canPlayBuiltIn) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    this.context.startActivity(intent);
                } else {
                    ImageSlideHost.playMediaFallback(this.owner, this.context, this.action, annotation, pageIndex, annotationRect, uri,
                            this.flag, this.pageNo, this.duration);
                }
            }
        }

    }
}
