/*
 * Timer job that runs one render pass of its PageRenderer. It runs only when the view is neither
 * interacting nor busy, the document is open and no higher-priority work is pending, and it sets
 * the view's rendering flag around the pass. Failures are caught. Failures less than 200 ms apart
 * are counted, and past three the document zoom drops by zoomStep and the repeated-failure handler
 * runs.
 */
package udk.android.reader.view.pdf;

import java.util.TimerTask;

final class RenderTimerTask extends TimerTask {
   private PageRenderer owner;

   RenderTimerTask(PageRenderer r) {
      this.owner = r;
   }

   @Override
   public final void run() {
      try {
         // Cleared first, so the flag is false whenever the render pass is skipped.
         this.owner.view.setRendering(false);
         if (!this.owner.view.isInteracting() && !this.owner.view.isBusy() && this.owner.pdf.isOpened() && !this.owner.pdf.isNowHasHighPriorityWorkingThanRender()) {
            this.owner.view.setRendering(true);
            this.owner.render();
            this.owner.view.setRendering(false);
         }
      } catch (Throwable e) {
         this.owner.view.setRendering(false);
         // Failures in quick succession: after more than three, step the zoom down
         if (System.currentTimeMillis() - this.owner.lastFailureTime < 200L) {
            ++this.owner.failureCount;
            if (this.owner.failureCount > 3) {
               this.owner.pdf.updatePage(this.owner.pdf.getPage(), this.owner.pdf.getZoom() - this.owner.zoomStep);
               this.owner.handleRepeatedRenderFailure();
            }
         } else {
            this.owner.handleRenderFailure();
         }

         // Every failure time is recorded. A failure more than 200 ms after the previous one goes
         // to handleRenderFailure and leaves the count unchanged.
         this.owner.lastFailureTime = System.currentTimeMillis();
      }

   }
}
