/*
 * Shows reply annotations as an indented tree. Each root annotation becomes a row, followed
 * depth-first by its replies, each one indented a step further than its parent. A row shows a
 * fixed label, the contents and the date. Tapping a row opens that annotation through the document
 * and commit callback held here.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.ReplyAnnotation;

public final class ReplyListView extends LinearLayout {
   /**
    * Package-visible so that row click listeners can reach the document and the commit callback.
    */
   PDF pdf;
   Runnable onCommit;
   /**
    * Top and bottom padding of every row, 5 dp converted to pixels.
    */
   private int verticalPadding;
   /**
    * Left padding added per nesting level, 10 dp in pixels, so a depth-3 reply is indented 30 dp.
    */
   private int indentWidth;

   public ReplyListView(Context context, PDF doc, List rootAnnotations, Runnable commited) {
      super(context);
      this.pdf = doc;
      this.onCommit = commited;
      this.verticalPadding = (int)LibConfiguration.dip2pixel(5.0F);
      this.indentWidth = (int)LibConfiguration.dip2pixel(10.0F);
      this.setOrientation(LinearLayout.VERTICAL);

      // Roots start at depth 0, with no indent. Each element is cast to ReplyAnnotation, so any
      // other element type throws ClassCastException here.
      for (ReplyAnnotation rootAnnot : (List<ReplyAnnotation>)rootAnnotations) {
         this.addAnnotationRow(context, rootAnnot, 0);
      }

   }

   /**
    * The row is added before recursing, so replies appear directly below their parent in their
    * list order. The recursion goes as deep as the reply nesting.
    */
   private void addAnnotationRow(Context ctx, ReplyAnnotation annot, int depth) {
      LinearLayout alineLayout = new LinearLayout(ctx);
      alineLayout.setOrientation(LinearLayout.HORIZONTAL);
      alineLayout.setGravity(Gravity.CENTER_VERTICAL);
      alineLayout.setPadding(this.indentWidth * depth, this.verticalPadding, 0, this.verticalPadding);
      TextView label = new TextView(ctx);
      label.setText("re : ");
      // Weight 0 keeps the label at its natural width.
      LayoutParams lblLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lblLayoutParams.weight = 0.0F;
      alineLayout.addView(label, lblLayoutParams);
      TextView annotText = new TextView(ctx);
      annotText.setText(annot.getContents());
      // Weight 1 lets the contents take the width left by the label and date.
      LayoutParams annotTextLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      annotTextLayoutParams.weight = 1.0F;
      alineLayout.addView(annotText, annotTextLayoutParams);
      TextView dateText = new TextView(ctx);
      dateText.setText(annot.getDateText());
      LayoutParams dateTextLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dateTextLayoutParams.weight = 0.0F;
      alineLayout.addView(dateText, dateTextLayoutParams);
      this.addView(alineLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Each row gets its own listener, bound to its annotation and its layout.
      alineLayout.setOnClickListener(new AnnotationRowClickListener(this, ctx, annot, alineLayout));
      if (annot.hasReplies()) {
         for (ReplyAnnotation replyAnnot : (List<ReplyAnnotation>)annot.getReplies()) {
            this.addAnnotationRow(ctx, replyAnnot, depth + 1);
         }
      }

   }
}
