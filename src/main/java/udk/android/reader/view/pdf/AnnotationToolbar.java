package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import udk.android.reader.view.pdf.control.FreehandToolbar;
import udk.android.reader.view.pdf.control.MediaToolbar;
import udk.android.reader.view.pdf.control.PagePanel;
import udk.android.reader.view.pdf.control.ToolbarNightButton;
import udk.android.reader.view.pdf.control.ToolbarRotateButton;
import udk.android.reader.view.pdf.control.ToolbarSearchButton;
import udk.android.reader.view.pdf.control.ToolbarTextButton;
import udk.android.reader.view.pdf.control.ToolbarZoomButton;
import app.android.util.SystemUtil;

/**
 * Horizontally scrolling strip with one row of eight tools; the getters let callers show, hide or
 * wire each tool.
 */
public final class AnnotationToolbar extends HorizontalScrollView
{
    private MediaToolbar textTool;
    private FreehandToolbar shapeTool;
    private ToolbarSearchButton highlightTool;
    private ToolbarTextButton noteTool;
    private ToolbarRotateButton eraserTool;
    private ToolbarZoomButton undoTool;
    private ToolbarNightButton colorTool;
    private PagePanel lineTool;

    public AnnotationToolbar(Context context)
    {
        super(context);
        LinearLayout localLinearLayout1 = new LinearLayout(context);
        localLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        addView(localLinearLayout1);
        // Example: 5dp is converted to pixels once and used for the row padding and for each
        // tool's left and right margin, so neighbouring tools sit 10dp apart.
        int padding = SystemUtil.dipToPixel(context, 5);
        localLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // Tools are centred horizontally and aligned to the bottom; with top padding 0, only the
        // sides and bottom are inset.
        localLinearLayout1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        localLinearLayout1.setPadding(padding, 0, padding, padding);

        // The order of addView calls sets the left-to-right order of the tools.
        highlightTool = new ToolbarSearchButton(context);
        // Only textTool and shapeTool start visible; the other six start GONE and take no space
        // until a caller shows them.
        highlightTool.setVisibility(View.GONE);

        // Each tool gets its own params object, so changing one tool's margins does not move the
        // others.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(highlightTool, localLayoutParams1);

        noteTool = new ToolbarTextButton(context);
        noteTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams2.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(noteTool, localLayoutParams2);

        textTool = new MediaToolbar(context);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams3.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(textTool, localLayoutParams3);

        shapeTool = new FreehandToolbar(context);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams4.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(shapeTool, localLayoutParams4);

        eraserTool = new ToolbarRotateButton(context);
        eraserTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams5.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(eraserTool, localLayoutParams5);

        undoTool = new ToolbarZoomButton(context);
        undoTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams6.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(undoTool, localLayoutParams6);

        colorTool = new ToolbarNightButton(context);
        colorTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams7.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(colorTool, localLayoutParams7);

        lineTool = new PagePanel(context);
        lineTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams8.setMargins(padding, 0, padding, 0);
        localLinearLayout1.addView(lineTool, localLayoutParams8);
    }

    public final ToolbarSearchButton getHighlightTool()
    {
        return highlightTool;
    }

    public final ToolbarTextButton getNoteTool()
    {
        return noteTool;
    }

    public final MediaToolbar getTextTool()
    {
        return textTool;
    }

    public final FreehandToolbar getShapeTool()
    {
        return shapeTool;
    }

    public final ToolbarRotateButton getEraserTool()
    {
        return eraserTool;
    }

    public final ToolbarZoomButton getUndoTool()
    {
        return undoTool;
    }

    public final ToolbarNightButton getColorTool()
    {
        return colorTool;
    }

    public final PagePanel getLineTool()
    {
        return lineTool;
    }
}
